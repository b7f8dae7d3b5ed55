/*
 * Location list row with a check box, a name and the id of the location shown; locationId starts
 * at 0, not -1, before any bind.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class LocationHolder extends RecyclerView.ViewHolder {
  public final CheckBox check;
  public final TextView name;
  public long locationId;

  public LocationHolder( final View view ) {
    super( view );
    this.check = view.findViewById( R.id.location_check );
    this.name = view.findViewById( R.id.location_name );
  }
}
