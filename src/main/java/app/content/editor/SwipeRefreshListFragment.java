/*
 * Adds pull-to-refresh to a cursor-backed list fragment. onViewCreated requires a
 * SwipeRefreshLayout with id swipe_container and ties its enabled state to the empty view, so
 * swiping is off while the empty view is visible. The swipe gesture, reset and onRefreshRequested
 * all call refreshContent(true). That method shows the loading empty state for an empty list, or
 * otherwise shows the spinner and, with sections enabled, reports the section holding the first
 * visible row.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.batch.RefreshListener;
import app.threads.Resettable;
import app.ui.feed.adapter.base.CursorRecyclerAdapter;
import app.ui.feed.adapter.base.PositionMappingAdapter;

public abstract class SwipeRefreshListFragment<RecyclerViewT extends RecyclerView, AdapterT extends CursorRecyclerAdapter> extends
        CursorListFragment<RecyclerViewT, AdapterT> implements SwipeRefreshLayout.OnRefreshListener, EmptyView.OnVisibilityChangedListener, RefreshListener, Resettable {

    public SwipeRefreshLayout refreshLayout;

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.swipe_container);
        // A layout without the swipe container fails immediately instead of failing on first use.
        if (refreshLayout == null) {
            throw new RuntimeException(
                    "Your content must have a androidx.swiperefreshlayout.widget.SwipeRefreshLayout whose id attribute is " + "'R.id.swipe_container'");
        }

        Context context = getContext();
        refreshLayout.setProgressBackgroundColorSchemeColor(context.getColor(R.color.swipeRefreshLayoutBackground));
        refreshLayout.setColorSchemeColors(context.getColor(R.color.swipeRefreshLayoutProgress));

        refreshLayout.setOnRefreshListener(this);

        emptyView.setOnVisibilityChangedListener(this);

        // The listener covers later visibility changes, and this sets the state for the current
        // one.
        int emptyViewVisibility = emptyView.getVisibility();
        refreshLayout.setEnabled(emptyViewVisibility != View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(EmptyView emptyView, int visibility) {
        refreshLayout.setEnabled(visibility != View.VISIBLE);
    }

    @Override
    public void reset() {
        refreshContent(true);
    }

    public void refreshContent(boolean showIndicator) {
        // Does nothing before the view exists.
        if (emptyView == null)
            return;

        PositionMappingAdapter trackingIndexAdapter = getTypedAdapter();
        // With no adapter or no items, the loading empty state is shown instead of the spinner.
        if (trackingIndexAdapter == null || trackingIndexAdapter.getItemCount() == 0) {
            emptyView.setType(EmptyView.Type.LOADING);
        } else {
            refreshLayout.setRefreshing(showIndicator);

            if (sectionsEnabled) {
                // Sections assume a LinearLayoutManager, since the layout manager is cast to one.
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.layoutManager;
                int firstVisibleItem =
                        trackingIndexAdapter.getAdjustedPosition(layoutManager.findFirstVisibleItemPosition());
                if (firstVisibleItem >= 0) {
                    // Sections are 25 items long; for example, adjusted position 60 gives section
                    // 2 starting at item 50.
                    int sectionIndex = firstVisibleItem / 25;
                    int firstItemSectionStart = sectionIndex * 25;
                    // Section 0 is not reported, and a negative position skips reporting.
                    if (sectionIndex > 0) {
                        trackingIndexAdapter.getAdjustedItemCount(firstItemSectionStart);
                        int absoluteSectionStart = trackingIndexAdapter.getAdjustedItemCount(firstItemSectionStart);
                        onSectionChanged(recyclerView, sectionIndex, absoluteSectionStart);
                    }
                }
            }
        }
    }

    public void stopRefreshing() {
        // Hides the spinner that refreshContent shows.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshRequested() {
        refreshContent(true);
    }

    @Override
    public void onRefresh() {
        refreshContent(true);
    }
}
