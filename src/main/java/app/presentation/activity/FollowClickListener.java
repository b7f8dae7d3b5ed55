package app.presentation.activity;

import android.view.View;

import com.pelnono.apps.android.app.activity.UserProfileActivity;

/**
 * Every click calls pagerFragment.onPageSelected with the constant 4, whatever view was clicked.
 */
public final class FollowClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;

    public FollowClickListener(UserProfileActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.pagerFragment.onPageSelected(4);
    }
}
