/*
 * Caches a chat message row's avatar, text and time views. It also stores the message id, its
 * timestamp and whether the message is outgoing, which binding code writes each time the row is
 * reused.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class MessageHolder extends RecyclerView.ViewHolder {
  public final ImageView userImage;
  public final TextView  text;
  public final TextView  dateTime;
  public       long      messageId = -1;
  public       long      timestamp = -1;
  public       boolean   isOutgoing;

  public MessageHolder( final View view ) {
    super( view );
    userImage = view.findViewById( R.id.message_user_image );
    text = view.findViewById( R.id.message_text );
    dateTime = view.findViewById( R.id.message_date_time );
  }
}
