/*
 * Holds the single header text view of a country list section, looked up once when the holder is
 * created.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class CountryHeaderHolder extends RecyclerView.ViewHolder {
  public final TextView header;

  public CountryHeaderHolder( final View view ) {
    super( view );
    header = view.findViewById( R.id.country_header );
  }
}
