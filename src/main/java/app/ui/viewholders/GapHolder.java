/*
 * Timestamped row holder for a gap with a middle text and mirrored top and bottom parts, each made
 * of a container, an image and a text. All seven views are looked up once at construction, so
 * binding code can toggle the containers and fill the texts.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class GapHolder extends TimestampViewHolderBase {
  public final View      topContainer;
  public final ImageView topImage;
  public final TextView  topText;
  public final TextView  text;
  public final TextView  bottomText;
  public final ImageView bottomImage;
  public final View      bottomContainer;

  public GapHolder( final View view ) {
    super( view );
    topContainer = view.findViewById( R.id.gap_top_container );
    topImage = view.findViewById( R.id.gap_top_image );
    topText = view.findViewById( R.id.gap_top_text );
    text = view.findViewById( R.id.gap_text );
    bottomText = view.findViewById( R.id.gap_bottom_text );
    bottomImage = view.findViewById( R.id.gap_bottom_image );
    bottomContainer = view.findViewById( R.id.gap_bottom_container );
  }
}
