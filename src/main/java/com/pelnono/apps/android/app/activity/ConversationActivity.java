/*
 * Opens a private-message conversation, found either by conversation id or by recipient username,
 * inside one ConversationFragment held in conversationFragment. onCreate reads the intent extras
 * and sends a PM_OPEN tracking event. It then either adds the fragment with its arguments or
 * finishes when neither an id nor a username is given. On recreation it restores the username from
 * saved state and finds the fragment again by tag. onNewIntent reuses that same fragment,
 * resetting and reloading it when another username arrives. Back presses and menu actions are
 * passed to the fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.helpers.CommonHelpers;
import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.AnalyticsEventName;
import app.analytics.event2.TrackingEvent;
import app.deals.thread.list.ConversationAdapter;
import app.header.ToolbarActivity;
import app.ui.account.ConversationFragment;
import app.postthread.ui.follow.RichContentHelper;
import app.ixdetix.Analytics;
import app.remote.api.ConfirmationDialogFragment;
import app.feed.model.JsonContext;
import app.CoroutineUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends ToolbarActivity implements HasAndroidInjector {

    // Injection.
    // ---------------------------------------------------------------------------------------------

    @Inject public AnalyticsEventSender analyticsEventSender;
    /**
     * Returned from androidInjector() so fragments hosted by this activity can be injected from
     * its graph.
     */
    @Inject public DispatchingAndroidInjector<Object> androidInjector;


    // Public static methods.
    // ---------------------------------------------------------------------------------------------

    public static void startConversation(Activity activity, String recipientUsername, long recipientId) {
        // No conversation id is put in the intent, so onCreate takes the username-only path. The
        // insert flag is always true here.
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:username", recipientUsername);
        intent.putExtra("com.tippingcanoe.mydealz.extra:insert_conversation", true);
        intent.putExtra("com.tippingcanoe.mydealz.extra:recipient_id", recipientId);

        activity.startActivity(intent);
    }


    // Fields.
    // ---------------------------------------------------------------------------------------------

    public ConversationFragment conversationFragment;
    /**
     * Falls back to the conversation id when the intent has no recipient extra; see onCreate.
     */
    public long recipientId;
    public String username;


    // Public methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // If the rich content toggle is checked, uncheck it instead of leaving.
        boolean handled = false;
        // Dereferenced without a null check, so this expects the fragment to have been created or
        // found by tag in onCreate.
        RichContentHelper richContentHelper = conversationFragment.richContentHelper;
        if (richContentHelper.smileyButton.isChecked()) {
            richContentHelper.smileyButton.setChecked(false);
            // Refreshes the panel so it matches the toggle that was just unchecked.
            richContentHelper.updatePanel();
            handled = true;
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the injected fields are set before any restored fragments
        // attach during it.
        CoroutineUtilsKt.inject(this);

        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                username = extras.getString("com.tippingcanoe.mydealz.extra:username");
                long conversationId = extras.getLong("com.tippingcanoe.mydealz.extra:conversation_id", -1);
                // For example, with conversation 42 and no recipient extra, recipientId becomes
                // 42. With both extras missing it is -1.
                recipientId = extras.getLong("com.tippingcanoe.mydealz.extra:recipient_id", conversationId);
                boolean hasConversationId = conversationId > -1;

                // Logged only for launches flagged as coming from a single private-message push.
                if (extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_pm_single", false)) {
                    Analytics.logEvent(getBaseContext(), "open_push_pm_message", null);
                }

                // Analytics
                String referrerText = extras.getString("com.tippingcanoe.mydealz.extra:utm_referrer");
                JSONObject screenContext = new JSONObject();
                try {
                    screenContext.put("screen_name", "private_message_conversation");
                } catch (JSONException exception) {
                    // put only fails on a null key or a non-finite number, and the key here is a
                    // literal. rethrow turns the checked exception into an unchecked throw without
                    // wrapping it.
                    throw rethrow(exception);
                }
                // The tracking event is sent before the id and username check, so a launch that
                // finishes just below still reports PM_OPEN.
                JsonContext ocularContext = new JsonContext(screenContext.toString(), null);
                analyticsEventSender.sendAnalyticsEvent(
                        new TrackingEvent.CompositeTrackingPixelEvent(null, AnalyticsEventName.PM_OPEN, null, referrerText, ocularContext));

                // Needs a conversation id of 0 or more, or a non-empty username. For example, id
                // -1 with a null username finishes.
                if (!hasConversationId && TextUtils.isEmpty(username)) {
                    finish();
                } else {
                    boolean insertConversation = extras.getBoolean("com.tippingcanoe.mydealz.extra:insert_conversation", false);

                    // Instantiate the right fragment.
                    if (hasConversationId) {
                        ConversationFragment fragment = new ConversationFragment();
                        // Capacity 4 matches the four arguments put here. The username-only branch
                        // below uses capacity 3 and leaves out the conversation id.
                        Bundle fragmentArguments = CommonHelpers.createBundleWithLong(4, "arg:conversation_id", conversationId);
                        fragmentArguments.putString("arg:username", username);
                        fragmentArguments.putBoolean("arg:insert_conversation", insertConversation);
                        fragmentArguments.putLong("arg:recipient_id", recipientId);
                        fragment.setArguments(fragmentArguments);
                        conversationFragment = fragment;
                    } else {
                        ConversationFragment fragment = new ConversationFragment();
                        Bundle fragmentArguments = new Bundle(3);
                        fragmentArguments.putString("arg:username", username);
                        fragmentArguments.putBoolean("arg:insert_conversation", insertConversation);
                        fragmentArguments.putLong("arg:recipient_id", recipientId);
                        fragment.setArguments(fragmentArguments);
                        conversationFragment = fragment;
                    }

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .add(R.id.content, conversationFragment, "ConversationFragment")
                            .commit();
                }
            }
        } else {
            // Only the username is saved across recreation. The fragment itself comes back through
            // the fragment manager under the tag used when it was added.
            username = savedInstanceState.getString("state:username");
            conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentByTag("ConversationFragment");
        }

        // Skips the title when finish() was called above, for example for missing extras.
        if (!isFinishing()) {
            setTitle(username);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.tippingcanoe.mydealz.R.menu.activity_conversation, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle interactionBundle = intent.getExtras();
        // Intents without a username extra are ignored. So are intents that arrive before a
        // fragment exists.
        if (interactionBundle != null && interactionBundle.containsKey("com.tippingcanoe.mydealz.extra:username")) {
            if (conversationFragment != null) {
                if (interactionBundle.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_pm_single", false)) {
                    Analytics.logEvent(getBaseContext(), "open_push_pm_message", null);
                }

                username = interactionBundle.getString("com.tippingcanoe.mydealz.extra:username");

                if (!TextUtils.isEmpty(username)) {
                    setTitle(username);

                    ConversationFragment fragment = conversationFragment;
                    boolean insertConversation =
                            interactionBundle.getBoolean("com.tippingcanoe.mydealz.extra:insert_conversation");
                    // Reset the fragment only when another user's conversation is requested.
                    if (!TextUtils.equals(fragment.username, username)) {
                        fragment.username = username;
                        fragment.conversationId = -1L;
                        fragment.insertConversation = insertConversation;
                        fragment.isPostingMessage = false;
                        // If the fragment has no view yet, only its fields change. The loader
                        // teardown, cursor clear and reload run only once a view exists.
                        if (fragment.getView() != null) {
                            fragment.destroyMessagesLoader();
                            fragment.adapter.swapCursor(null);
                            fragment.doFirstRequest = true;
                            fragment.loadMessages();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The Up button leaves directly through super.onBackPressed, so it skips this class's
            // smiley-toggle handling.
            super.onBackPressed();
            return true;
        } else if (itemId == com.tippingcanoe.mydealz.R.id.menu_refresh) {
            // The refresh and delete branches do not return here. They fall through to the result
            // of super.
            conversationFragment.onRefreshRequested();
        } else if (itemId == com.tippingcanoe.mydealz.R.id.menu_delete) {
            // Shown on the fragment's child fragment manager, so the dialog is tied to the
            // fragment rather than to the activity.
            ConfirmationDialogFragment.newInstance(1)
                    .show(conversationFragment.getChildFragmentManager(), "ConfirmationDialogFragment");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu shows only when super agrees, a fragment exists and it is not in its empty
        // state.
        return super.onPrepareOptionsMenu(menu)
                && (conversationFragment != null && !conversationFragment.hasEmptyState());
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "private_message_conversation");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate when savedInstanceState is not null.
        outState.putString("state:username", username);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime, so the original exception is thrown
        // unchanged. Callers infer T as unchecked, and the RuntimeException return type lets them
        // write throw rethrow(e).
        throw (T) thrown;
    }
}
