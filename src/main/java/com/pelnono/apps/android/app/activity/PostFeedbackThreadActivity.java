/*
 * Hosts the screen for posting or editing a feedback thread. The thread id from the intent decides
 * between the edit and post titles. On first creation it adds a FeedbackPostFragment with that id
 * and a fixed thread type id. On re-creation it binds the inherited presenter field to the
 * restored fragment found by tag.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.presentation.activity.ConfirmExitActivityBase;
import app.ui.account.FeedbackPostFragment;
import app.ixdetix.Analytics;
import app.helpers.CommonHelpers;

public class PostFeedbackThreadActivity extends ConfirmExitActivityBase<FeedbackPostFragment> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // getLongExtra returns the default -1 both when the extra is absent and when the intent
        // has no extras at all. No null check is needed here, and a plain "post" launch reaches
        // the fragment with thread id -1.
        long threadId = getIntent().getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1);
        setTitle(threadId > -1 ? R.string.activity_title_edit_feedback_thread : R.string.activity_title_post_feedback_thread);

        FragmentManager fm = getSupportFragmentManager();

        // The fragment is added only on first creation. On later creations the framework has
        // already restored it under the tag used below.
        if (savedInstanceState == null) {
            presenter = new FeedbackPostFragment();
            Bundle bundle = CommonHelpers.createBundleWithLong(2, "arg:thread_type_id", 4L);
            bundle.putLong("arg:thread_id", threadId);
            presenter.setArguments(bundle);

            FragmentTransaction transaction = fm.beginTransaction();
            // 1 is the "add" operation
            transaction.add(com.tippingcanoe.mydealz.R.id.content, presenter, "PostDiscussionFeedbackThreadFragment");
            transaction.commit();
        }
        else {
            // This lookup relies on the same tag string passed to add. Changing one without the
            // other leaves presenter null.
            presenter = (FeedbackPostFragment) fm.findFragmentByTag("PostDiscussionFeedbackThreadFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "feedback_post");
    }
}
