/*
 * Holder for the placeholder shown in place of a thread description: an image, a message and an
 * action button, all looked up once at creation.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class ThreadPlaceholderViewHolder
    extends RecyclerView.ViewHolder
{
    public final ImageView image;
    public final TextView text;
    public final Button button;

    public ThreadPlaceholderViewHolder(View itemView) {
        super(itemView);

        // The row layout must contain all three placeholder ids, or the matching field is null.
        image = (ImageView) itemView.findViewById(R.id.thread_description_placeholder_image);
        text = (TextView) itemView.findViewById(R.id.thread_description_placeholder_text);
        button = (Button) itemView.findViewById(R.id.thread_description_placeholder_button);
    }
}
