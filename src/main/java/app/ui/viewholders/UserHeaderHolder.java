/*
 * Uses the same user name and image ids as the avatar row but adds a title text; tag and user id,
 * the id being -1 until bound, are set by binding code.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class UserHeaderHolder extends RecyclerView.ViewHolder {
  public final TextView  name;
  public final TextView  title;
  public final ImageView avatar;
  public       String    tag;
  public       long      userId = -1;

  public UserHeaderHolder( final View view ) {
    super( view );
    name = view.findViewById( R.id.user_name );
    title = view.findViewById( R.id.user_title );
    avatar = view.findViewById( R.id.user_image );
  }
}
