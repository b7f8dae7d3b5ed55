/*
 * Delegate for the footer row. It binds FooterState's state to the whole row and its text to one
 * TextView, and makes the whole row call onFooterClick when tapped.
 */
package app.presentation.adapter.delegate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R
import app.onboarding.model.FooterState
import app.ui.display.bindDisplayModel
import app.ui.display.bindText

class FooterDelegate(val onFooterClick: () -> Unit)
    : AdapterDelegate<FooterDelegate.FooterViewHolder, FooterState>(R.layout.item_footer) {

    override fun getViewType(): Int {
        return R.id.adapter_delegate_view_type_footer
    }

    override fun inflateViewHolder(rootView: View): FooterViewHolder {

        return FooterViewHolder(rootView)
    }

    override fun bindViewHolder(viewHolder: FooterViewHolder, displayModel: FooterState) {
        viewHolder.itemView.bindDisplayModel(displayModel.getState())
        viewHolder.textView.bindText(displayModel.getText())
    }

    open class FooterViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * The view is looked up once per holder, so binding never repeats findViewById.
         */
        val textView: TextView = rootView.findViewById(R.id.item_footer_text)
    }

    /**
     * The listener is set once per created holder, not on each bind, so recycled rows keep it
     * without re-registering.
     */
    override fun onViewHolderCreated(viewHolder: FooterViewHolder) {
        viewHolder.itemView.setOnClickListener(FooterClickListener(this))
    }
}
