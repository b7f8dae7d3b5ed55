/*
 * Shows the signed-in user's activity feed as a list backed by a local content query, and keeps
 * that query's rows fresh through numbered background tasks. The cursor loader reads activity rows
 * newest first and hands them to bindCursor, which fills the adapter and may start one refresh.
 * Scrolling, tail clicks and menu actions start tasks through the LoaderManager, and each task's
 * result code comes back to onLoadFinishedWithData, which sends it to a handle method that updates
 * the list tail, the empty view or a snackbar. Login changes from the injected session cache reach
 * the options menu through ActivitiesObserver.
 */
package app.ui.account;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.CoroutineUtilsKt;
import app.ui.listeners.ListDividerDecoration;

import app.analytics.dispatch.AnalyticsEventSender;
import app.analytics.event2.TrackingEvent;
import app.content.editor.ViewPagerListFragment;
import app.deals.thread.list.PepperActivityAdapter;
import app.ui.viewholders.TextViewHolder;
import app.ui.contextmenu.ItemContextInfo;
import app.sync.task.ActivityTask;
import app.sync.task.ResetTask;
import app.sync.task.ActivitiesSyncTask;
import app.sync.task.ActivitiesFetchTask;
import app.data.cursor.UriCursorLoader;
import app.ixdetix.AppHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.ContentUris;
import app.ixdetix.ErrorHandler;
import app.helpers.CommonHelpers;
import app.feed.model.CurrentUser;
import app.feed.model.JsonContext;
import app.image.binding.AppInstanceInfoCache;
import app.image.binding.TextCallback;
import app.threads.SelectionState;
import app.notifications.work.CancelNotificationScheduler;

public class PepperActivitiesFragment extends ViewPagerListFragment<RecyclerView, PepperActivityAdapter> implements PepperActivityAdapter.PepperActivityCallbacks, TextCallback, SelectionState, HasAndroidInjector {

    /**
     * Starts true and is set to false by the first refresh that bindCursor starts. It is saved
     * across instance state, so after a configuration change the restored value prevents that
     * automatic refresh from running again.
     */
    public boolean firstRequestDone = true;
    /**
     * Set true in onSaveInstanceState and reset in onResume, so bindCursor starts no refresh
     * between saving state and the next resume.
     */
    public boolean stateSaved = false;
    @Inject
    public DispatchingAndroidInjector<Object> injector;
    @Inject
    public AppInstanceInfoCache sessionManager;
    @Inject
    public CancelNotificationScheduler pushTopics;
    @Inject public AnalyticsEventSender dispatcher;

