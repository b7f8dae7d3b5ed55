package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.TimestampViewHolderBase;

/**
 * A row binder whose rows hand clicks, with the row's time, to one listener. It reads each row's
 * value from its column like every ColumnIdReader. The click listeners set clickState (which of the
 * row's views was clicked) before they call the listener.
 */
public abstract class ClickableBaseBinder<VH extends TimestampViewHolderBase, OCL extends ClickableBaseBinder.ClickableBaseListener>
        extends ColumnIdReader<VH, OCL> {

    public final OCL listener;
    public int clickState;

    public ClickableBaseBinder(OCL listener, String columnName) {
        super(listener, columnName);
        this.listener = listener;
    }

    public interface ClickableBaseListener extends ColumnIdReader.ColumnIdOwner {

        void onTimestampClick(View view, TimestampViewHolderBase holder);
    }
}
