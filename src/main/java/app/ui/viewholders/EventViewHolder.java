/*
 * Caches the icon, title, countdown and background views of an event row, and keeps per-holder
 * state: the bound title, a destination record and a placeholder drawable.
 */
package app.ui.viewholders;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deeplink.DestinationRecord;

public class EventViewHolder extends RecyclerView.ViewHolder {
    /**
     * Colour 0 is fully transparent, so this placeholder draws nothing; each holder gets its own
     * instance.
     */
    public final ColorDrawable placeholderDrawable = new ColorDrawable(0);
    public String title;

    public final ImageView backgroundView;
    public final DestinationRecord helper;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView countdownView;

    public EventViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.event_icon);
        this.titleView = (TextView) view.findViewById(R.id.event_title);
        this.countdownView = (TextView) view.findViewById(R.id.event_countdown);
        this.backgroundView = (ImageView) view.findViewById(R.id.event_background);
        // A new record per holder, so no two holders share one.
        this.helper = new DestinationRecord();
    }
}
