/*
 * Caches a conversation row's avatar, name, latest message and time views, plus the ids and flags
 * the binding code sets for the row.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class ConversationHolder extends RecyclerView.ViewHolder {
  public final ImageView userImage;
  public final TextView  username;
  public final TextView  mostRecentMessage;
  public final TextView  dateTime;
  /**
   * Stays -1 until bound; userId, by contrast, has no explicit default and starts at 0.
   */
  public       long      conversationId = -1;
  public       long      userId;
  public       boolean   hasUserTypeBanner;
  public       boolean   isRead;

  public ConversationHolder( final View view ) {
    super( view );
    userImage = view.findViewById( R.id.conversation_user_image );
    username = view.findViewById( R.id.conversation_username );
    mostRecentMessage = view.findViewById( R.id.conversation_most_recent_message );
    dateTime = view.findViewById( R.id.conversation_date_time );
  }
}
