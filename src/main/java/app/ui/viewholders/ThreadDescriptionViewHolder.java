/*
 * Base holder for thread description rows, giving subclasses the description text view looked up
 * at creation.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public abstract class ThreadDescriptionViewHolder
    extends RecyclerView.ViewHolder
{
    public final TextView description;

    public ThreadDescriptionViewHolder(View itemView) {
        super(itemView);

        // Left null if the inflated layout has no thread_description view.
        description = (TextView) itemView.findViewById(R.id.thread_description);
    }
}
