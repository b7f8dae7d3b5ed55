/*
 * Acts as a pass-through screen for tapped notifications: it marks the notification, its stack and
 * any linked user activity or keyword alert as read, records the press, and starts the
 * notification's destination activities. onCreate injects dependencies and observes the
 * privacy-choice state through NotificationDispatchObserver; onNewIntent dispatches the new intent
 * and then finishes. An intent lacking extras or either notification id key is dropped by
 * finishing without navigation.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.presentation.MainActivity;
import com.tippingcanoe.mydealz.R;

import app.ixdetix.Analytics;
import app.di.AppProviders;
import app.sync.tasks.GlobalSyncTask;
import app.sync.tasks.NotificationPayloadTask;
import app.sync.tasks.StackNotificationTask;
import app.sync.tasks.SyncTask;
import app.presentation.activity.NotificationDispatchObserver;
import app.header.BatchActivity;
import app.CoroutineUtilsKt;
import app.zalletor.UserPrivacyChoicesViewModel;
import app.notifications.work.PressedNotificationOcularReporter;

import java.util.ArrayList;

import javax.inject.Inject;

import androidx.lifecycle.ViewModelProvider;

public class AndroidNotificationDispatchActivity extends BatchActivity {

  /**
   * Only results for this request code are handled in onActivityResult.
   */
  private static final int                REQUEST_CODE_DISPATCH = 20443;
  @Inject
  public ViewModelProvider.Factory viewModelFactory;

  @Inject
  public PressedNotificationOcularReporter notificationStore;

  @Inject
  public SyncTask                markKeywordAlertReadTask;
  @Inject
  public GlobalSyncTask          markUserActivityReadTask;
  @Inject
  public StackNotificationTask   markStackReadTask;
  @Inject
  public NotificationPayloadTask markNotificationReadTask;

  /**
   * Run when a REQUEST_CODE_DISPATCH result comes back OK; nothing happens while it is null.
   */
  public Runnable pendingCallback;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so the injected fields, including viewModelFactory
    // used below, are set before any lifecycle work starts.
    CoroutineUtilsKt.inject(this);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_dispatch);

    // look up the view model in the store, creating it with the factory when missing
    final UserPrivacyChoicesViewModel userPrivacyChoicesViewModel =
      new ViewModelProvider(this, viewModelFactory).get(UserPrivacyChoicesViewModel.class);

    userPrivacyChoicesViewModel.getState()
                               .observe(
                                 this,
                                 new NotificationDispatchObserver(this, savedInstanceState));

    // Starts the check whose state changes reach the observer registered just above.
    userPrivacyChoicesViewModel.checkIfUserPrivacyChoicesHaveBeenGiven();
  }

  @Override
  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);

    intent.toString();
    // dispatch intent to the destination
    dispatchIntents(intent);

    // then, disappear like magic !
    if (!isFinishing()) {
      // Skipped when dispatchIntents has already finished the activity.
      finish();
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CODE_DISPATCH) {
      // A result other than OK closes this screen instead of running the pending callback.
      if (resultCode != RESULT_OK) {
        finish();
      }
      else {
        final Runnable callback = pendingCallback;
        if (callback != null) {
          callback.run();
        }
      }
    }
  }

  public final void dispatchIntents(final Intent relaunchIntent) {
    // A missing intent, missing extras or a missing id key all end the same way: finish without
    // navigating.
    if (relaunchIntent == null) {
      finish();
      return;
    }

    relaunchIntent.toString();

    Intent[] destinationIntents = null;

    final Bundle relaunchIntentExtras = relaunchIntent.getExtras();
    if (relaunchIntentExtras == null) {
      finish();
      return;
    }

    // Both keys must exist, though their values may still be empty; each id is checked for
    // emptiness on its own below.
    final boolean hasNotificationIds =
      relaunchIntentExtras.containsKey("com.tippingcanoe.mydealz.extra:notification_id")
      && relaunchIntentExtras.containsKey("com.tippingcanoe.mydealz.extra:notification_stack_id");

    if (!hasNotificationIds) {
      finish();
      return;
    }

    try {
      final ArrayList<Intent> destinationIntentList =
        relaunchIntentExtras.getParcelableArrayList("com.tippingcanoe.mydealz.extra:notification_destination_intent");
      // A null or empty destination list is reported and replaced by a single MainActivity intent
      // with CLEAR_TOP, so the tap still opens the app.
      if (destinationIntentList == null || destinationIntentList.size() == 0) {
        AppProviders.logException(new Exception("empty intents in a notification"));
        // if destination intents are empty, then we will send a intent to MainActivity
        final ArrayList<Intent> fallbackIntents = new ArrayList<>(1);
        final Intent mainActivityIntent = MainActivity.createIntent(this);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fallbackIntents.add(mainActivityIntent);
        destinationIntents = fallbackIntents.toArray(new Intent[fallbackIntents.size()]);
      }
      // Still null here only when the fallback above was not needed.
      if (destinationIntents == null) {
        destinationIntents = destinationIntentList.toArray(new Intent[destinationIntentList.size()]);
      }

      final String notificationId = relaunchIntentExtras.getString("com.tippingcanoe.mydealz.extra:notification_id");
      // Each non-empty id is marked read and queued for the press report with the current time in
      // milliseconds.
      if (!TextUtils.isEmpty(notificationId)) {
        markNotificationReadTask.execute(notificationId);
        notificationStore.enqueueReport(notificationId, System.currentTimeMillis());
      }

      final String stackId = relaunchIntentExtras.getString("com.tippingcanoe.mydealz.extra:notification_stack_id");
      if (!TextUtils.isEmpty(stackId)) {
        markStackReadTask.execute(stackId);
        notificationStore.enqueueReport(stackId, System.currentTimeMillis());
      }

      // add NEW_TASK flag to the first intent of the stack
      destinationIntents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      // startActivities builds all destinations as one back stack, the last intent ending on top.
      startActivities(destinationIntents);

      long userActivityToMarkAsRead =
        relaunchIntentExtras.getLong("com.tippingcanoe.mydealz.extra:notification_user_activity_to_mark_as_read", -1L);
      // -1 is the absent default, so an id of 0 is still marked read; the keyword alert below
      // follows the same rule.
      if (userActivityToMarkAsRead > -1L) {
        markUserActivityReadTask.execute(userActivityToMarkAsRead);
      }

      long keywordToMarkAsRead =
        relaunchIntentExtras.getLong("com.tippingcanoe.mydealz.extra:notification_keyword_alert_thread_id_to_mark_as_read", -1L);
      if (keywordToMarkAsRead > -1L) {
        markKeywordAlertReadTask.execute(keywordToMarkAsRead);
      }
    }
    catch (Exception err) {
      // Any exception is only logged; this method does not finish in that case, which leaves that
      // to onNewIntent afterwards.
      AppProviders.logException(err);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    Analytics.logScreenView(this, "dispatch_notifications");
  }
}
