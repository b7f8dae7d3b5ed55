/*
 * Base of the activity row holders: caches the top-left icon and second text line, and holds a
 * per-holder destination record, an expanded flag and the row's two times.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deeplink.DestinationRecord;

public abstract class PepperActivityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both times stay -1 until bound, and expanded starts false.
     */
    public long createdTime = -1;
    /**
     * Created new in each holder's constructor, never shared.
     */
    public final DestinationRecord helper;
    public final ImageView topLeftIcon;
    public boolean expanded;
    public final TextView secondLine;
    public long updatedTime = -1;
    /**
     * Holds the same view passed to the constructor, which itemView also holds.
     */
    public final View rootView;

    public PepperActivityViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.topLeftIcon = (ImageView) view.findViewById(R.id.pepper_activity_top_left_icon);
        this.secondLine = (TextView) view.findViewById(R.id.pepper_activity_second_line);
        this.helper = new DestinationRecord();
    }
}
