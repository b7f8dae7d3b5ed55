/*
 * Click listener that forwards the clicked view and its PepperBaseViewHolder tag to
 * openActionDetail. The binder's callbacks must be a UserActivityFragment, because the cast throws
 * for any other type.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.account.UserActivityFragment;
import app.ui.viewholders.PepperBaseViewHolder;

public class TagClickListener2 implements View.OnClickListener {
    public final ThreadBinder binder;

    public TagClickListener2(ThreadBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        ((UserActivityFragment) binder.callbacks).openActionDetail(
                v,
                 (PepperBaseViewHolder) v.getTag());
    }
}
