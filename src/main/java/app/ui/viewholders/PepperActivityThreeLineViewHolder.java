/*
 * Top of the activity holder chain: adds the first and third text lines, while the second line
 * lives in the base activity holder.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public abstract class PepperActivityThreeLineViewHolder extends PepperActivityCardViewHolder {
    public final TextView firstLine;
    public final TextView thirdLine;

    public PepperActivityThreeLineViewHolder(View view) {
        super(view);
        this.firstLine = (TextView) view.findViewById(R.id.pepper_activity_first_line);
        this.thirdLine = (TextView) view.findViewById(R.id.pepper_activity_third_line);
    }
}
