/*
 * Adds the date text to the base activity holder, sitting between it and the card level.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public abstract class PepperActivityDateViewHolder extends PepperActivityViewHolder {
    public final TextView dateView;

    public PepperActivityDateViewHolder(View view) {
        super(view);
        this.dateView = (TextView) view.findViewById(R.id.pepper_activity_date);
    }
}