    /**
     * The empty view type used for this screen. bindCursor and handleLatestAction set the same
     * type directly.
     */
    @Override public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_PEPPER_ACTIVITIES;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // Tracking parameters that name this screen. onResult also sends them with every tracking
        // pixel.
        return CommonHelpers.createRequestHeader("screen_name", "own_user_profile_activities");
    }

    // region Cursor loader
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the activities query id is built here. Any other id goes to the superclass.
        switch (id) {
            case R.id.loader_query_pepper_activities: {
                return createActivitiesCursorLoader();
            }
        }

        return super.onCreateLoader(id, args);
    }

    /**
     * A click on a text row loads more rows, the same as reaching the end of the list in
     * onLoadMore.
     */
    @Override public void onItemClick(View view, TextViewHolder holder) {
        loadNewerActivities();
    }

    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_pepper_activities: {
                // New query rows go to the adapter and may trigger the first refresh.
                bindCursor(cursor);
                break;
            }
            default: {
                super.onLoadFinished(loader, cursor);
                break;
            }
        }
    }

    @Override public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_pepper_activities: {
                // The activities query needs no cleanup here and is kept away from the superclass.
                break;
            }
            default: {
                super.onLoaderReset(loader);
                break;
            }
        }
    }

    @Override public void onSectionChanged(RecyclerView recyclerView, int delta, int visibleItemCount) {
        // A delta of zero loads the latest page, but only if no latest-page loader exists yet, so
        // repeated calls do not queue more requests.
        if (delta == 0) {
            if (getLoaderManager().getLoader(R.id.loader_get_pepper_activities_latest) == null) {
                loadLatestActivities();
            }
        } else {
            int activitiesCount = adapter.getCursorCount();

            if (activitiesCount > 0) {
                // Reads the creation time at the row for the first visible position. It then reads
                // the time at the end of a window of up to 25 rows starting there, which is
                // clamped to the last cursor row. Example: visibleItemCount 10 and 20 rows gives
                // diggInItem 34, clamped to 19.
                final long afterDate = adapter.getLongValueAt(adapter.getCursorPosition(visibleItemCount), "activities_created");
                int diggInItem = (visibleItemCount + 25) - 1;

                final int lastVisibleItem = diggInItem > activitiesCount - 1 ? activitiesCount - 1 : diggInItem;
                final long notAfterDate = adapter.getLongValue(lastVisibleItem, "activities_created");

                // Both timestamps must be positive. If a value is missing or zero, no partial
                // fetch is requested.
                if (afterDate > 0 && notAfterDate > 0) {
                    final Bundle params = CommonHelpers.createBundleWithLong(2, "arg:after", afterDate);
                    params.putLong("arg:not_after", notAfterDate);
                    // initLoader reuses a loader that already exists with this id rather than
                    // starting another one.
                    getLoaderManager().initLoader(R.id.loader_get_pepper_activities_partial, params, loaderCallbacks5);
                }
            }
        }
    }
    // endregion

    // region Initial
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = requireContext();

        // Reporting the shortcut and cancelling notifications happen only on a fresh start. After
        // a configuration change, savedInstanceState is non-null and the saved first-request flag
        // is restored instead.
        if (savedInstanceState == null) {
            // Report usage of the notifications launcher shortcut.
            Context shortcutContext = requireContext();
            // ShortcutManager and reportShortcutUsed exist only from API 25, and "shortcut" is the
            // value of Context.SHORTCUT_SERVICE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = (ShortcutManager) shortcutContext.getSystemService("shortcut");
                if (shortcutManager != null) {
                    shortcutManager.reportShortcutUsed("notifications");
                }
            }

            pushTopics.enqueueCancelNotification("community");
            pushTopics.enqueueCancelNotification("event");
        } else {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", firstRequestDone);
        }

        // The adapter starts with no cursor. Rows arrive later through onLoadFinished and
        // bindCursor.
        adapter = new PepperActivityAdapter(context, null, this, Glide.with(this), this);
        setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, false));
        // The observer is tied to the view lifecycle, so it stops receiving login changes when the
        // view is destroyed.
        this.sessionManager.userProfileData.observe(this.getViewLifecycleOwner(), new app.ui.account.ActivitiesObserver(this));
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so sessionManager, pushTopics and dispatcher are
        // set before onActivityCreated and onResume use them.
        CoroutineUtilsKt.inject(this);
        super.onAttach(context);
    }

    @Override public boolean onContextItemSelected(MenuItem item) {
        ItemContextInfo itemContextMenuInfo = (ItemContextInfo) item.getMenuInfo();

        if (item.getItemId() == R.id.menu_mark_read) {
            // The item id from the long-pressed row's context info becomes the activity id
            // argument of the mark-read task.
            final Bundle params = CommonHelpers.createBundleWithLong(1, "arg:activity_id", itemContextMenuInfo.itemId);
            // restartLoader is used here, not initLoader, so each selection starts a new task with
            // that row's id rather than reusing an earlier one.
            getLoaderManager().restartLoader(R.id.loader_post_pepper_activity_mark_read, params, loaderCallbacks5);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu and onPrepareOptionsMenu would not run for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Activity activity = requireActivity();
        activity.getMenuInflater().inflate(R.menu.fragment_pepper_activity_context_menu, menu);
        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_pepper_activity);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_pepper_activities, menu);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_mark_all_read) {
            LoaderManager loaderManager = getLoaderManager();
            // initLoader with no arguments. A mark-all-read task that already exists under this id
            // is reused, not started again.
            loaderManager.initLoader(R.id.loader_pepper_activities_read_all, null, loaderCallbacks5);
            return true;
        } else if (itemId == R.id.menu_notification_settings) {
            Analytics.logOpenNotifSettings(requireContext());
            PreferenceActivity.openPepperNotificationSettings(requireContext());
            return true;
        }

        return false;
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        // Mark all read menu item.
        final boolean isEmpty = hasEmptyState();
        MenuItem markAllReadMenu = menu.findItem(R.id.menu_mark_all_read);
        if (markAllReadMenu != null) {
            markAllReadMenu.setVisible(!isEmpty);
        }

        // notification settings menu
        MenuItem notificationSettingsMenu = menu.findItem(R.id.menu_notification_settings);
        if (notificationSettingsMenu != null) {
            notificationSettingsMenu.setVisible(isUserLoggedIn());
        }
    }

    @Override public void onResume() {
        super.onResume();

        stateSaved = false;

        // A screen view event is sent on every resume, not only on the first creation.
        dispatcher.sendAnalyticsEvent(new TrackingEvent.NamedEvent.ScreenViewEvent("notifications"));
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Persists firstRequestDone, which onActivityCreated reads back under the same key.
        outState.putBoolean("state:first_request_done", firstRequestDone);

        stateSaved = true;
    }
    // endregion

    // region Result Callback
    @Override public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int resultCode, Bundle data) {
        // Each task id is matched to its handler. The cast names the task class that createLoader
        // built for that id. Partial fetch results go to doNothing, whose body is empty.
        switch (id) {
            case R.id.loader_get_pepper_activities_footer: {
                final ActivitiesSyncTask syncTask = (ActivitiesSyncTask) loader;
                handleFooterAction(resultCode, data);
                break;
            }
            case R.id.loader_get_pepper_activities_latest: {
                final ActivitiesSyncTask syncTask = (ActivitiesSyncTask) loader;
                handleLatestAction(resultCode, data);
                break;
            }
            case R.id.loader_get_pepper_activities_partial: {
                final ActivitiesFetchTask activitiesFetchTask = (ActivitiesFetchTask) loader;
                doNothing(resultCode);
                break;
            }
            case R.id.loader_pepper_activities_read_all: {
                final ResetTask resetTask = (ResetTask) loader;
                handleMarkAllReadAction(resultCode, data);
                break;
            }
            case R.id.loader_post_pepper_activity_mark_read: {
                final ActivityTask activityTask = (ActivityTask) loader;
                handleMarkReadAction(resultCode, data);
                break;
            }
            default: {
                super.onLoadFinishedWithData(id, loader, resultCode, data);
                break;
            }
        }
    }

    @Override public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
        // All of these ids, including the smileys query, need no reset work here. Other ids go to
        // the superclass.
        switch (id) {
            case R.id.loader_get_pepper_activities_footer:
            case R.id.loader_get_pepper_activities_latest:
            case R.id.loader_get_pepper_activities_partial:
            case R.id.loader_pepper_activities_read_all:
            case R.id.loader_post_pepper_activity_mark_read:
            case R.id.loader_query_smileys: {
                break;
            }

            default: {
                super.onLoaderResetWithData(id, loader);
                break;
            }
        }
    }

    @Override
    public app.tasks.runner.Loader createLoader(int id, Bundle args) {
        // The footer and latest ids share one task class and differ only in the arguments their
        // callers pass.
        switch (id) {
            case R.id.loader_get_pepper_activities_footer:
            case R.id.loader_get_pepper_activities_latest: {
                return new ActivitiesSyncTask(requireContext(), args);
            }
            case R.id.loader_get_pepper_activities_partial: {
                return new ActivitiesFetchTask(requireContext(), args);
            }
            case R.id.loader_pepper_activities_read_all: {
                return new ResetTask(requireContext(), args);
            }
            case R.id.loader_post_pepper_activity_mark_read: {
                return new ActivityTask(requireContext(), args);
            }
            default: {
                return super.createLoader(id, args);
            }
        }
    }
