/*
 * Concrete group binder that inflates row_group into a GroupViewHolder. Its handler interface
 * extends the base one without adding methods, so it satisfies GroupBinder's handler bound.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.GroupViewHolder;

public class GroupBinder2 extends GroupBinder<GroupBinder2.GroupClickHandler, GroupViewHolder>{

    public GroupBinder2(Context context, GroupClickHandler groupClickHandler, RequestManager imageLoader) {
        super(context, groupClickHandler, imageLoader);
    }

    public GroupViewHolder createViewHolder(final ViewGroup parent) {
        // Create, inflate and return the holder
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group, parent, false);
        // Inflating with the parent and attachToRoot set to false applies the parent's layout
        // params without adding the view to the parent.
        return new GroupViewHolder(view);
    }

    public interface GroupClickHandler extends GroupBinder.GroupClickHandler {
    }
}
