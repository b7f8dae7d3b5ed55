/*
 * Extends the thread description holder with an icon, a header and a location text view, each
 * resolved by id after the parent constructor has run on the same view.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class DealLocationHolder extends ThreadDescriptionViewHolder {
  public final ImageView icon;
  public final TextView  header;
  public final TextView  location;

  public DealLocationHolder( final View view ) {
    super( view );
    icon = view.findViewById( R.id.deal_thread_location_display_icon );
    header = view.findViewById( R.id.deal_thread_location_display_header );
    location = view.findViewById( R.id.deal_thread_location_display );
  }
}
