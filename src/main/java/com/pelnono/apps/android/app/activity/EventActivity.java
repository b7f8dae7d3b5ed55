/*
 * Displays one event: a header bound from a local database row, a tabbed EventPagerFragment, a
 * logos image and a countdown to the event start. The event id comes from the intent or from saved
 * state. It drives a cursor loader over the event statistics URI, and each cursor delivered goes
 * through bindEventCursor. bindEventCursor fills the header through the inherited bindHeader,
 * picks the logo URL and starts or stops the CountdownHandler. A separate EventTask loader fetches
 * the event; it is started by reloadEvent from the refresh menu, from onRefreshRequested, or after
 * onNewIntent switches the event. Its result code is handled by handleLoaderResult. eventId is
 * shared state written by several of these paths and read by the loaders, tracking and description
 * sheet.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.mydealz.R;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Inject;

import app.ui.handlers.CountdownHandler;
import app.data.cursor.UriCursorLoader;
import app.ui.sheets.SimpleContentSheet;
import androidx.core.os.BundleKt;
import app.sync.task.EventTask;
import app.presentation.activity.EventInsetsListener;
import app.presentation.activity.EventShareClickListener;
import app.header.CursorHeaderActivity;
import app.ixdetix.Analytics;
import app.ixdetix.ContentUris;
import app.ixdetix.DestinationIntents;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import app.ixdetix.glide.GlideCacheKeyFactory;
import app.CoroutineUtilsKt;
import app.event.ui.EventPagerFragment;
import app.ui.display.UpdateRequest;
import app.navigation.SelectionViewModel;
import app.feed.model.JsonContext;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class EventActivity extends CursorHeaderActivity implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>,
        CountdownHandler.ActivityHost, dagger.android.HasAndroidInjector {

    /*****************************************************************************
     * Constants
     *****************************************************************************/

    public static final int DEFAULT_TAB = 0;

    /*****************************************************************************
     * Dependency injection
     *****************************************************************************/

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    /*****************************************************************************
     * Views
     *****************************************************************************/

    public PepperCallToActionsLayout callToActionsLayout;
    /**
     * Hidden in onCreate and shown only while the event's start date lies in the future.
     */
    public TextView countdownView;
    /**
     * Hidden whenever the cursor has no usable logos URL.
     */
    public ImageView logosView;
    public PepperCallToActionsButton shareButton;

    /*****************************************************************************
     * Fragments
     *****************************************************************************/

    public EventPagerFragment viewPagerFragment;

    /*****************************************************************************
     * Parameters
     *****************************************************************************/

    public long eventId = -1L;
    /**
     * Created lazily by bindEventCursor for a future start date, paused in onPause, and set to
     * null once a running countdown is stopped.
     */
    public CountdownHandler countdownHandler;
    public boolean isRefreshing;
    /** Set when onNewIntent switches the event; bindEventCursor then fetches the new event once. */
    public boolean shouldReload;

    /*****************************************************************************
     * Properties to adapt to the UI
     *****************************************************************************/

    @Override
    public int getPlaceholderImageRes() {
        return R.drawable.placeholder_event_image_92dp;
    }

    @Override
    public String getImageColumnName() {
        return "events_icon_detail_url";
    }

    @Override
    public String getFirstHalfImageColumnName() {
        // The inherited useTabletLogos flag picks the tablet or the smartphone banner column;
        // column names are used as they stand.
        return useTabletLogos
                ? "events_hero_banner_table_url"
                : "events_hero_banner_smartphone_url";
    }

    @Override
    public String getTitleColumnName() {
        return "events_title";
    }

    @Override
    public String onImageCleared() {
        return "events_description_without_line_breaks";
    }

    @Override
    public String getLinkIdColumnName() {
        return "events_pepper_url";
    }

    @Override
    public int getPermissionDelegate() {
        return R.drawable.bg_event_activity_header;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event;
    }

    @Override
    public int getRightStatIconRes() {
        return R.drawable.ic_merchant_16dp;
    }

    @Override
    public int getRightStatPluralRes() {
        return R.plurals.event_merchants;
    }

    @Override
    public String getRightStatColumnName() {
        return "event_statistics_merchant_count";
    }

    @Override
    public String getLeftStatColumnName() {
        return "event_statistics_active_thread_count";
    }

    @Override
    public int getLeftStatIconRes() {
        return R.drawable.ic_deal_16dp;
    }

    @Override
    public int getLeftStatPluralRes() {
        return R.plurals.event_deals;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // A new builder is made on each call, so the tracking params always carry the current
        // eventId, including after onNewIntent has switched it.
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", "event");
        builder.put("event_id", eventId);
        return builder;
    }

    @Override
    public JsonContext getOcularContext() {
        // Built from the same params, so the ocular context also holds screen_name "event" and the
        // current eventId.
        return getTrackingParams().build();
    }

    /*****************************************************************************
     * Overriding Activity callbacks
     *****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before any view is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // Retrieve the Fragment Manager from the activity
        FragmentManager manager = getSupportFragmentManager();

        // Test if Android called this activity with an active Fragment
        if (savedInstanceState == null) {
            // No Fragment yet, we will create one
            Bundle args = getIntent().getExtras();
            if (args == null) {
                finish();

            } else {
                // A missing event id falls back to -1, and a missing tab falls back to index 1.
                eventId = args.getLong("com.tippingcanoe.mydealz.extra:event_id", -1L);
                int selectedTab = args.getInt("com.tippingcanoe.mydealz.extra:tab", 1);

                // Add the EventFragment
                EventPagerFragment fragment = new EventPagerFragment();
                // bundleOf takes kotlin Pairs. The values are boxed to Long and Integer so the
                // bundle stores them as a long and an int, which is how the fragment's argument
                // keys are typed.
                kotlin.Pair[] pairs = new kotlin.Pair[2];
                Long boxedEventId = eventId;
                pairs[0] = new kotlin.Pair<>("arg:event_id", boxedEventId);
                Integer boxedTab = selectedTab;
                pairs[1] = new kotlin.Pair<>("arg:selected_tab", boxedTab);
                fragment.setArguments(BundleKt.bundleOf(pairs));
                viewPagerFragment = fragment;

                FragmentTransaction builder = manager.beginTransaction();

                builder.add(R.id.content, viewPagerFragment, "EventViewPagerFragment");
                builder.commit();
            }
        } else {
            // Retrieve the EventFragment by its tag
            viewPagerFragment = (EventPagerFragment) manager.findFragmentByTag("EventViewPagerFragment");
        }

        // Test if the activity is still running and initialize fields
        if (!isFinishing()) {
            // Retrieve the activity state if available
            if (savedInstanceState != null) {
                // After recreation the saved id wins over the -1 default. This keeps an event
                // switched by onNewIntent, since the original intent extras would still hold the
                // old id.
                eventId = savedInstanceState.getLong("state:event_id", -1L);
            }

            // Views are looked up only when the activity is not finishing; after the early
            // finish() above, none of this setup runs.
            callToActionsLayout = (PepperCallToActionsLayout) findViewById(R.id.layout_activity_event_header_button_layout);
            shareButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_event_header_button_share);
            shareButton.setOnClickListener(new EventShareClickListener(this));
            countdownView = (TextView) findViewById(R.id.event_countdown);
            logosView = (ImageView) findViewById(R.id.event_logos);

            // Stays hidden until bindEventCursor finds a start date in the future.
            countdownView.setVisibility(View.GONE);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(logosView, new EventInsetsListener(this));

            // Test if the event query loader already exists
            androidx.loader.app.LoaderManager loaderManager = getSupportLoaderManager();
            // When a loader with this id already exists, for example across a configuration
            // change, initLoader reconnects to it and ignores its args, so null is enough.
            // Otherwise the query starts with the event id.
            if (loaderManager.getLoader(R.id.loader_query_event) == null) {
                // Launch a query to get the event from the database
                Bundle args = new Bundle(1);
                args.putLong("arg:event_id", eventId);
                loaderManager.initLoader(R.id.loader_query_event, args, this);
            } else {
                loaderManager.initLoader(R.id.loader_query_event, null, this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.activity_event, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intent.toString();

        Bundle args = intent.getExtras();
        if (args != null && args.containsKey("com.tippingcanoe.mydealz.extra:event_id")) {
            long newEventId = args.getLong("com.tippingcanoe.mydealz.extra:event_id", -1L);
            // Only a different, non-negative id switches the event. A repeated id or a value of -1
            // leaves the current screen as it is.
            if (this.eventId != newEventId && newEventId > -1L) {
                this.eventId = newEventId;

                // The activity-scoped SelectionViewModel publishes an UpdateEvent carrying the new
                // id, so its observers learn about the switch.
                SelectionViewModel model = new androidx.lifecycle.ViewModelProvider(this).get(SelectionViewModel.class);
                Long boxedEventId = newEventId;
                model.getEvents().setValue(new UpdateRequest.UpdateEvent(boxedEventId, null));

                // Consumed by bindEventCursor: once the restarted query delivers, the event is
                // fetched again through reloadEvent.
                shouldReload = true;

                // Start a new query to update the view
                androidx.loader.app.LoaderManager loaderManager = getSupportLoaderManager();
                Bundle loaderArgs = new Bundle(1);
                loaderArgs.putLong("arg:event_id", eventId);
                // restartLoader drops the old query and starts a new one with the new id, whereas
                // initLoader would reuse the old one.
                loaderManager.restartLoader(R.id.loader_query_event, loaderArgs, this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_open_in_browser:
                // The browser opens only when a link is known; otherwise the item does nothing
                // beyond the call to super below.
                if (!TextUtils.isEmpty(linkId)) {
                    DestinationIntents.openUrl(this, linkId);
                }
                break;

            case R.id.menu_refresh:
                // Refresh does two things: it fetches the event again through the task loader, and
                // it refreshes the pager's child fragments.
                reloadEvent();
                if (viewPagerFragment != null) {
                    FragmentManager pagerFragmentManager = viewPagerFragment.getChildFragmentManager();
                    // The Kotlin check throws, naming pagerFragmentManager, if the child fragment
                    // manager is null.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pagerFragmentManager, "pagerFragmentManager");
                    CoroutineUtilsKt.refresh(viewPagerFragment, pagerFragmentManager);
                }
                break;
        }
        // Every item falls through to super, so the return value is always super's, even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Setting the paused flag and removing pending message 60109 stops the ticks while the
        // activity is hidden. The handler keeps its start and end times for bindEventCursor to
        // resume from.
        CountdownHandler handler = countdownHandler;
        if (handler != null) {
            // Stop the countdown updates
            handler.paused = true;
            handler.removeMessages(60109);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "event");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the latest id, which may have been switched by onNewIntent, so onCreate can
        // restore it after recreation.
        outState.putLong("state:event_id", eventId);
    }

    /*****************************************************************************
     * LoaderCallback
     *****************************************************************************/

    @Override
    public int[] getLoaderIds(int offset) {
        // Returns an array of length offset + 1 with this activity's task loader id in the last
        // slot. For example, offset 2 gives {0, 0, loader_get_event}, leaving the earlier slots
        // for the caller.
        int[] loaderIds = new int[offset + 1];
        loaderIds[offset] = R.id.loader_get_event;
        return loaderIds;
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_event:
                // The query selects at most one row by events_id, with the id passed as a string.
                // The id falls back to -1, which matches no row. The projection covers both the
                // header columns and the columns that bindEventCursor reads.
                return new UriCursorLoader(
                        getBaseContext(),
                        ContentUris.eventsStatisticsUri,
                        new String[]{
                                "events_id",
                                "events_title",
                                "events_description_without_line_breaks",
                                "events_start_date",
                                "events_hero_banner_smartphone_url",
                                "events_hero_banner_table_url",
                                "events_icon_detail_url",
                                "events_pepper_url",
                                "events_dashboard_logos_smartphone_url",
                                "events_dashboard_logos_tablet_url",
                                "event_statistics_active_thread_count",
                                "event_statistics_merchant_count"
                        },
                        "events_id = ?",
                        new String[]{String.valueOf(args.getLong("arg:event_id", -1L))},
                        null
                );
        }
        // Any id other than the event query is rejected with an exception.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_event:
                UriCursorLoader cursorLoader = (UriCursorLoader) loader;
                // Every delivery, including re-deliveries after the query restarts, rebinds the
                // whole event section.
                bindEventCursor(cursor);
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_event:
                // Nothing is held here, because bindEventCursor keeps no reference to the cursor.
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    /*****************************************************************************
     * Custom Loader
     *****************************************************************************/

    @Override
    public app.tasks.runner.Loader onCreateTaskLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_event:
                // The bundle built by reloadEvent carries the event id to the task.
                return new EventTask(getBaseContext(), args);
        }

        return super.onCreateTaskLoader(id, args);
    }

    @Override
    public void onLoadFinished(int id, app.tasks.runner.Loader loader, int resultCode, Bundle resultData) {
        switch (id) {
            case R.id.loader_get_event:
                EventTask task = (EventTask) loader;
                // Result codes for the event fetch are handled here; the task object itself is not
                // used.
                handleLoaderResult(resultCode, resultData);
                return;
        }

        // Ids this activity does not own are left to the superclass's own task loaders.
        super.onLoadFinished(id, loader, resultCode, resultData);
    }

    @Override
    public void onLoaderReset(int id, app.tasks.runner.Loader loader) {
        switch (id) {
            case R.id.loader_get_event:
                return;
        }

        super.onLoaderReset(id, loader);
    }

    /*****************************************************************************
     * Implementing HasAndroidInjector interface
     *****************************************************************************/

    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void onRefreshRequested() {
        reloadEvent();
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return callToActionsLayout;
    }

    @Override
    public RequestOptions createRequestOptions() {
        RequestOptions options = new RequestOptions();
        Context baseContext = getBaseContext();
        // Images are fitted, then cropped to a circle, with GlideCacheKeyFactory added to the same
        // MultiTransformation. The same drawable serves as the placeholder while loading and as
        // the fallback for a null model.
        return options.transform(new MultiTransformation<>(new FitCenter(), new CircleCrop(), new GlideCacheKeyFactory(baseContext)))
                .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_INSIDE).placeholder(R.drawable.placeholder_event_image_92dp)
                .fallback(R.drawable.placeholder_event_image_92dp);
    }

    /*****************************************************************************
     * Internal utilities
     *****************************************************************************/

    public final void handleLoaderResult(int resultCode, Bundle resultData) {
        // Code 1 is ignored. Code 61463 switches the empty view to EVENT_NOT_FOUND and reloads the
        // content. Every other code is passed on to requestData.
        switch (resultCode) {
            case 1:
                return;

            case 61463:
                emptyView.setType(EmptyView.Type.EVENT_NOT_FOUND);
                reloadContent();
                return;
        }

        requestData(resultCode, resultData);
    }

    public final void bindEventCursor(Cursor cursor) {
        // Evaluation short-circuits, so a null cursor, an empty cursor or a false result from
        // bindHeader skips all binding. The shouldReload check at the end still runs in those
        // cases.
        if (cursor != null && cursor.moveToFirst() && bindHeader(cursor)) {
            // The row's id replaces eventId, so tracking and the description sheet use the id
            // actually bound.
            eventId = cursor.getLong(cursor.getColumnIndex("events_id"));

            String logosUrl;
            logosUrl = cursor.getString(
                    cursor.getColumnIndex(useTabletLogos ? "events_dashboard_logos_tablet_url" : "events_dashboard_logos_smartphone_url")
            );
            // On tablets an empty tablet logos URL falls back to the smartphone URL. Smartphones
            // have no fallback.
            if (useTabletLogos && TextUtils.isEmpty(logosUrl)) {
                logosUrl = cursor.getString(cursor.getColumnIndex("events_dashboard_logos_smartphone_url"));
            }

            if (TextUtils.isEmpty(logosUrl)) {
                logosView.setVisibility(View.GONE);
            } else {
                logosView.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this).load(logosUrl).into(logosView);
            }

            long startDate = cursor.getLong(cursor.getColumnIndex("events_start_date"));
            // Both sides are wall-clock milliseconds, so a start date in the future keeps the
            // countdown running.
            if (System.currentTimeMillis() < startDate) {
                if (countdownHandler == null) {
                    countdownHandler = new CountdownHandler(this, getResources());
                }
                // Resume the countdown towards the start date
                CountdownHandler handler = countdownHandler;
                handler.paused = false;
                // endTime is recomputed only when the start date changes, so repeated cursor
                // deliveries do not reset it. It turns the remaining wall-clock time into the
                // elapsedRealtime base. For example, a start date 600000 ms ahead with
                // elapsedRealtime at 5000 gives endTime 605000.
                if (handler.startTime != startDate) {
                    handler.startTime = startDate;
                    handler.endTime = SystemClock.elapsedRealtime() + (startDate - System.currentTimeMillis());
                }
                // An immediate tick restarts the update cycle, including after onPause has cleared
                // pending messages.
                handler.sendMessage(handler.obtainMessage(60109));
                countdownView.setVisibility(View.VISIBLE);
            } else {
                CountdownHandler handler = countdownHandler;
                // Only a running handler is stopped and discarded; a paused handler stays in the
                // field.
                if (handler != null && !handler.paused) {
                    handler.paused = true;
                    handler.removeMessages(60109);
                    countdownHandler = null;
                }
                countdownView.setVisibility(View.GONE);
            }
        }

        // The flag is cleared before reloading, so a switched event triggers exactly one fetch,
        // even if this cursor was empty.
        if (shouldReload) {
            shouldReload = false;
            reloadEvent();
        }
    }

    public final void reloadEvent() {
        Bundle args = new Bundle(1);
        args.putLong("arg:event_id", eventId);
        // restartLoader ensures each call starts a new fetch, even when an earlier one has already
        // finished.
        getSupportLoaderManager().restartLoader(R.id.loader_get_event, args, loaderCallbacks);
    }

    @Override
    public void onDescriptionClicked() {
        // The sheet runs its own query on the events URI for the full description, rather than the
        // version without line breaks shown in the header.
        SimpleContentSheet.showQuery(
                getSupportFragmentManager(),
                com.app.apps.android.uri.ContentUris.eventsUri,
                "events_title",
                "events_description",
                "events_id = ?",
                new String[]{String.valueOf(eventId)}
        );
    }

}
