/*
 * Gives the base fragment activity a fragment that lists the users who liked a comment, built from
 * the comment id in the intent. It also supplies the tag the fragment is stored under and logs a
 * screen view on resume.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import app.presentation.activity.BaseFragmentActivity;
import app.ui.account.BaseUserListFragment;
import app.ui.account.CommentLikersFragment;
import app.ixdetix.Analytics;

public class CommentLikersActivity extends BaseFragmentActivity {

    // Public methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public BaseUserListFragment createPresenter(Intent intent) {
        long commentId = intent.getLongExtra("com.tippingcanoe.mydealz.extra:comment_id", -1);
        CommentLikersFragment commentLikersFragment = null;

        // A missing extra defaults to -1 and leaves the returned value null. Any id of 0 or more
        // builds the fragment; for example, id 0 builds it.
        if (commentId > -1) {
            commentLikersFragment = new CommentLikersFragment();

            Bundle presenterArguments = new Bundle(1);
            presenterArguments.putLong("arg:comment_id", commentId);
            commentLikersFragment.setArguments(presenterArguments);
        }

        return commentLikersFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "comment_likers");
    }

    @Override
    public String getFragmentTag() {
        return "CommentLikersFragment";
    }

}
