/*
 * Caches the submitted, updated and resubmitted date views of a thread row, with the bound
 * submission time starting at -1.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class ThreadDatesViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateSubmittedView;
    public long submittedTime = -1;
    public final TextView updatedView;
    public final TextView resubmittedView;

    public ThreadDatesViewHolder(View root) {
        super(root);
        this.dateSubmittedView = (TextView) root.findViewById(R.id.thread_date_submitted);
        this.updatedView = (TextView) root.findViewById(R.id.thread_updated);
        this.resubmittedView = (TextView) root.findViewById(R.id.thread_date_resubmitted);
    }
}
