/*
 * Click handler that forwards the clicked view and its tagged PlainViewHolder to the owning
 * ThreadTextAdapter listener's onHeaderClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.PlainViewHolder;

public final class HeaderClickListener implements View.OnClickListener {

    public final ThreadTextAdapter owner;

    public HeaderClickListener(ThreadTextAdapter threadTextAdapter) {
        owner = threadTextAdapter;
    }

    @Override
    public final void onClick(View view) {
        owner.listener.onHeaderClick(view, (PlainViewHolder) view.getTag());
    }
}
