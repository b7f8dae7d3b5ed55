package app.core.android.main.ui.adapter.holder.binder;

import android.view.View;

import app.deal.thread.row.ThreadBinder;
import app.ui.account.UserActivityFragment;
import app.ui.viewholders.PepperBaseViewHolder;

/**
 * Opens the action of a clicked generic user action row, as PepperActionClickListener does for the
 * standard row. The row's holder sits in the view's tag, so the ids read are those of its last bind.
 */
public class GenericUserActionClickListener implements View.OnClickListener {
    public final ThreadBinder binder;

    public GenericUserActionClickListener(ThreadBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        UserActivityFragment fragment = (UserActivityFragment) this.binder.callbacks;
        fragment.openActionDetail(view, (PepperBaseViewHolder) view.getTag());
    }
}
