/*
 * Hosts the screen for writing a new discussion thread or editing an existing one. It reads an
 * optional thread id and group id from the launching intent. A thread id above -1 switches the
 * title to the edit variant. On first creation it adds a DiscussionPostFragment that carries both
 * ids and a fixed thread type id. On re-creation it looks up the fragment the FragmentManager
 * restored, so the inherited presenter field points at the live instance.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.presentation.activity.ConfirmExitActivityBase;
import app.ui.account.DiscussionPostFragment;
import app.ixdetix.Analytics;
import app.helpers.CommonHelpers;

public class PostDiscussionThreadActivity extends ConfirmExitActivityBase<DiscussionPostFragment> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the composer's
            // fields stay visible above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // -1 means "not given". Both ids stay -1 when the intent has no extras, so the title falls
        // back to the post variant. For example, thread_id 42 gives the edit title.
        long threadId = -1;
        long groupId = -1;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
            groupId = extras.getLong("com.tippingcanoe.mydealz.extra:pepper_group_id", -1);
        }

        setTitle(threadId > -1 ? R.string.activity_title_edit_discussion_thread : R.string.activity_title_post_discussion_thread);

        FragmentManager fm = getSupportFragmentManager();

        // Only a fresh start adds the fragment. After a configuration change the framework
        // restores the tagged fragment itself, and adding another would stack two editors in
        // R.id.content.
        if (savedInstanceState == null) {
            presenter = new DiscussionPostFragment();
            Bundle bundle = CommonHelpers.createBundleWithLong(3, "arg:thread_type_id", 3L);
            bundle.putLong("arg:group", groupId);
            bundle.putLong("arg:thread_id", threadId);
            presenter.setArguments(bundle);

            FragmentTransaction transaction = fm.beginTransaction();
            // 1 is the "add" operation
            transaction.add(com.tippingcanoe.mydealz.R.id.content, presenter, "PostDiscussionFeedbackThreadFragment");
            transaction.commit();
        }
        else {
            // The tag must match the one used in the add above, or presenter ends up null after
            // re-creation.
            presenter = (DiscussionPostFragment) fm.findFragmentByTag("PostDiscussionFeedbackThreadFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "discussion_post");
    }
}
