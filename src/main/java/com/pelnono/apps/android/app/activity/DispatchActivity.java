/*
 * Acts as a router for incoming links. After the privacy-choice check, a DeepLinkTask loader turns
 * the link into an intent stack or a fallback. handleLoaderResult starts that stack if the task
 * succeeded with intents, and otherwise opens the link directly or goes to MainActivity. Every
 * loader result ends with finish. Only the loader id loader_handle_uri is accepted by the loader
 * callbacks; any other id throws. A declined privacy result also closes the activity, while an
 * accepted one runs pendingAction.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.presentation.MainActivity;
import com.tippingcanoe.mydealz.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import f.a.g.a.h.a.loaders.DeepLinkTask;
import app.tasks.runner.Loader;
import app.presentation.activity.PrivacyChoiceCallback;
import app.header.LoaderActivity;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.CoroutineUtilsKt;
import app.zalletor.UserPrivacyChoicesViewModel;

/**
 * Simple controller activity parsing an {@link Uri} sent to this app and relaying recognized paths to the appropriate
 * activity.
 * <p>
 * Once an activity or series of activities has been started the {@link DispatchActivity} hides itself using
 * {@link #finish()}.
 */

public class DispatchActivity extends LoaderActivity implements HasAndroidInjector {
  /**
   * Request code matched in onActivityResult for the privacy acceptance screen.
   */
  private static final int REQUEST_CODE_ACCEPT_PRIVACY_POLICY = 20443;
  @Inject
  public DispatchingAndroidInjector<Object> injector;
  /** Pending action to execute after privacy choices are accepted. */
  public Runnable pendingAction;
  @Inject
  public ViewModelProvider.Factory viewModelFactory;

  @Override
  public int[] getLoaderIds(int base) {
    // The array has base + 1 slots, with this activity's loader id in the last one; for example,
    // base 0 gives a single entry, and base 2 leaves slots 0 and 1 at 0.
    int[] loaderIds = new int[base + 1];
    loaderIds[base] = R.id.loader_handle_uri;
    return loaderIds;
  }

  @Override
  public void onLoadFinished(int loaderId, Loader loader, int result, Bundle data) {
    if (loaderId != R.id.loader_handle_uri) {
      throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }
    this.handleLoaderResult(result, data);
  }

  @Override
  public void onLoaderReset(int loaderId, Loader loader) {
    if (loaderId != R.id.loader_handle_uri) {
      throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }
  }

  @Override
  public Loader onCreateLoader(int loaderId, Bundle arguments) {
    if (loaderId != R.id.loader_handle_uri) {
      throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }
    return new DeepLinkTask(getBaseContext(), arguments);
  }

  public final void openUriFromBundle(Bundle data) {
    // Reads back the link that loadUri stored under "arg:uri".
    Uri uri = data.getParcelable("arg:uri");
    if (uri != null) {
      // If no app handles the link (false), or there is no link at all, the main screen is opened
      // instead.
      if (!DestinationIntents.openUriWithTitle(
          this, uri, R.string.intent_chooser_url_not_handled)) {
        MainActivity.start(this);
      }
    } else {
      MainActivity.start(this);
    }
  }

  public final void loadUri(Uri uri, boolean newTask) {
    Bundle arguments = new Bundle(1);
    arguments.putParcelable("arg:uri", uri);
    LoaderManager loaderManager = LoaderManager.getInstance(this);
    // restartLoader drops any earlier loader and result with this id so the new link is processed,
    // while initLoader reuses an existing loader with this id and its result.
    if (newTask) {
      loaderManager.restartLoader(R.id.loader_handle_uri, arguments, loaderCallbacks);
    } else {
      loaderManager.initLoader(R.id.loader_handle_uri, arguments, loaderCallbacks);
    }
  }

  public final void handleLoaderResult(int result, Bundle data) {
    // Only result 1 with a non-empty intents array starts the resolved stack; every other outcome
    // falls back to opening the link.
    if (result != 1) {
      this.openUriFromBundle(data);
      this.finish();
    } else if (data.containsKey("arg:intents")) {
      Parcelable[] intentsWrapper = data.getParcelableArray("arg:intents");
      if (intentsWrapper == null || intentsWrapper.length == 0) {
        this.openUriFromBundle(data);
        this.finish();
      } else {

        // The parcelable array may not be typed as Intent[], so it is copied element by element
        // into a new Intent[] instead of being cast as a whole.
        Intent[] intents = intentsWrapper instanceof Intent[]
            ? (Intent[]) intentsWrapper
            : new Intent[intentsWrapper.length];
        if (!(intentsWrapper instanceof Intent[])) {
          for (int i = 0; i < intentsWrapper.length; i++) {
            intents[i] = (Intent) intentsWrapper[i];
          }
        }

        startActivities(intents);
        this.finish();
      }
    } else {
      this.openUriFromBundle(data);
      this.finish();
    }
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return injector;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_ACCEPT_PRIVACY_POLICY:
        // A declined privacy screen closes the dispatcher; an accepted one resumes whatever action
        // was deferred.
        if (resultCode != RESULT_OK) {
          this.finish();
        } else if (this.pendingAction != null) {
          this.pendingAction.run();
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    CoroutineUtilsKt.inject(this);
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_dispatch);
    UserPrivacyChoicesViewModel viewModel = new ViewModelProvider(this, this.viewModelFactory).get(UserPrivacyChoicesViewModel.class);
    // The callback gets the saved state and reacts to each privacy-state change; the check on the
    // next line sets that state off.
    viewModel.getState().observe(this, new PrivacyChoiceCallback(this, savedInstanceState));
    viewModel.checkIfUserPrivacyChoicesHaveBeenGiven();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    intent.toString();
    Uri uri = intent.getData();
    // A re-delivered intent without data is ignored; a new link restarts the loader so an earlier
    // result is not reused.
    if (uri != null) {
      loadUri(uri, true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Analytics.logScreenView(this, "dispatch_url");
  }
}
