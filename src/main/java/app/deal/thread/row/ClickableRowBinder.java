/*
 * Base for binders whose rows react to taps and long taps. Both are passed to a listener together
 * with the timestamp-capable holder that was touched. The public position field can be changed
 * from outside.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.TimestampViewHolderBase;

public abstract class ClickableRowBinder<VH extends TimestampViewHolderBase, OCL extends ClickableRowBinder.ClickableRowListener>
        extends ClickableBaseBinder<VH, OCL> {

    public int position;

    public ClickableRowBinder(OCL rowClickListener, String timestampFormatter) {
        super(rowClickListener, timestampFormatter);
    }

    public interface ClickableRowListener extends ClickableBaseBinder.ClickableBaseListener {

        void onRowClick(View view, TimestampViewHolderBase holder);

        void onRowLongClick(View view, TimestampViewHolderBase holder);
    }
}
