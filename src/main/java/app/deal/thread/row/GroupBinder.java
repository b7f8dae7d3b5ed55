/*
 * Abstract base for group row binders that keeps a typed group click handler alongside the image
 * loader passed to GroupRowBinder. GroupClickListener calls this handler's onGroupClick with the
 * GroupViewHolder from the view's tag.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.View;

import app.ui.viewholders.GroupViewHolder;

public abstract class GroupBinder<L extends GroupBinder.GroupClickHandler, VH extends GroupViewHolder> extends GroupRowBinder<VH> {

    public final L listener;

    public GroupBinder(Context context, L groupClickHandler, RequestManager imageLoader) {
        super(imageLoader);
        this.listener = groupClickHandler;
    }

    public interface GroupClickHandler {
        void onGroupClick(View view, GroupViewHolder groupViewHolder);
    }

}
