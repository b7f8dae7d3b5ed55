/*
 * Handles taps on the profile follow button. For a followable user it starts the follow loader
 * with the user id and the button's new checked state, and results go to the activity's
 * loaderCallbacks. Otherwise it shows a long snackbar saying the user cannot be followed.
 */
package app.presentation.activity;

import androidx.loader.app.LoaderManager;

import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;

import app.ixdetix.AppHelpers;
import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.tippingcanoe.mydealz.R;

public final class FollowButtonClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;

    public FollowButtonClickListener(UserProfileActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        UserProfileActivity activity = this.activity;
        if(activity.followable) {
            Checkable followButton = (Checkable) view;
            // The button toggles its checked state before this listener runs, so follow is the
            // state the tap asks for.
            boolean follow = followButton.isChecked();
            Bundle loaderArguments = new Bundle(2);
            loaderArguments.putLong("arg:user_id", activity.userId);
            loaderArguments.putBoolean("arg:follow", follow);

            LoaderManager supportLoaderManager = activity.getSupportLoaderManager();
            // initLoader keeps any existing loader with this id, along with its earlier arguments,
            // instead of creating a new one. The new bundle only takes effect when no such loader
            // exists.
            supportLoaderManager.initLoader(
                    R.id.loader_post_user_follow,
                    loaderArguments,
                    activity.loaderCallbacks
            );
        } else {
            String text = activity.getString(R.string.snackbar_error_user_not_followable);
            AppHelpers.showSnackbarWithMessage(activity, Snackbar.LENGTH_LONG, text);
        }
    }
}
