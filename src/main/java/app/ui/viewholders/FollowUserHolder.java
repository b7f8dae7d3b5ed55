/*
 * User row holder that adds a follow icon and an isFollowing flag, which stays false until a bind
 * sets it.
 */
package app.ui.viewholders;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

public class FollowUserHolder extends UserViewHolder {
  public final        ForegroundImageView followIcon;
  public              boolean             isFollowing = false;

  public FollowUserHolder( final View view ) {
    super( view );
    followIcon = view.findViewById( R.id.user_follow );
  }
}
