/*
 * Shows a user's actions as a list read from a local content URI that joins actions with threads,
 * users and merchants, newest first. Three task loaders keep that data fresh: latest, footer
 * (continuing from the last row's timestamp) and partial (a timestamp window of visible rows).
 * onActivityCreated starts the cursor loader, and its first result calls refreshContent, which
 * starts the latest load; scrolling into a section and load-more requests start the partial and
 * footer loads. Task results update the list's tail, stop the refresh indicator, or tell the
 * hosting UserProfileActivity that the user was deleted or not found. userId, screenName and
 * firstRequestDone are kept across recreation.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.threads.Resettable;
import app.CoroutineUtilsKt;
import app.navigation.SelectionViewModel;
import app.image.binding.TextCallback;
import app.data.cursor.UriCursorLoader;
import com.app.apps.android.uri.ContentUris;
import app.ixdetix.ErrorHandler;
import app.ixdetix.ocular.OcularContextProvider;
import app.sync.task.ActionsFetchTask;
import app.sync.task.ActionsSyncTask;
import app.feed.model.JsonContext;
import app.content.editor.ViewPagerListFragment;
import app.presentation.activity.BaseThreadActivity;
import app.deals.thread.list.UserActionAdapter;
import app.ui.viewholders.PepperBaseViewHolder;
import app.ui.viewholders.TextViewHolder;
import app.ui.listeners.ListDividerDecoration;

/**
 * A fragment that displays user pepper actions.
 */
