/*
 * Passes the clicked view and the TextViewHolder in its tag to the config's item listener. The tag
 * must be a TextViewHolder.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.TextViewHolder;

public class RowClickListener implements View.OnClickListener {
    public final RecyclerConfig config;

    public RowClickListener(RecyclerConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        config.listener.onItemClick(v, (TextViewHolder) v.getTag());
    }
}
