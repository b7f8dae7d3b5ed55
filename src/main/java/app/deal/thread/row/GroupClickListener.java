/*
 * Click handler that forwards the clicked view and its tagged GroupViewHolder to the owning
 * GroupBinder's onGroupClick.
 */
package app.deal.thread.row;

import android.view.View;

import app.ui.viewholders.GroupViewHolder;

public class GroupClickListener implements View.OnClickListener {

    public final GroupBinder owner;

    public GroupClickListener(GroupBinder groupBinder) {
        this.owner = groupBinder;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onGroupClick(view, (GroupViewHolder) view.getTag());
    }
}
