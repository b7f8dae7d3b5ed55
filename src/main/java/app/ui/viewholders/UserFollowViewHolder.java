/*
 * Adds a follow button and a following flag, false on a fresh holder, to the user row holder.
 */
package app.ui.viewholders;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.tippingcanoe.mydealz.R;

public class UserFollowViewHolder extends UserViewHolder {
    public boolean following = false;
    public final ForegroundImageView followButton;

    public UserFollowViewHolder(View root) {
        super(root);
        this.followButton = (ForegroundImageView) root.findViewById(R.id.user_follow);
    }
}
