package app.presentation.activity;

import android.view.View;

/**
 * A tap on the search results toolbar starts a new search.
 */
public final class SearchToolbarClickListener implements View.OnClickListener {
    public final SearchActivityBase activity;

    public SearchToolbarClickListener(SearchActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.startSearch();
    }
}
