/*
 * Reads the line drawable from a vertical DividerItemDecoration and paints it in onDraw above each
 * header row that the adapter reports with the section view type.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R

/**
 * Draws a divider above each section header except the first, so sections stand apart while the
 * rows within a section run on without lines.
 */
class SectionDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The divider that DividerItemDecoration loads from the theme; it can be null, and then onDraw
     * draws nothing.
     */
    private val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val holder = parent.getChildViewHolder(child)
            val position = holder.bindingAdapterPosition
            // Position 0 is the first item, and NO_POSITION (-1) marks a holder with no adapter
            // position, such as one being removed; both are skipped.
            if (position <= 0) continue
            val adapter = parent.adapter ?: continue
            if (adapter.getItemViewType(position) != sectionViewType) continue
            // The divider ends at the header's top edge, so a 2 px divider above a header whose
            // top is 300 gets bounds from 298 to 300.
            val top = child.top - divider.intrinsicHeight
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, child.top)
            divider.draw(canvas)
        }
    }

    private companion object {
        /**
         * Headers are found only by this view type id, so the adapter must return it from
         * getItemViewType for section rows.
         */
        val sectionViewType = R.id.adapter_delegate_view_type_search_section
    }
}
