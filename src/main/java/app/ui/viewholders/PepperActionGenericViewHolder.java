/*
 * Holder for a generic user action row with an image, a content line and a date. The views are
 * looked up once when the holder is created.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class PepperActionGenericViewHolder
    extends PepperBaseViewHolder
{
    public final ImageView image;
    public final TextView content;
    public final TextView date;

    public PepperActionGenericViewHolder(View itemView) {
        // The base holder runs its own lookups first, then this class adds its three views.
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.pepper_action_generic_image);
        content = (TextView) itemView.findViewById(R.id.pepper_action_generic_content);
        date = (TextView) itemView.findViewById(R.id.pepper_action_generic_date);
    }
}
