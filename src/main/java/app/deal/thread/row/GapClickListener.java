package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.TimestampViewHolderBase;

/**
 * The click on a gap row's message: like ActionClickListener4 for its button, with clickState 0,
 * so the gap shows its loading and error states inline with the button.
 */
public final class GapClickListener implements View.OnClickListener {
    public final ThreadHeaderItem presenter;

    public GapClickListener(ThreadHeaderItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.clickState = 0;
        this.presenter.listener.onTimestampClick(v, (TimestampViewHolderBase) v.getTag());
    }
}
