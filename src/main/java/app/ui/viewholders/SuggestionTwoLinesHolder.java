/*
 * Base suggestion row with one image and two text lines, each looked up by id once; the
 * placeholder subclass registers its placeholders on exactly these three views.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class SuggestionTwoLinesHolder extends ViewHolderWithHelper {
  public final ImageView image;
  public final TextView  line1;
  public final TextView  line2;

  public SuggestionTwoLinesHolder( final View view ) {
    super( view );
    image = view.findViewById( R.id.suggestion_two_lines_and_an_image_image );
    line1 = view.findViewById( R.id.suggestion_two_lines_and_an_image_line_1 );
    line2 = view.findViewById( R.id.suggestion_two_lines_and_an_image_line_2 );
  }
}
