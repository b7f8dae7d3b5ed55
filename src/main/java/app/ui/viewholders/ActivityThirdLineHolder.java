/*
 * Activity row holder that adds a third text line, finds it by resource id and makes it visible as
 * soon as the holder is built.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class ActivityThirdLineHolder extends PepperActivityDateViewHolder {
  public final TextView thirdLine;

  public ActivityThirdLineHolder( final View view ) {
    super( view );
    thirdLine = view.findViewById( R.id.pepper_activity_third_line );

    thirdLine.setVisibility( View.VISIBLE );
  }
}