// endregion

    @Override public void onLoadMore(RecyclerView recyclerView) {
        loadNewerActivities();
    }

    @Override public void onResult(final String streamId) {
        final JsonContext.Builder dispatchInfo = this.getTrackingParams();
        // Send event.
        this.dispatcher.sendAnalyticsEvent(TrackingEvent.trackingPixel(streamId, dispatchInfo.build()));
    }

    @Override public void refreshContent(boolean resetContent) {
        // When no user is signed in, this returns before calling the superclass, so neither the
        // base refresh nor the latest-page fetch runs.
        if (!isUserLoggedIn()) {
            return;
        }
        super.refreshContent(resetContent);
        loadLatestActivities();
    }

    @Override public int[] getLoaderIds4(int loaderBaseId) {
        // The array has room for loaderBaseId leading slots plus the five task ids of this screen.
        // Example: base 2 gives length 7, with ids in slots 2 to 6 and slots 0 and 1 left at zero.
        int[] loaderIds = new int[5 + loaderBaseId];
        int loaderIdsIndex = 0;

        loaderIds[loaderBaseId + loaderIdsIndex++] = R.id.loader_get_pepper_activities_latest;
        loaderIds[loaderBaseId + loaderIdsIndex++] = R.id.loader_get_pepper_activities_footer;
        loaderIds[loaderBaseId + loaderIdsIndex++] = R.id.loader_get_pepper_activities_partial;
        loaderIds[loaderBaseId + loaderIdsIndex++] = R.id.loader_pepper_activities_read_all;
        loaderIds[loaderBaseId + loaderIdsIndex++] = R.id.loader_post_pepper_activity_mark_read;
        return loaderIds;
    }

    public final boolean isUserLoggedIn() {
        // Only the authenticated CurrentUser subtype counts as signed in. A null or other value
        // returns false.
        final CurrentUser currentUser = this.sessionManager.userProfileData.getValue();
        return currentUser != null && currentUser instanceof CurrentUser.Authenticated;
    }

    public final void bindCursor(final Cursor cursor) {
        adapter.swapCursor(cursor);
        // Check pending position.
        restorePendingPosition();

        if (cursor != null) {
            // When the fragment is not visible, or the first refresh has already run, the only
            // step is showing the empty view for zero rows. Otherwise, unless state was just
            // saved, the first request is marked done and a full refresh starts. Clearing the flag
            // first makes later cursor deliveries take the other branch.
            if (!getUserVisibleHint() || !firstRequestDone) {
                if (cursor.getCount() == 0) {
                    emptyView.setType(EmptyView.Type.EMPTY_PEPPER_ACTIVITIES);
                }
            } else if (!stateSaved) {
                firstRequestDone = false;
                refreshContent(true);
            }
        }
    }

    public final void doNothing(int data) {
    }

    public final void handleFooterAction(int resultCode, Bundle data) {
        // Result codes 1 and 2 set tail type 2. Code 5 goes to the error handler and leaves the
        // tail as it was. Every other code sets tail type 1. loadNewerActivities sets type 0 while
        // its request runs.
        switch (resultCode) {
            case 1:
            case 2: {
                adapter.setTailType(2);
                break;
            }
            case 5:
                ErrorHandler.handleError(this, resultCode, data, false);
                break;
            default: {
                adapter.setTailType(1);
                break;
            }
        }
    }

    public final void handleLatestAction(int resultCode, Bundle data) {
        // Code 1 shows the empty view. Codes 2 and 5 go to the error handler with false as the
        // last argument, and other codes with getOcularContext().
        switch (resultCode) {
            case 1: {
                emptyView.setType(EmptyView.Type.EMPTY_PEPPER_ACTIVITIES);
                break;
            }
            case 2:
            case 5:
                ErrorHandler.handleError(this, resultCode, data, false);
                break;
            default:
                ErrorHandler.handleError(this, resultCode, data, getOcularContext());
                break;
        }
        // Runs after every branch, so the refresh indicator stops whatever the result code.
        stopRefreshing();
    }

    public final void handleMarkAllReadAction(int resultCode, Bundle data) {
        // Codes 1 and 2 confirm with a long snackbar. Code 3 passes the activity, not the
        // fragment, to the error handler. Code 5 passes false, and other codes pass
        // getOcularContext().
        switch (resultCode) {
            case 1:
            case 2: {
                AppHelpers.showSnackbar(requireActivity(), Snackbar.LENGTH_LONG, R.string.snackbar_activities_marked_as_read);
                break;
            }
            case 3: {
                ErrorHandler.handleError(requireActivity(), resultCode, data, getOcularContext());
                break;
            }
            case 5:
                ErrorHandler.handleError(this, resultCode, data, false);
                break;
            default:
                ErrorHandler.handleError(this, resultCode, data, getOcularContext());
                break;
        }
    }

    public final void handleMarkReadAction(int resultCode, Bundle data) {
        // Same result mapping as mark-all-read, with a message for a single row.
        switch (resultCode) {
            case 1:
            case 2: {
                AppHelpers.showSnackbar(requireActivity(), Snackbar.LENGTH_LONG, R.string.snackbar_activity_marked_as_read);
                break;
            }
            case 3: {
                ErrorHandler.handleError(requireActivity(), resultCode, data, getOcularContext());
                break;
            }
            case 5:
                ErrorHandler.handleError(this, resultCode, data, false);
                break;
            default:
                ErrorHandler.handleError(this, resultCode, data, getOcularContext());
                break;
        }
    }

    public final void loadLatestActivities() {
        // With no rows the task starts with null arguments. Otherwise the window covers cursor
        // rows 0 to 24, clamped to the last row. Example: 10 rows gives diggInItem 24, clamped to
        // 9.
        int activitiesCount = adapter.getCursorCount();

        Bundle params = null;

        if (activitiesCount > 0) {
            long afterDate = adapter.getLongValue(0, "activities_created");
            int diggInItem = (0 + 25) - 1;

            final int lastVisibleItem = diggInItem > activitiesCount - 1 ? activitiesCount - 1 : diggInItem;
            final long notAfterDate = adapter.getLongValue(lastVisibleItem, "activities_created");

            // The partial arguments are added only when both window timestamps are positive. If
            // either is not, the task still starts, with null arguments.
            if (afterDate > 0 && notAfterDate > 0) {
                params = CommonHelpers.createBundleWithLong(2, "arg:partial_after", afterDate);
                params.putLong("arg:partial_not_after", notAfterDate);
            }
        }

        // initLoader keeps a latest-page task that is already running, so repeated refreshes do
        // not start a second one.
        getLoaderManager().initLoader(R.id.loader_get_pepper_activities_latest, params, loaderCallbacks5);
    }

    public final void loadNewerActivities() {
        // The creation time of the adapter's last row is the lower bound for the next page. If it
        // is zero or missing, nothing loads and the tail type stays unchanged.
        final long lastDate = adapter.getLastLongValue("activities_created");

        if (lastDate > 0) {
            final Bundle params = CommonHelpers.createBundleWithLong(1, "arg:after", lastDate);
            getLoaderManager().initLoader(R.id.loader_get_pepper_activities_footer, params, loaderCallbacks5);
            // Tail type 0 is set only after the footer task has been requested. handleFooterAction
            // later replaces it with 1 or 2.
            adapter.setTailType(0);
        }
    }

    // region Cursor loader
    public final UriCursorLoader createActivitiesCursorLoader() {
        // Each column read elsewhere by name, such as activities_created used for the page bounds,
        // must be in this projection, or those reads find no column.
        final String[] projection = new String[]{
                "activities_id",
                "activities_display_type",
                "activities_destination_hash",
                "activities_icon",
                "activities_line1",
                "activities_line2",
                "activities_line3",
                "activities_created",
                "activities_thread_id",
                "activities_badge_id",
                "activities_read",
                "activities_type_id",
                "destinations_canonical_url",
                "destinations_destination_type",
                "destinations_tab",
                "destinations_section",
                "destinations_field_type",
                "destinations_field_name",
                "destinations_group_id",
                "destinations_group_name",
                "destinations_merchant_id",
                "destinations_event_id",
                "destinations_query",
                "destinations_thread_id",
                "destinations_thread_type_id",
                "destinations_comment_id",
                "destinations_additional_info_id",
                "destinations_update_id",
                "destinations_user_id",
                "destinations_username",
                "destinations_hash_code",
                "destinations_url",
                "destinations_bririnia_campaign_id",
                "destinations_bririnia_campaign_url",
                "destinations_recipient",
                "destinations_subject",
                "destinations_body",
                "destinations_append_debug_info_to_body",
                "destinations_utm_thread_list",
                "destinations_utm_referrer",
                "destinations_pre_filled_fields_title",
                "destinations_pre_filled_fields_description",
                "destinations_pre_filled_fields_url",
                "destinations_pre_filled_fields_code",
                "exploration_definition_section",
                "top_display_title",
                "top_display_image_url",
                "top_display_template",
                "criteria_query",
                "criteria_tab",
                "criteria_group_id",
                "criteria_merchant_id",
                "criteria_event_id",
                "criteria_user_id",
                "threads_id",
                "threads_title",
                "threads_icon_list_url",
                "threads_type",
                "threads_submitted",
                "threads_temperature_rating",
                "threads_temperature_level",
                "threads_previous_vote",
                "threads_is_trending",
                "threads_expired",
                "threads_is_nsfw",
                "threads_price",
                "threads_shipping_price",
                "threads_is_shipping_free",
                "threads_price_off",
                "threads_is_free_shipping_voucher",
                "threads_comment_count",
                "threads_tracking_pixel_url",
                "threads_display_price_as_free",
                "threads_show_bumped_status",
                "users_username",
                "users_flags",
                "merchants_name",
                "badges_id",
                "badges_name",
                "badges_description",
                "badges_uri_large_large",
                "badges_image_greyscale_uri_large",
        };

        // No selection, so every activity row is read. Sorting by creation time descending puts
        // the largest timestamp at position 0, and the id breaks ties so rows with equal
        // timestamps keep a fixed order.
        return new UriCursorLoader(requireContext(), ContentUris.ActivitiesContentUri, projection, null, null, "activities_created DESC, activities_id DESC");
    }
    // endregion

    @Override public AndroidInjector<Object> androidInjector() {
        // Returns the injected dispatcher, so child components of this fragment can be injected
        // through it.
        return injector;
    }

    /**
     * Holds the fragment and refreshes its options menu whenever the login value changes.
     */
    private static class ActivitiesObserver implements Observer<CurrentUser> {
        private final PepperActivitiesFragment target;

        public ActivitiesObserver(final PepperActivitiesFragment target) {
            super();
            this.target = target;
        }

        public void onChanged(final CurrentUser data) {
            // Does nothing if the fragment is no longer attached to an activity, because there is
            // then no menu to invalidate.
            if (this.target == null) return;

            // Menu items depend on the login state.
            final Activity owner = this.target.getActivity();
            if (owner == null) return;
            // Invalidating the menu makes the system call onPrepareOptionsMenu again, which
            // updates the visibility of both menu items.
            owner.invalidateOptionsMenu();
        }
    }
}
