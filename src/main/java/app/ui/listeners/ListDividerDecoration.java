/*
 * Reserves and paints a divider under every row that has a following row. Both getItemOffsets and
 * onDraw test adapter position against state.getItemCount() - 1, so the reserved gap and the drawn
 * line match. The line spans the list's width inside its padding, not the child's own bounds.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below each row but the last of a settings list, when the screen
 * uses dividers; a screen without them gets no divider and no extra space.
 */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    public final boolean usesDivider;

    public ListDividerDecoration(final Context context, final boolean usesDivider) {
        final TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
        this.usesDivider = usesDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 3 items, positions 0 and 1 get the divider's height below them; position 2, the
        // last, gets none.
        if (usesDivider && divider != null && parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Matches the empty offsets above: with dividers off or no drawable, nothing is drawn.
        if (!usesDivider || divider == null) {
            return;
        }
        // Left and right come from the parent's padding, so every divider covers the same content
        // width.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // translationY makes the divider follow a row that is moving during an animation.
            final int top = child.getBottom() + (int) child.getTranslationY();
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
