/*
 * Holder for a user list row. It holds the avatar, best badge, name, join date and follow button.
 * It also carries per-row state that survives recycling until the next bind: selection, user id
 * and banner flag.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

public class UserViewHolder
    extends RecyclerView.ViewHolder
{
    public final ImageView userImage;
    public final ImageView bestBadge;
    public final TextView userName;
    public final TextView dateJoined;
    /**
     * The follow control is a ForegroundImageView, so the cast fails if the layout uses a plain
     * view.
     */
    public final ForegroundImageView userFollow;
    /**
     * Kept on the holder, so a recycled holder keeps the previous row's value until rebound.
     */
    public boolean selected;
    /**
     * Starts at -1 until a bind stores a real user id.
     */
    public long userId = -1;
    /** Whether the user's profile shows a user type banner; set by each bind. */
    public boolean hasProfileUserTypeBanner;

    public UserViewHolder(View itemView) {
        super(itemView);

        userImage = (ImageView) itemView.findViewById(R.id.user_image);
        bestBadge = (ImageView) itemView.findViewById(R.id.user_best_badge);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        dateJoined = (TextView) itemView.findViewById(R.id.user_date_joined);
        userFollow = (ForegroundImageView) itemView.findViewById(R.id.user_follow);
    }
}
