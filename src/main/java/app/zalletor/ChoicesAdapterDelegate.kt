/*
 * Binds UserPrivacyChoiceDisplayModel rows to a title, a description and a consent switch, and
 * reports switch toggles through the onConsentChanged callback. Each ViewHolder gets one
 * ChoiceCheckedListener when it is created. Binding then sets the texts, the switch state and the
 * enabled flag, and records the row's choice in selectedCategory. The listener reads
 * selectedCategory to know which choice a toggle belongs to.
 */
package app.zalletor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.display.bindText
import app.presentation.adapter.delegate.AdapterDelegate
import com.google.android.material.switchmaterial.SwitchMaterial
import com.tippingcanoe.mydealz.R
import domain.userprivacychoices.UserPrivacyChoice

class ChoicesAdapterDelegate(val onConsentChanged: (UserPrivacyChoice, Boolean) -> Unit) : AdapterDelegate<ChoicesAdapterDelegate.ViewHolder, UserPrivacyChoiceDisplayModel>(R.layout.item_user_privacy_choices_section) {

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_user_privacy_choices_section

    override fun inflateViewHolder(rootView: View): ViewHolder {
        return ViewHolder(rootView)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, displayModel: UserPrivacyChoiceDisplayModel) {
        with(viewHolder) {
            titleView.bindText(displayModel.title)
            descriptionView.bindText(displayModel.description)
            // Cleared first, so setting the switch for the new row reports nothing for the old one.
            selectedCategory = null
            consentSwitch.isChecked = displayModel.isChecked
            consentSwitch.isEnabled = displayModel.isEnabled
            selectedCategory = displayModel.category
        }


    }

    override fun onViewHolderCreated(viewHolder: ViewHolder) {
        with(viewHolder) {
            // There is one listener per holder, attached once at creation. It reads
            // selectedCategory at toggle time, so it follows whichever row the holder is currently
            // bound to.
            consentSwitch.setOnCheckedChangeListener(ChoiceCheckedListener(viewHolder, this@ChoicesAdapterDelegate))
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.item_user_privacy_choices_text_title)
        val descriptionView: TextView = view.findViewById(R.id.item_user_privacy_choices_text_description)
        val consentSwitch: SwitchMaterial = view.findViewById(R.id.item_user_privacy_choices_switch_consent)
        /**
         * Null before the first bind and during rebinding, and the listener skips the callback in
         * those windows.
         */
        var selectedCategory: UserPrivacyChoice? = null
    }
}
