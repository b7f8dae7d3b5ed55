/*
 * Country row that uses the same view ids as the name row and also stores the bound country's code
 * and label; both strings stay null until a bind sets them.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class CountryPickedHolder extends RecyclerView.ViewHolder {
  public final  ImageView picked;
  public final  TextView  name;
  public        String    countryCode;
  public        String    countryLabel;

  public CountryPickedHolder( final View view ) {
    super( view );
    picked = view.findViewById( R.id.country_picked );
    name = view.findViewById( R.id.country_name );
  }
}
