package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list screen is told while its list scrolls: the end was reached (load more), or the
 * scroll state changed with the first visible position (re-check the rows in view).
 */
public interface ListScrollCallbacks {
    void onLoadMore(RecyclerView list);

    void onSectionChanged(RecyclerView list, int scrollState, int firstVisiblePos);
}
