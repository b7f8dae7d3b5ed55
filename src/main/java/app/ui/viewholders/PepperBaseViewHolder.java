/*
 * Base holder that only carries three ids, each starting at -1.
 */
package app.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PepperBaseViewHolder extends RecyclerView.ViewHolder {
    public long primaryId = -1;
    public long secondaryId = -1;
    public long tertiaryId = -1;

    public PepperBaseViewHolder(View itemView) {
        super(itemView);
    }
}
