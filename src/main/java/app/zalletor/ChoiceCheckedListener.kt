/*
 * Forwards each switch toggle to the delegate's onConsentChanged callback with the holder's
 * current choice, and does nothing while the holder has none.
 */
package app.zalletor

import android.widget.CompoundButton

class ChoiceCheckedListener(private val holder: ChoicesAdapterDelegate.ViewHolder, private val delegate: ChoicesAdapterDelegate) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        holder.selectedCategory?.let {
            delegate.onConsentChanged(it, isChecked)
        }
    }
}
