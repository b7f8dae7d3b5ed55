/*
 * Opens the detail view for a tapped user activity row by passing the view and its holder to the
 * fragment.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.account.UserActivityFragment;
import app.ui.viewholders.PepperBaseViewHolder;

public class PepperActionClickListener implements View.OnClickListener {
    public final SpannableRowBinder binder;

    public PepperActionClickListener(SpannableRowBinder showMoreBinder) {
        super();
        this.binder = showMoreBinder;
    }

    @Override
    public void onClick(View view) {
        // binder.callbacks must be a UserActivityFragment and the view's tag a
        // PepperBaseViewHolder, or the casts throw.
        UserActivityFragment fragment = (UserActivityFragment) this.binder.callbacks;
        PepperBaseViewHolder viewHolder = (PepperBaseViewHolder) view.getTag();
        fragment.openActionDetail(view, viewHolder);
    }
}
