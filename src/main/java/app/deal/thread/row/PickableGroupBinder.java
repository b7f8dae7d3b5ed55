/*
 * Group list binder that inflates a pickable-group row and marks the single group whose id equals
 * the id given at construction. Its onBindExtra only toggles that picked marker and leaves the
 * other row content untouched.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.GroupPickedViewHolder;
import app.ui.viewholders.GroupViewHolder;

public class PickableGroupBinder extends GroupBinder2 {
    public final long selectedGroupId;

    public PickableGroupBinder(Context context,
                               PickableGroupListener groupListener,
                               RequestManager imageLoader,
                               long groupId) {

        super(context, groupListener, imageLoader);
        selectedGroupId = groupId;
    }

    @Override
    public void onBindExtra(Context context, Cursor cursor, GroupViewHolder holder, int position) {
        GroupPickedViewHolder pickedHolder = (GroupPickedViewHolder) holder;
        // INVISIBLE rather than GONE keeps the marker's space reserved, so picked and unpicked
        // rows keep the same layout. The comparison reads the holder's groupId, so that field must
        // already be set for this row.
        pickedHolder.groupPicked.setVisibility(pickedHolder.groupId == selectedGroupId
                ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * This must return a GroupPickedViewHolder, because onBindExtra casts every holder to that
     * type.
     */
    public GroupViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pickable_group, parent, false);
        return new GroupPickedViewHolder(view);
    }

    public interface PickableGroupListener extends GroupBinder2.GroupClickHandler {
    }
}
