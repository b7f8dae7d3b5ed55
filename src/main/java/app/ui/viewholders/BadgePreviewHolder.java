/*
 * Holds the image, title and description views of a badge preview row; each is looked up once by
 * id in the constructor, so later binds skip findViewById.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class BadgePreviewHolder extends ViewHolderRootWrapper {
  public final ImageView image;
  public final TextView  title;
  public final TextView  description;

  public BadgePreviewHolder( final View view ) {
    super( view );
    image = view.findViewById( R.id.pepper_activity_badge_preview_image );
    title = view.findViewById( R.id.pepper_activity_badge_preview_title );
    description = view.findViewById( R.id.pepper_activity_badge_preview_description );
  }
}
