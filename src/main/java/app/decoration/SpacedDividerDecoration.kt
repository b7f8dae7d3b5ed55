/*
 * Spaces the items of a horizontal list with pixel gaps instead of drawing dividers.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class SpacedDividerDecoration(context: Context, edgeSpacingRes: Int, itemSpacingRes: Int) : DividerItemDecoration(context, 0) {
    val edgeSpacing = context.resources.getDimensionPixelSize(edgeSpacingRes)
    val itemSpacing = context.resources.getDimensionPixelSize(itemSpacingRes)

    /**
     * With five items, edge spacing 16 px and item spacing 8 px, item 0 gets left 16 and right 8,
     * items 1 to 3 get right 8 only, and item 4 gets right 16. A single item matches the first
     * branch, so its right gap is the item spacing.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter ?: return

        val itemCount = adapter.itemCount
        val currentPosition = parent.getChildAdapterPosition(view)

        when {
            currentPosition == 0 -> {
                outRect.left = edgeSpacing
                outRect.right = itemSpacing
            }
            currentPosition == itemCount - 1 -> {
                outRect.left = 0
                outRect.right = edgeSpacing
            }
            else -> {
                outRect.left = 0
                outRect.right = itemSpacing
            }
        }
    }

    /**
     * Left empty so the inherited divider drawable is never painted.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // no-op
    }
}
