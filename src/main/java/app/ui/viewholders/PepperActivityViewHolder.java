package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

import app.deeplink.DestinationRecord;

public abstract class PepperActivityViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both times stay -1 until bound, and itemVisible starts false.
     */
    public long createdTime = -1;
    public final DestinationRecord helper;
    public final ImageView iconView;
    public boolean itemVisible;
    public final TextView secondLine;
    public long updatedTime = -1;

    public PepperActivityViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.pepper_activity_top_left_icon);
        this.secondLine = (TextView) view.findViewById(R.id.pepper_activity_second_line);
        // Each holder owns a separate DestinationRecord.
        this.helper = new DestinationRecord();
    }
}
