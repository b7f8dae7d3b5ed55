package app.ui.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

/**
 * Keyword alerts list: the popular and group keyword tags, which flow side by side, keep half the
 * tag spacing on each side so two neighbours stand a full spacing apart; other rows get none.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int halfSpacing;

    public SpacingDecoration(Context context) {
        this.halfSpacing = context.getResources().getDimensionPixelSize(R.dimen.keyword_tag_spacing) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int type = holder != null ? holder.getItemViewType() : RecyclerView.INVALID_TYPE;
        if (type == R.id.view_type_popular_keyword || type == R.id.view_type_no_results_tag) {
            outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        } else {
            outRect.setEmpty();
        }
    }
}
