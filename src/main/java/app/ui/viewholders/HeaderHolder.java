/*
 * Generic list header holder that exposes one title text view, found by id when the holder is
 * built.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
  public final TextView title;

  public HeaderHolder( final View view ) {
    super( view );
    title = view.findViewById( R.id.header_title );
  }
}
