/*
 * Gives each keyword tag row a placeholder built from two colour resources and a corner-radius
 * resource. The placeholder is registered on the whole row view once, at construction.
 */
package app.ui.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.placeholder.PlaceholderApplier;
import app.placeholder.PlaceholderBuilderFactory;

public class KeywordTagViewHolder extends RecyclerView.ViewHolder {
    public final PlaceholderApplier placeholderView;

    public KeywordTagViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        PlaceholderApplier apply = new PlaceholderApplier();
        PlaceholderBuilderFactory.Builder builder = PlaceholderBuilderFactory.newBuilder(context);
        builder.setStartColor(R.color.keyword_tag_view_placeholder_start);
        builder.setEndColor(R.color.keyword_tag_view_placeholder_end);
        builder.setCornerRadius(R.dimen.thread_detail_thread_keyword_placeholder_corner_radius);
        // Only the item view itself is registered, so the placeholder covers the whole row.
        apply.add(itemView, builder.build());
        this.placeholderView = apply;
    }
}
