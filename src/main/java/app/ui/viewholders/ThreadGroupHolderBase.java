/*
 * Abstract dates holder that adds a count text and its container, both resolved by id after the
 * parent constructor runs.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

abstract public class ThreadGroupHolderBase extends ThreadDatesViewHolder {
  public final View     countContainer;
  public final TextView count;

  public ThreadGroupHolderBase( final View view ) {
    super( view );
    countContainer = view.findViewById( R.id.thread_group_count_container );
    count = view.findViewById( R.id.thread_group_count );
  }
}
