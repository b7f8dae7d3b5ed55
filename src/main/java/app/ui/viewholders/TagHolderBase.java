/*
 * Abstract base for tag rows: one text view plus the bound tag's label, detail, selected flag and
 * count, which default to null, null, false and 0.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

abstract public class TagHolderBase extends RecyclerView.ViewHolder {
  public final  TextView  text;
  public        String    label;
  public        boolean   selected = false;
  public        String    detail;
  public        int       count    = 0;

  public TagHolderBase( final View view ) {
    super( view );
    text = view.findViewById( R.id.tag_text );
  }
}
