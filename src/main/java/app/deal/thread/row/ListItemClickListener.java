/*
 * Click listener that casts the clicked view's tag to UserViewHolder and reports it through the
 * binder's listener as a user click.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.UserViewHolder;

public class ListItemClickListener implements View.OnClickListener {
    public final UserRowBinder binder;

    public ListItemClickListener(UserRowBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.listener.onUserClick(v, (UserViewHolder) v.getTag());
    }
}
