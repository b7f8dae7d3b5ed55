/*
 * Draws a divider under the rows that hasDividerBelow selects. getItemOffsets and onDraw both ask
 * that one method, so the gap each row reserves and the line painted into it always agree. A row
 * that passes gets room below it equal to the divider's intrinsic height, and onDraw fills exactly
 * that strip across the child's own left and right edges.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

/**
 * Keyword alerts list: the theme's list divider between two subscribed keyword rows, none around
 * the headers, the buttons and the keyword tags.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DividerDecoration(Context context) {
        // The theme's listDivider may be absent, leaving divider null; hasDividerBelow then
        // returns false for every row, so nothing is reserved or drawn.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        // A TypedArray must be recycled once read; the drawable stays usable afterwards.
        a.recycle();
    }

    /** Whether the row at position is a subscribed keyword followed by another one. */
    public final boolean hasDividerBelow(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Requires a following row. With 5 items, position 4 fails because 5 < 5 is false, so the
        // last row never gets a divider even when it is a subscribed keyword.
        return divider != null && adapter != null && position != RecyclerView.NO_POSITION
                && position + 1 < adapter.getItemCount()
                && adapter.getItemViewType(position) == R.id.view_type_subscribed_keyword
                && adapter.getItemViewType(position + 1) == R.id.view_type_subscribed_keyword;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDividerBelow(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerBelow(parent, parent.getChildAdapterPosition(child))) {
                // Adding translationY keeps the line under the row while the row is being
                // animated.
                int top = child.getBottom() + (int) child.getTranslationY();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
