/*
 * Group row holder that adds the image marking a picked group to GroupViewHolder's views.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.tippingcanoe.mydealz.R;

public class GroupPickedViewHolder
    extends GroupViewHolder
{
    public final ImageView groupPicked;

    public GroupPickedViewHolder(View itemView) {
        super(itemView);
        groupPicked = (ImageView) itemView.findViewById(R.id.group_picked);
    }
}
