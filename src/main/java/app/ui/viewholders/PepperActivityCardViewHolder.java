/*
 * Adds the content preview card to the dated activity holder; the three-line holder builds on this
 * level.
 */
package app.ui.viewholders;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.tippingcanoe.mydealz.R;

public abstract class PepperActivityCardViewHolder extends PepperActivityDateViewHolder {
    public final CardView previewCard;

    public PepperActivityCardViewHolder(View view) {
        super(view);
        this.previewCard = (CardView) view.findViewById(R.id.pepper_activity_content_preview);
    }
}
