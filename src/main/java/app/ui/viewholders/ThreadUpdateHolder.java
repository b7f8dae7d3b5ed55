/*
 * Holds a thread update's header, creation time and content texts, plus the bound update id, which
 * stays -1 until binding code assigns one.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class ThreadUpdateHolder extends RecyclerView.ViewHolder {
  public final TextView header;
  public final TextView created;
  public final TextView content;
  public       long     updateId = -1;

  public ThreadUpdateHolder( final View view ) {
    super( view );
    header = view.findViewById( R.id.thread_update_header );
    created = view.findViewById( R.id.thread_update_created );
    content = view.findViewById( R.id.thread_update_content );
  }
}
