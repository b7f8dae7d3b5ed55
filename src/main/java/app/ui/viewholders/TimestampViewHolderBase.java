/*
 * Base holder tracking one time value, which starts at Long.MIN_VALUE, below any real timestamp.
 */
package app.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TimestampViewHolderBase extends RecyclerView.ViewHolder {
    public long lastTime = Long.MIN_VALUE;

    public TimestampViewHolderBase(View root) {
        super(root);
    }
}
