/*
 * User row with a name and avatar, plus a string tag and the user id, which starts at -1 before
 * the row is bound.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class UserAvatarHolder extends RecyclerView.ViewHolder {
  public final TextView  name;
  public final ImageView avatar;
  public       String    tag;
  public       long      userId = -1;

  public UserAvatarHolder( final View view ) {
    super( view );
    name = view.findViewById( R.id.user_name );
    avatar = view.findViewById( R.id.user_image );
  }
}