public class UserActivityFragment
    extends ViewPagerListFragment<RecyclerView, UserActionAdapter>
    implements UserActionAdapter.UserActionListener, OcularContextProvider, TextCallback,
    Resettable, HasAndroidInjector {

  /**
   * Argument keys; ARG_SCREEN_NAME also serves as the saved-state key for screenName.
   */
  private static final String ARG_USER_ID = "arg:user_id";
  private static final String ARG_SCREEN_NAME = "arg:screen_name";

  private static final String STATE_ID = "state:user_id";
  private static final String STATE_FIRST_REQUEST_DONE = "state:first_request_done";

  /**
   * The injected fields are filled in onAttach; viewModelFactory is used in onActivityCreated, and
   * eventBus in onResume and onResult.
   */
  @Inject public DispatchingAndroidInjector<Object> androidInjector;
  @Inject public ViewModelProvider.Factory viewModelFactory;

  @Inject public AnalyticsEventSender eventBus;

  public AppBarLayout appBarLayout;

  public String screenName;
  public long userId;

  /**
   * Starts true so the first cursor result triggers a network refresh. It is then set false and
   * saved, so recreation does not trigger that refresh again.
   */
  public boolean firstRequestDone = true;

  /**
   * Create an instance of {@link UserActivityFragment} using the provided user id.
   */
  public static UserActivityFragment newInstance(long userId, String screenName) {

    Bundle args = new Bundle(2);
    args.putLong(ARG_USER_ID, userId);
    args.putString(ARG_SCREEN_NAME, screenName);

    UserActivityFragment fragment = new UserActivityFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public UserActivityFragment() {
    // "no_value" is also the fallback when reading the screen name from arguments or saved state.
    screenName = "no_value";
    userId = -1L;
  }

  @Override
  public EmptyView.Type getCurrentEmptyType() {
    return EmptyView.Type.EMPTY_USER_PEPPER_ACTIONS;
  }

  @NonNull @Override public JsonContext.Builder getAnalyticsParams() {
    JsonContext.Builder trackingParams = new JsonContext.Builder();
    trackingParams.put("screen_name", screenName);
    trackingParams.put("user_id", userId);
    return trackingParams;
  }

  /**
   * Builds the cursor loader for this user's actions, newest first; other ids are left to the
   * superclass.
   */
  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {

    switch (id) {

      case R.id.loader_query_pepper_actions:

        long userId = args.getLong(ARG_USER_ID, -1L);

        String[] projection = new String[] {
            // Action
            "actions_id",
            "actions_text",
            "actions_type_id",
            "actions_thread_id",
            "actions_comment_id",
            "actions_updated",
            "actions_force_generic_display",
            "actions_image_uri",
            // Thread
            "threads_title",
            "threads_type",
            "threads_icon_list_url",
            "threads_expired",
            "threads_is_nsfw",
            "threads_is_trending",
            "threads_is_super_hot",
            "threads_temperature_level",
            "threads_submitted",
            "threads_previous_vote",
            "threads_tracking_pixel_url",
            "threads_display_price_as_free",
            "threads_display_update_pending",
            "threads_status",
            "threads_show_bumped_status",
            // Merchant
            "merchants_name",
            // User
            "users_username",
            "users_has_profile_user_type_banner",
            "users_user_type_icon_url",
            "users_flags"
        };

        // Without a user id in the bundle the filter value becomes "-1".
        String selection = "actions_user_id = ?";

        String selectionArgs[] = new String[] { String.valueOf(userId) };

        String sortOrder = "actions_updated DESC"; // Show latest actions first

        return new UriCursorLoader(this.getContext(),
            app.ixdetix.ContentUris.actionsThreadsUsersMerchantsUri, projection, selection, selectionArgs,
            sortOrder);
    }

    return super.onCreateLoader(id, args);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {

    switch (loader.getId()) {

      case R.id.loader_query_pepper_actions:
        return;
    }

    super.onLoaderReset(loader);
  }

  /**
   * Called through TextCallback; sends a tracking pixel event for the given id with this
   * fragment's ocular context.
   */
  @Override public void onResult(String eventId) {
    eventBus.sendAnalyticsEvent(TrackingEvent.trackingPixel(eventId, getOcularContext()));
  }

  //------------------------------------------
  // Pepper action list
  //------------------------------------------

  @Override public void onLoadMore(@NonNull RecyclerView viewGroup) {
    loadFooterActions();
  }

  @Override
  public void onSectionChanged(@NonNull RecyclerView list, int section, int firstItemPosition) {

    // Section 0 starts a latest load only when no latest loader is registered.
    if (section == 0) {

      // Load the newest pepper actions and skip if already running
      Loader loader = getLoaderManager().getLoader(R.id.loader_get_pepper_actions_latest);
      if (loader == null) loadLatestActions();

    } else {

      // Other sections fetch a window that starts at the first visible row and spans up to 25
      // rows. For example, first row 10 with 30 rows gives partialMax 34, clamped to 29; first row
      // 3 with 100 rows gives 27.
      int cursorCount = adapter.getCursorCount();
      if (cursorCount > 0) {

        long after =  adapter.getLongValueAt(
            adapter.getCursorPosition(firstItemPosition), "actions_updated");

        int partialMax = firstItemPosition + 25 - 1;
        if (partialMax > cursorCount - 1) partialMax = cursorCount - 1;

        long notAfter = adapter.getLongValue(partialMax, "actions_updated");

        // If either timestamp is not positive, the request is skipped.
        if (after > 0 && notAfter > 0) {
          Bundle args = new Bundle(3);
          args.putLong(ARG_USER_ID, userId);
          args.putLong("arg:after", after);
          args.putLong("arg:not_after", notAfter);
          // The partial result is routed through onLoadFinishedWithData to handlePartialAction.
          getLoaderManager().initLoader(R.id.loader_get_pepper_actions_partial, args, loaderCallbacks5);
        }
      }
    }
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    switch (loader.getId()) {

      case R.id.loader_query_pepper_actions:

        UriCursorLoader uriCursorLoader = (UriCursorLoader) loader;
        // When the activity is finishing, the cursor is dropped and none of the empty-state or
        // refresh steps run.
        if (getActivity().isFinishing()) {

          uriCursorLoader.toString();
          adapter.swapCursor(null);

        } else {

          adapter.swapCursor(data);
          showEmptyStateIfNeeded();

          if (data != null) {
            // The first non-null cursor triggers a sync; after that, a result with zero rows sets
            // the empty-actions view.
            if (firstRequestDone) {

              // Refresh through sync if first sync
              firstRequestDone = false;
              refreshContent(true);

            } else if (data.getCount() == 0) {
              // Show the empty state for zero results
              emptyView.setType(EmptyView.Type.EMPTY_USER_PEPPER_ACTIONS);
            }
          }
        }
        return;
    }

    super.onLoadFinished(loader, data);
  }

  /**
   * Starts a latest load on every refresh, whether or not the list already has rows.
   */
  @Override public void refreshContent(boolean async) {
    super.refreshContent(async);

    // Load latest pepper-actions
    loadLatestActions();
  }

  //------------------------------------------
  // Loader callbacks
  //------------------------------------------

  @Override public int[] getLoaderIds4(int size) {

    // Grows the array by three and fills the last three slots; for example, size 2 gives length 5
    // with the ids at 2, 3 and 4.
    int[] loaderIds = new int[size + 3];

    loaderIds[size] = R.id.loader_get_pepper_actions_latest;
    loaderIds[size + 1] = R.id.loader_get_pepper_actions_footer;
    loaderIds[size + 2] = R.id.loader_get_pepper_actions_partial;

    return loaderIds;
  }

  @Override public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int status, Bundle data) {

    switch (id) {

      case R.id.loader_get_pepper_actions_latest:

        handleLatestAction(status, data);
        return;

      case R.id.loader_get_pepper_actions_footer:

        handleFooterAction(status);
        return;

      case R.id.loader_get_pepper_actions_partial:

        handlePartialAction(status);
        return;
    }

    super.onLoadFinishedWithData(id, loader, status, data);
  }

  @Override public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {

    switch (id) {

      case R.id.loader_get_pepper_actions_latest:
      case R.id.loader_get_pepper_actions_footer:
      case R.id.loader_get_pepper_actions_partial:
        return;
    }

    super.onLoaderResetWithData(id, loader);
  }

  @Override public app.tasks.runner.Loader createLoader(int id, Bundle args) {

    switch (id) {

      case R.id.loader_get_pepper_actions_latest:

        // Latest and footer both use ActionsSyncTask; they differ only in their bundles, which
        // carry an optional partial window for latest and "arg:after" for the footer.
        return new ActionsSyncTask(getContext(), args);

      case R.id.loader_get_pepper_actions_footer:

        return new ActionsSyncTask(getContext(), args);

      case R.id.loader_get_pepper_actions_partial:

        return new ActionsFetchTask(getContext(), args);
    }

    return super.createLoader(id, args);
  }

  //------------------------------------------
  // Pepper actions loading
  //------------------------------------------

  public final void handleLatestAction(int status, Bundle data) {

    // 1 needs no action; 2 is reported without the ocular context; 61520 and 61534 notify the host
    // and clear the list; any other status is reported with the ocular context. The casts require
    // the host activity to be a UserProfileActivity.
    switch (status) {

      case 1:

        break;

      case 2:

        ErrorHandler.handleError(this, status, data, false);
        break;

      case 61520:

        ((UserProfileActivity) getActivity()).showUserDeleted();
        adapter.swapCursor(null);

        ErrorHandler.handleError(this, status, data, false);

        break;

      case 61534:

        ((UserProfileActivity) getActivity()).showUserNotFound();
        adapter.swapCursor(null);

        ErrorHandler.handleError(this, status, data, false);

        break;

      default:

        ErrorHandler.handleError(this, status, data, getOcularContext());
        break;
    }

    // Runs after every branch, so the refresh indicator stops whatever the status.
    stopRefreshing();
  }

  public final void handleFooterAction(int status) {

    // 1 or 2 sets tail type 2; 61520 or 61534 only notify the host and leave the tail as it is;
    // any other status sets tail type 1. loadFooterActions sets type 0 while a request runs.
    switch (status) {

      case 1:
      case 2:

        adapter.setTailType(2);

        break;

      case 61520:

        ((UserProfileActivity) getActivity()).showUserDeleted();

        break;

      case 61534:

        ((UserProfileActivity) getActivity()).showUserNotFound();

        break;

      default:
        adapter.setTailType(1);
    }
  }

  public final void handlePartialAction(int status) {

  }

  /**
   * Always sends the user id. When the list has rows, it adds the timestamps of row 0 and of row
   * min(24, count - 1); with 10 rows, for example, these are rows 0 and 9.
   */
  public final void loadLatestActions() {

    // Create bundle
    Bundle args = new Bundle(3);
    args.putLong(ARG_USER_ID, userId);

    // Get the partial loading interval
    int cursorCount = adapter.getCursorCount();
    if (cursorCount > 0) {

      long partialAfter = adapter.getLongValue(0, "actions_updated");

      int partialMax = 24;
      if (partialMax > cursorCount - 1) partialMax = cursorCount - 1;

      long partialNotAfter = adapter.getLongValue(partialMax, "actions_updated");

      if (partialAfter > 0 && partialNotAfter > 0) {

        args.putLong("arg:partial_after", partialAfter);
        args.putLong("arg:partial_not_after", partialNotAfter);
      }
    }

    // Init loader (loader callbacks will handle the result)
    getLoaderManager().initLoader(R.id.loader_get_pepper_actions_latest, args, loaderCallbacks5);
  }

  /**
   * Continues from the last row's timestamp. A non-positive value, such as from an empty list,
   * starts nothing and leaves the tail unchanged.
   */
  public final void loadFooterActions() {

    // Get a final timestamp (if available) to start the request from
    long after = adapter.getLastLongValue("actions_updated");
    if (after > 0) {

      // Create bundle
      Bundle args = new Bundle(2);
      args.putLong(ARG_USER_ID, userId);
      args.putLong("arg:after", after);

      // Init loader (loader callbacks will handle the result)
      getLoaderManager().initLoader(R.id.loader_get_pepper_actions_footer, args, loaderCallbacks5);

      // Adapt the tail view to indicate that the footer is now loading
      adapter.setTailType(0);
    }
  }

  //------------------------------------------
  // Open pepper action detail
  //------------------------------------------

  public void openActionDetail(View v, @NonNull PepperBaseViewHolder viewHolder) {

    // If we have a thread id and comment id
    if (viewHolder.secondaryId > -1 && viewHolder.tertiaryId > -1) {

      // Start deals thread activity
      Activity activity = getActivity();
      activity.startActivity(BaseThreadActivity.createIntent(activity, getOcularContext(), true,
          viewHolder.secondaryId, viewHolder.tertiaryId, viewHolder.primaryId, null));
    }
  }

  //------------------------------------------
  // Tail item click
  //------------------------------------------

  @Override public void onItemClick(View view, TextViewHolder holder) {

    // Reload footer actions
    loadFooterActions();
  }

  //------------------------------------------
  // Lifecycle callbacks
  //------------------------------------------

  @Override public void onAttach(Context context) {
    // Injection runs before super.onAttach, so the @Inject fields are set before onActivityCreated
    // and onResume use them.
    CoroutineUtilsKt.inject(this);

    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {

      // Defaults to true when the key is absent, matching the field's initial value.
      firstRequestDone = savedInstanceState.getBoolean(STATE_FIRST_REQUEST_DONE, true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {

    // On a fresh start the values come from the arguments; after recreation they come from the
    // saved-state keys written in onSaveInstanceState.
    if (savedInstanceState == null) {

      // Read arguments if state not found
      userId = getArguments().getLong(ARG_USER_ID, -1L);
      screenName = getArguments().getString(ARG_SCREEN_NAME, "no_value");

    } else {

      userId = savedInstanceState.getLong(STATE_ID, -1L);
      screenName = savedInstanceState.getString(ARG_SCREEN_NAME, "no_value");
    }

    // userId and screenName are already set when the superclass callback runs.
    super.onActivityCreated(savedInstanceState);

    UserActionAdapter.UserActionListener clickListener = this;

    RequestManager imageLoader = Glide.with(this);

    TextCallback textLinkListener = this;

    // The adapter starts with a null cursor, and onLoadFinished swaps the loaded cursor in.
    adapter = new UserActionAdapter(getContext(), null, clickListener,
        imageLoader, textLinkListener);

    setAdapter(adapter);

    recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), false));

    // Without a valid user id the cursor loader is never started.
    if (userId > -1) {

      LoaderManager loaderManager = getLoaderManager();
      Loader loader = loaderManager.getLoader(R.id.loader_query_pepper_actions);
      // Only a new loader needs the bundle; an existing one is reconnected with null arguments,
      // since arguments are used only when the loader is created.
      if (loader == null) {

        Bundle args = new Bundle(1);
        args.putLong(ARG_USER_ID, userId);

        loaderManager.initLoader(R.id.loader_query_pepper_actions, args, this);

      } else {

        loaderManager.initLoader(R.id.loader_query_pepper_actions, null, this);
      }
    }

    // Scoped to the activity, so the same SelectionViewModel instance is shared with other
    // fragments of that activity. Its events are observed for the view's lifetime.
    ViewModel selectionViewModel = new ViewModelProvider(getActivity(), viewModelFactory)
        .get(SelectionViewModel.class);

    ((SelectionViewModel) selectionViewModel).getEvents()
        .observe(getViewLifecycleOwner(), new ProfileUserObserver(this));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Looked up in the activity's layout, so it can be null; reset checks for that.
    appBarLayout = getActivity().findViewById(R.id.appbar_layout);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putLong(STATE_ID, userId);
    // Stored under ARG_SCREEN_NAME, which is the key onActivityCreated reads back.
    outState.putString(ARG_SCREEN_NAME, screenName);
    outState.putBoolean(STATE_FIRST_REQUEST_DONE, firstRequestDone);
  }

  @Override public void onResume() {
    super.onResume();

    // Sent on every resume, not only the first.
    eventBus.sendAnalyticsEvent(
        new TrackingEvent.NamedEvent.ScreenViewEvent("own_user_profile_activities"));
  }

  //------------------------------------------
  // Dependency injection
  //------------------------------------------

  @Override
  public AndroidInjector<Object> androidInjector() {
    return androidInjector;
  }

  //------------------------------------------
  // Reset
  //------------------------------------------

  @Override public void reset() {

    // Scrolls to the top and, when the app bar was found, expands it with animation.
    scrollToFirst(true);

    if (appBarLayout != null)
      appBarLayout.setExpanded(true, true);
  }

  /**
   * Shows the list once the swapped cursor holds rows; with none it shows the empty view and
   * reloads, as the adapter's observer does on every change.
   */
  public void showEmptyStateIfNeeded() {
    adapterObserver.onChanged();
  }
}
