/*
 * Sets up a horizontal, snapping suggestions list nested in a row; it is configured once at
 * creation and bound to the given adapter.
 */
package app.ui.viewholders;

import androidx.recyclerview.widget.LinearSnapHelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.decoration.SpacedDividerDecoration;
import app.deals.thread.list.FeedSuggestionAdapter;

public class SuggestionsViewHolder extends RecyclerView.ViewHolder {
    public SuggestionsViewHolder(View itemView, FeedSuggestionAdapter adapter) {
        super(itemView);
        Context context = itemView.getContext();
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.row_suggestions_recycler_view);
        // Nested scrolling is off so the inner list's scrolls are not passed up to a scrolling
        // parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Horizontal and not reversed, so the first suggestion sits at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // After a fling, the snap helper settles the list so the child nearest its centre ends up
        // centred.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new SpacedDividerDecoration(context, R.dimen.thread_detail_suggestions_recycler_view_offset, R.dimen.thread_detail_suggestions_recycler_view_inner_offset));
        recyclerView.setAdapter(adapter);
    }
}
