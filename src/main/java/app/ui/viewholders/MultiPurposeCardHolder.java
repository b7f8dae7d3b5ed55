/*
 * Holds a card row's image, title, description and end button for a reusable card layout.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class MultiPurposeCardHolder extends RecyclerView.ViewHolder {

  public final CardView  card;
  public final ImageView image;
  public final TextView  title;
  public final TextView  description;
  public final Button    endButton;

  public MultiPurposeCardHolder( View itemView ) {
    super( itemView );

    card = itemView.findViewById( R.id.multi_purpose_card );
    // The card's children are looked up inside the card rather than the whole row. If the card id
    // is missing, card is null and these lookups throw.
    image = card.findViewById( R.id.multi_purpose_card_image );
    title = card.findViewById( R.id.multi_purpose_card_title );
    description = card.findViewById( R.id.multi_purpose_card_description );
    final Button startButton = card.findViewById( R.id.multi_purpose_card_start_button );
    endButton = card.findViewById( R.id.multi_purpose_card_end_button );
  }
}
