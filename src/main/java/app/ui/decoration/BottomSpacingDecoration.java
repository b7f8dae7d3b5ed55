package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

/**
 * Leaves room under the last row of a list, so that it can be scrolled clear of what floats over
 * the list's bottom edge.
 */
public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public BottomSpacingDecoration(Context context) {
        this.bottomSpacing = context.getResources().getDimensionPixelSize(R.dimen.list_bottom_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, bottomSpacing);
        } else {
            outRect.setEmpty();
        }
    }
}
