/*
 * Holder for a user action row that shows an image, the acting user's name, a caption, a date and
 * the related thread's title. Each view is looked up once at creation so rebinding a reused holder
 * needs no further lookups.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class PepperActionViewHolder
    extends PepperBaseViewHolder
{
    public final ImageView image;
    public final TextView username;
    public final TextView caption;
    public final TextView date;
    public final TextView threadTitle;

    public PepperActionViewHolder(View itemView) {
        super(itemView);
        // Each id must exist in the row layout; otherwise findViewById yields null for that field.
        image = (ImageView) itemView.findViewById(R.id.pepper_action_image);
        username = (TextView) itemView.findViewById(R.id.pepper_action_username);
        caption = (TextView) itemView.findViewById(R.id.pepper_action_caption);
        date = (TextView) itemView.findViewById(R.id.pepper_action_date);
        threadTitle = (TextView) itemView.findViewById(R.id.pepper_action_thread_title);
    }
}
