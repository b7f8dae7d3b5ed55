/*
 * Sets the mention visibility on the given fragment's presenter: VISIBLE while the watched view
 * has focus, and GONE once the view loses focus.
 */
package app.ui.account;

import android.view.View;

public final class SearchBarFocusListener implements View.OnFocusChangeListener {

    public final ThreadSubmissionFragment searchBar;


    // Constructors

    public SearchBarFocusListener(ThreadSubmissionFragment searchBar) {
        this.searchBar = searchBar;
    }


    // View.OnFocusChangeListener Implementation

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.searchBar.presenter.setMentionVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

}
