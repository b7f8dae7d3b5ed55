/*
 * Wraps a horizontal keyword list nested inside a row, configuring its inner RecyclerView once at
 * creation and handing it the given adapter.
 */
package app.ui.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.layoutmanager.HorizontalLinearLayoutManager;
import com.tippingcanoe.mydealz.R;

import app.decoration.SpacedDividerDecoration;
import app.deals.thread.list.KeywordListAdapter;

public class KeywordSuggestionsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept as a field so the inner list's layout manager stays reachable after construction.
     */
    public final HorizontalLinearLayoutManager keywordLayoutManager;

    public KeywordSuggestionsViewHolder(View itemView, KeywordListAdapter adapter) {
        super(itemView);
        Context context = itemView.getContext();
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.row_thread_keyword_suggestions_recycler_view);
        // Fixed size lets the inner list skip measuring itself again when its adapter contents
        // change. Nested scrolling is off so its scrolls are not handed to a scrolling parent, and
        // the list itself takes no focus.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        this.keywordLayoutManager = new HorizontalLinearLayoutManager(context);
        recyclerView.setLayoutManager(this.keywordLayoutManager);
        // Spacing between keywords comes from two dimension resources, an outer and an inner
        // offset.
        recyclerView.addItemDecoration(new SpacedDividerDecoration(context, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_offset, R.dimen.thread_detail_thread_keyword_suggestions_recycler_view_inner_offset));
        recyclerView.setAdapter(adapter);
    }
}
