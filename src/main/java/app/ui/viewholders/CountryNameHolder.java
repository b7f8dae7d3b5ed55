/*
 * Country list row holding a picked indicator image and the country name text, both resolved by id
 * in the constructor for reuse across binds.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class CountryNameHolder extends RecyclerView.ViewHolder {
  public final ImageView picked;
  public final TextView  name;

  public CountryNameHolder( final View view ) {
    super( view );
    picked = view.findViewById( R.id.country_picked );
    name = view.findViewById( R.id.country_name );
  }
}
