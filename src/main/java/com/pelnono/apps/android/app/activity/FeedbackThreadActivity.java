/*
 * Shows one feedback thread by hosting FeedbackThreadFragment. createIntent packs the thread,
 * comment, scroll, moderation and tracking extras, always with thread type 4. onCreate runs after
 * super.onCreate and reads the inherited threadId and threadTypeId. It closes the activity when
 * there are no extras or no valid thread id. The fragment is added under a fixed tag on first
 * creation and found again by that tag after recreation.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.presentation.activity.ThreadTitleActivity;
import app.ui.account.FeedbackThreadFragment;
import app.feed.model.JsonContext;

public class FeedbackThreadActivity extends ThreadTitleActivity {

    /*****************************************************************************
     * Instance creator
     *****************************************************************************/

    // This method creates an Intent to open the activity
    public static Intent createIntent(Context context, JsonContext ocularContext, boolean mustUseExisting, long threadId, long commentId, boolean goToBottom, boolean isModeration) {
        Intent intent = new Intent(context, FeedbackThreadActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        // Feedback threads always use thread type id 4.
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 4L);
        intent.putExtra("com.tippingcanoe.mydealz.extra:comment_id", commentId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:go_to_bottom", goToBottom);
        intent.putExtra("com.tippingcanoe.mydealz.extra:moderation", isModeration);
        intent.putExtra("com.tippingcanoe.mydealz.extra:ocular_context", ocularContext);
        if (mustUseExisting) {
            // With SINGLE_TOP, an instance already on top of the task receives the intent in
            // onNewIntent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", "feedback");
        // threadId is read at call time, so the params reflect the thread currently shown.
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public String getScreenName() {
        // Matches the screen_name in the tracking params.
        return "feedback";
    }

    /*****************************************************************************
     * Overriding Activity callbacks
     *****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the Fragment Manager from the activity
        FragmentManager manager = getSupportFragmentManager();

        // Test if Android called this activity with an active Fragment
        if (savedInstanceState == null) {
            // No Fragment yet, we will create one
            Bundle args = getIntent().getExtras();
            // Closing here means no fragment is added and presenter stays unassigned.
            if (args == null) {
                finish();

            } else if (threadId > -1L) {
                // Add the FeedbackThreadFragment
                long commentId = args.getLong("com.tippingcanoe.mydealz.extra:comment_id", -1L);
                boolean goToBottom = args.getBoolean("com.tippingcanoe.mydealz.extra:go_to_bottom", false);
                FeedbackThreadFragment fragment = new FeedbackThreadFragment();
                // The capacity of 4 matches the four fragment arguments.
                Bundle fragmentArgs = new Bundle(4);
                fragmentArgs.putLong("arg:thread_id", threadId);
                fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
                fragmentArgs.putLong("arg:go_to_comment", commentId);
                fragmentArgs.putBoolean("arg:go_to_bottom", goToBottom);
                fragment.setArguments(fragmentArgs);
                presenter = fragment;

                FragmentTransaction builder = manager.beginTransaction();

                // This tag must match the findFragmentByTag lookup below for presenter to be
                // restored after recreation.
                builder.add(R.id.content, presenter, "FeedbackThreadFragment");
                builder.commit();

            } else {
                finish();
            }
        } else {
            // Retrieve the FeedbackThreadFragment by its tag
            presenter = (FeedbackThreadFragment) manager.findFragmentByTag("FeedbackThreadFragment");
        }
    }

}
