/*
 * Text-only message row that uses the same text and time view ids as the full message row but has
 * no avatar; message id and timestamp are both -1 until bound.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class MessageTextHolder extends RecyclerView.ViewHolder {
  public final TextView text;
  public final TextView dateTime;
  public       long     messageId = -1;
  public       long     timestamp = -1;

  public MessageTextHolder( final View view ) {
    super( view );
    text = view.findViewById( R.id.message_text );
    dateTime = view.findViewById( R.id.message_date_time );
  }
}
