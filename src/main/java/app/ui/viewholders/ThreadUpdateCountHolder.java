/*
 * Thread update row that adds a divider and a count container holding the update count and an
 * other-updates text.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class ThreadUpdateCountHolder extends ThreadUpdateHolder {
  public final View     divider;
  public final View     updateCountContainer;
  public final TextView updateCount;
  public       TextView otherUpdates;

  public ThreadUpdateCountHolder( final View view ) {
    super( view );
    divider = view.findViewById( R.id.thread_update_divider );
    updateCountContainer = view.findViewById( R.id.thread_update_update_count_container );
    // Both texts are looked up inside the count container, so they must be its descendants, not
    // just anywhere in the row.
    otherUpdates = updateCountContainer.findViewById( R.id.thread_update_other_updates );
    updateCount = updateCountContainer.findViewById( R.id.thread_update_update_count );
  }
}
