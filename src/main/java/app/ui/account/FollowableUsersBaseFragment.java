/*
 * Base for user list screens whose rows carry follow buttons: it supplies the user columns, a
 * ThreadRowAdapter with this fragment as listener, and follow clicks handled through a
 * UserFollowLoaderDelegate. The delegate is created on the first follow click or rebuilt in
 * onCreate from saved state, and is saved in onSaveInstanceState only when it exists.
 * onActivityCreated, which runs after onCreate, then asks a rebuilt delegate to restore its
 * loaders.
 */
package app.ui.account;

import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.View;

import app.deal.thread.row.FollowableUserRowAdapter;
import app.deals.thread.list.SectionAdapter;
import app.deals.thread.list.ThreadRowAdapter;
import app.postthread.ui.follow.UserFollowLoaderDelegate;
import app.tasks.runner.Loader;
import app.ui.viewholders.UserFollowViewHolder;

public abstract class FollowableUsersBaseFragment<T extends Loader> extends BaseUserListFragment<T> implements FollowableUserRowAdapter.Listener {

    /**
     * Null until a follow click or a restore; every use either checks for null or creates it
     * first.
     */
    public UserFollowLoaderDelegate followDelegate;

    @Override
    public String[] getProjection() {
        return new String[]{
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_joined",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_user_type_icon_url",
                "users_flags",
                "badges_uri_large_small",
        };
    }

    @Override
    public SectionAdapter createAdapter() {
        return new ThreadRowAdapter(getContext(), null, this, Glide.with(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (followDelegate != null) {
            followDelegate.restoreLoaders(savedInstanceState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is only present when a delegate was saved, so a screen where no follow click
        // happened keeps a null delegate after recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("state:followable_user_follow_delegate_state")) {
            Bundle delegateState = savedInstanceState.getBundle("state:followable_user_follow_delegate_state");
            followDelegate = new UserFollowLoaderDelegate<>(this, delegateState);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (followDelegate != null) {
            outState.putBundle("state:followable_user_follow_delegate_state", followDelegate.saveState());
        }
    }

    @Override
    public void onFollowClick(View view, UserFollowViewHolder holder) {
        if (followDelegate == null) {
            followDelegate = new UserFollowLoaderDelegate<>(this, true);
        }

        // Requests the opposite of the row's current state: a user shown as followed (following
        // true) is unfollowed, and the other way round.
        followDelegate.setUserFollowing(holder.userId, !holder.following);
    }
}
