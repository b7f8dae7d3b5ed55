/*
 * Hosts the comment-report screen. It requires launch extras, and without any it finishes at once.
 * From them it passes the thread id, thread type id and comment id to a CommentReportFragment
 * added on first creation. Ids missing from the extras reach the fragment as -1. No reference to
 * the fragment is kept, so nothing has to be looked up again after re-creation.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.CommentReportFragment;
import app.ixdetix.Analytics;
import app.helpers.CommonHelpers;

public class ReportCommentActivity extends ToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            long threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
            long threadType = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);
            long commentId = extras.getLong("com.tippingcanoe.mydealz.extra:comment_id", -1);

            // The fragment is added only on a fresh start. After a configuration change the
            // FragmentManager restores it, with its arguments, under the same tag.
            if (savedInstanceState == null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment fragment = new CommentReportFragment();
                // The bundle is seeded with the thread id. The comment and thread type ids are
                // added next, so the fragment receives all three.
                Bundle bundle = CommonHelpers.createBundleWithLong(3, "arg:thread_id", threadId);
                bundle.putLong("arg:comment_id", commentId);
                bundle.putLong("arg:thread_type_id", threadType);
                fragment.setArguments(bundle);
                // 1 is the "add" operation
                transaction.add(R.id.content, fragment, "ReportCommentFragment");
                transaction.commit();
            }
        }
        else {
            // An intent with no extras at all cannot name a comment, so the screen closes before
            // showing anything.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "comment_report");
    }
}
