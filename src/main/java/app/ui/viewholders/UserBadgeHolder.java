/*
 * Caches all seven views of a user badge row: image, title, description, date, locked text, and a
 * progress bar with its text. They are resolved once in the constructor and the holder keeps no
 * other state, so binding code must set each view every time the row is reused.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tippingcanoe.mydealz.R;

public class UserBadgeHolder extends RecyclerView.ViewHolder {
  public final ImageView   image;
  public final TextView    title;
  public final ProgressBar progressBar;
  public final TextView    description;
  public final TextView    date;
  public final TextView    locked;
  public final TextView    progress;

  public UserBadgeHolder( final View view ) {
    super( view );
    image = view.findViewById( R.id.user_badge_image );
    title = view.findViewById( R.id.user_badge_title );
    progressBar = view.findViewById( R.id.user_badge_progress_bar );
    description = view.findViewById( R.id.user_badge_description );
    date = view.findViewById( R.id.user_badge_date );
    locked = view.findViewById( R.id.user_badge_locked );
    progress = view.findViewById( R.id.user_badge_progress );
  }
}
