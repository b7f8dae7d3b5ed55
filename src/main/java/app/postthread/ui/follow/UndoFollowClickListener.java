package app.postthread.ui.follow;

import android.view.View;

/**
 * Click listener that follows the user again after an unfollow.
 */
public class UndoFollowClickListener implements View.OnClickListener {
    public final UserFollowLoaderDelegate owner;
    public final long userId;

    public UndoFollowClickListener(UserFollowLoaderDelegate owner, long userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // Follows again through setUserFollowing, so a loader still mapped to this user is reused.
        owner.setUserFollowing(userId, true);
    }
}
