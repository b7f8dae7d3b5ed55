/*
 * Click action for the header's retry snackbar: each click asks the activity to refresh through
 * onRefreshRequested.
 */
package app.header;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final HeaderActivity activity;

    public RetryClickListener(HeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onRefreshRequested();
    }
}
