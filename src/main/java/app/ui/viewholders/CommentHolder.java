/*
 * Caches a comment row's views and per-bind state, so binding code and click handlers can read
 * which comment, parent and author the recycled row currently shows. Views are resolved once in
 * the constructor. The mutable fields are plain public slots that the binding code overwrites each
 * time the row is reused.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

public class CommentHolder extends RecyclerView.ViewHolder {
  public final ImageView             userImage;
  public final ImageView             bestBadge;
  public final TextView              userName;
  public final TextView              content;
  public final TextView              posted;
  public final Button                likeCount;
  public final Button                likeAction;
  public final Button                quoteAction;
  public final ForegroundImageView   overflowAction;
  public final TextView              status;
  public final Group                 statusGroup;
  /**
   * Stays -1 until a comment is bound, so -1 marks a holder that has no comment yet; parentId uses
   * the same default.
   */
  public       long                  commentId   = -1;
  public       long                  parentId    = -1;
  /**
   * These flags default to false and nothing here resets them, so each bind must set them or a
   * reused row keeps the previous comment's values.
   */
  public       boolean               isOwn;
  public       boolean               isLiked;
  public       boolean               isQuoted;
  /** Set on each bind: the author, whether they are ignored, and whether the content is shown. */
  public       long                  userId      = -1;
  public       boolean               ignored;
  public       boolean               hasUserTypeBanner;
  public       boolean               showsContent;

  public CommentHolder( final View view ) {
    super( view );
    userImage = view.findViewById( R.id.user_image );
    bestBadge = view.findViewById( R.id.user_best_badge );
    userName = view.findViewById( R.id.user_name );
    content = view.findViewById( R.id.comment_content );
    posted = view.findViewById( R.id.comment_posted );
    likeCount = view.findViewById( R.id.comment_like_count_button );
    likeAction = view.findViewById( R.id.comment_like_action );
    quoteAction = view.findViewById( R.id.comment_quote_action );
    overflowAction = view.findViewById( R.id.comment_overflow_action );
    status = view.findViewById( R.id.comment_status );
    statusGroup = view.findViewById( R.id.comment_status_group );
  }
}
