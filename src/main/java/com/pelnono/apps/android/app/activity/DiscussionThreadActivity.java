/*
 * Opens one discussion thread and hosts the fragment that shows it with its comments. createIntent
 * packs the thread id, a fixed thread type of 3, a target comment, a scroll-to-bottom flag, a
 * moderation flag and the tracking context into the launch intent. onCreate then reads the
 * inherited threadId and threadTypeId fields after super.onCreate. On a fresh start it builds the
 * ThreadDiscussionFragment from them and the navigation extras. On re-creation it finds the
 * existing fragment again by its tag, so both branches leave the same fragment in presenter.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.feed.model.JsonContext;
import app.presentation.activity.ThreadTitleActivity;
import app.ui.account.ThreadDiscussionFragment;

/**
 * Activity displaying a thread detail with comments.
 */
public class DiscussionThreadActivity extends ThreadTitleActivity {

    /**
     * Create an explicit {@link Intent} to show a discussion thread.
     */
    public static Intent createIntent(
            Context context,
            JsonContext ocularContext,
            boolean singleTop,
            long threadId,
            long goToComment,
            boolean goToBottom,
            boolean moderate
    ) {
        // The thread type extra is always 3L here; callers choose only the thread id and the
        // navigation options.
        Intent intent = new Intent(context, DiscussionThreadActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 3L);
        intent.putExtra("com.tippingcanoe.mydealz.extra:comment_id", goToComment);
        intent.putExtra("com.tippingcanoe.mydealz.extra:go_to_bottom", goToBottom);
        intent.putExtra("com.tippingcanoe.mydealz.extra:moderation", moderate);
        intent.putExtra("com.tippingcanoe.mydealz.extra:ocular_context", ocularContext);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task gets the intent
        // through onNewIntent instead of a new copy being stacked.
        if (singleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    public static void start(Activity activity, JsonContext ocularContext, long threadId) {
        // The default launch: single-top, goToComment -1 so no target comment, no scroll to bottom
        // and no moderation.
        activity.startActivity(createIntent(activity, ocularContext, true, threadId, -1, false, false));
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // Analytics parameters for this screen: the screen name plus the current thread id.
        JsonContext.Builder screenHeader = new JsonContext.Builder();
        screenHeader.put("screen_name", "discussion");
        screenHeader.put("thread_id", threadId);
        return screenHeader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only a fresh start adds a fragment; after re-creation the fragment manager has already
        // restored it.
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();
            if (arguments == null) {
                finish();
                return;
            }
            // threadId is the inherited field read after super.onCreate; any value of -1 or lower
            // is treated as no thread, and the screen closes.
            if (threadId <= -1) {
                finish();
                return;
            }
            // -1 and false are the defaults when the intent was not built by createIntent.
            long goToComment = arguments.getLong("com.tippingcanoe.mydealz.extra:comment_id", -1);
            boolean goToBottom = arguments.getBoolean("com.tippingcanoe.mydealz.extra:go_to_bottom", false);
            ThreadDiscussionFragment fragment = new ThreadDiscussionFragment();
            // The capacity of 4 matches the four arguments put below.
            Bundle fragmentArguments = new Bundle(4);
            fragmentArguments.putLong("arg:thread_id", threadId);
            fragmentArguments.putLong("arg:thread_type_id", threadTypeId);
            fragmentArguments.putLong("arg:go_to_comment", goToComment);
            fragmentArguments.putBoolean("arg:go_to_bottom", goToBottom);
            fragment.setArguments(fragmentArguments);
            presenter = fragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag must match the lookup in the restore branch, or presenter would be null
            // after re-creation.
            transaction.add(R.id.content, presenter, "DiscussionThreadFragmt");
            transaction.commit();
        } else {
            presenter = (ThreadDiscussionFragment) fragmentManager.findFragmentByTag("DiscussionThreadFragmt");
        }
    }

    @Override
    public String getScreenName() {
        return "discussion";
    }
}
