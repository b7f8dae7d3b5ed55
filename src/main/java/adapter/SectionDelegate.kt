/*
 * Renders the header rows of the search list on top of the AdapterDelegate base, which inflates
 * item_search_section. inflateViewHolder wraps that view, onViewHolderCreated wires the history
 * click once per holder, and bindViewHolder fills the title and the button on every bind. All
 * headers share one argument-free callback, so a click does not tell which section it came from.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.presentation.adapter.delegate.AdapterDelegate
import app.resolveText
import com.tippingcanoe.mydealz.R
import model.SectionDisplayModel

/**
 * Binds a search section header; the history button shows only on sections that offer it.
 */
class SectionDelegate(
    private val onHistoryButtonClicked: () -> Unit
) : AdapterDelegate<SectionDelegate.SectionViewHolder, SectionDisplayModel>(R.layout.item_search_section) {

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_search_section

    override fun inflateViewHolder(rootView: View): SectionViewHolder = SectionViewHolder(rootView)

    override fun onViewHolderCreated(viewHolder: SectionViewHolder) {
        // Set once here and not on bind because the callback does not depend on the bound model,
        // so it stays correct when the holder is reused.
        viewHolder.historyButton.setOnClickListener { onHistoryButtonClicked() }
    }

    override fun bindViewHolder(viewHolder: SectionViewHolder, displayModel: SectionDisplayModel) {
        viewHolder.title.text = displayModel.title.resolveText(viewHolder.title.context)
        // Both branches are set because a recycled holder keeps the last section's visibility;
        // GONE also frees the button's space.
        viewHolder.historyButton.visibility = if (displayModel.showsHistoryButton) View.VISIBLE else View.GONE
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val historyButton: TextView = view.findViewById(R.id.search_section_history_button)
    }

    class Factory {
        fun create(onHistoryButtonClicked: () -> Unit): SectionDelegate = SectionDelegate(onHistoryButtonClicked)
    }
}
