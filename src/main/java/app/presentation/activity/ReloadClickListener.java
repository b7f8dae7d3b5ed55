/*
 * Forwards any click, whatever the view, to onSearchRequested on the held search activity.
 */
package app.presentation.activity;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final SearchActivityBase fragment;

    public ReloadClickListener(SearchActivityBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSearchRequested();
    }
}
