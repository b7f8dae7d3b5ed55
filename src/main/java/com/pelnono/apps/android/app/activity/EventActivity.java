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
import com.shared.client.core.provider.ProviderUris;
import app.sync.task.EventTask;
import app.presentation.activity.EventInsetsListener;
import app.presentation.activity.EventShareClickListener;
import app.header.CursorHeaderActivity;
import app.ixdetix.Analytics;
import com.app.apps.android.uri.ContentUris;
import app.ixdetix.DestinationIntents;
import com.shared.client.core.util.image.transform.BannerTransformation;
import com.shared.client.core.util.image.transform.GlideCacheKeyFactory;
import app.CoroutineUtilsKt;
import app.event.ui.EventPagerFragment;
import app.ui.display.UpdateRequest;
import app.navigation.SelectionViewModel;
import app.feed.model.JsonContext;
import f.e.a.m.m;
import f.e.a.m.w.c.k;
import f.e.a.q.f_2;

/**
 * Event details screen. A header is bound from one row of the events table by a cursor loader, a
 * tab pager fragment sits below it, and a countdown shows until the event's start date.
 */
public class EventActivity extends CursorHeaderActivity implements s.s.a.a.a_2<Cursor>,
        CountdownHandler.ActivityHost, t.a.d {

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
    public TextView countdownView;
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
     * Created the first time a bound event has not started yet. It is null while no countdown has
     * been needed.
     */
    public CountdownHandler countdownHandler;
    public boolean isRefreshing;

    /*****************************************************************************
     * Properties to adapt to the UI
     *****************************************************************************/

    @Override
    public int getPlaceholderResId() {
        return R.drawable.placeholder_event_image_92dp;
    }

    @Override
    public String getIconColumnName() {
        return "events_icon_detail_url";
    }

    @Override
    public String getImageColumnName2() {
        // Tablets read the tablet banner column. Both banner columns are in the query projection
        // below, so either name stays valid.
        return isTablet
                ? "events_hero_banner_table_url"
                : "events_hero_banner_smartphone_url";
    }

    @Override
    public String getTitleColumnName() {
        return "events_title";
    }

    @Override
    public String getDescriptionColumnName() {
        return "events_description_without_line_breaks";
    }

    @Override
    public String getWebUrlColumnName() {
        return "events_pepper_url";
    }

    @Override
    public int getHeaderBackgroundResId() {
        return R.drawable.bg_event_activity_header;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event;
    }

    @Override
    public int getMerchantIconResId() {
        return R.drawable.ic_merchant_16dp;
    }

    @Override
    public int getMerchantsPluralResId() {
        return R.plurals.event_merchants;
    }

    @Override
    public String getMerchantCountColumnName() {
        return "event_statistics_merchant_count";
    }

    @Override
    public String getActiveThreadCountColumnName() {
        return "event_statistics_active_thread_count";
    }

    @Override
    public int getDealIconResId() {
        return R.drawable.ic_deal_16dp;
    }

    @Override
    public int getDealsPluralResId() {
        return R.plurals.event_deals;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", "event");
        builder.put("event_id", eventId);
        return builder;
    }

    @Override
    public JsonContext getTrackingContext() {
        return getTrackingParams().build();
    }

    /*****************************************************************************
     * Overriding Activity callbacks
     *****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views created afterwards use it.
        CoroutineUtilsKt.applyTheme(this);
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
                // -1 stands for a missing event id. It is still passed on to the pager fragment
                // and to the query.
                eventId = args.getLong("com.tippingcanoe.mydealz.extra:event_id", -1L);
                // Without a tab extra the pager opens on tab 1.
                int selectedTab = args.getInt("com.tippingcanoe.mydealz.extra:tab", 1);

                // Add the EventFragment
                EventPagerFragment fragment = new EventPagerFragment();
                v.g[] pairs = new v.g[2];
                Long boxedEventId = eventId;
                pairs[0] = new v.g<>("arg:event_id", boxedEventId);
                Integer boxedTab = selectedTab;
                pairs[1] = new v.g<>("arg:selected_tab", boxedTab);
                fragment.setArguments(s.i.a.d(pairs));
                viewPagerFragment = fragment;

                FragmentTransaction builder = manager.beginTransaction();

                // The tag must match the lookup in the recreation branch.
                builder.add(R.id.content, viewPagerFragment, "EventViewPagerFragment");
                builder.commit();
            }
        } else {
            // Retrieve the EventFragment by its tag
            viewPagerFragment = (EventPagerFragment) manager.I("EventViewPagerFragment");
        }

        // Test if the activity is still running and initialize fields
        if (!isFinishing()) {
            // Retrieve the activity state if available
            if (savedInstanceState != null) {
                // On recreation the intent extras are not read again, so the id comes only from
                // saved state, or -1 if it is absent.
                eventId = savedInstanceState.getLong("state:event_id", -1L);
            }

            // Views are looked up only while the activity is not finishing. A screen closed for
            // missing extras leaves these fields null.
            callToActionsLayout = (PepperCallToActionsLayout) findViewById(R.id.layout_activity_event_header_button_layout);
            shareButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_event_header_button_share);
            shareButton.setOnClickListener(new EventShareClickListener(this));
            countdownView = (TextView) findViewById(R.id.event_countdown);
            logosView = (ImageView) findViewById(R.id.event_logos);

            // The countdown stays hidden until a bound event turns out to start in the future.
            countdownView.setVisibility(View.GONE);
            s.i.k.p.o(logosView, new EventInsetsListener(this));

            // Test if the event query loader already exists
            s.s.a.a loaderManager = getSupportLoaderManager();
            // Only a new loader is given the event id. The query factory below reads args, so the
            // call with null args relies on the existing loader being reused.
            if (loaderManager.d(R.id.loader_query_event) == null) {
                // Launch a query to get the event from the database
                Bundle args = new Bundle(1);
                args.putLong("arg:event_id", eventId);
                loaderManager.e(R.id.loader_query_event, args, this);
            } else {
                loaderManager.e(R.id.loader_query_event, null, this);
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
            // Only a different, non-negative id updates the screen. The same id or a missing one
            // (-1) changes nothing.
            if (this.eventId != newEventId && newEventId > -1L) {
                this.eventId = newEventId;

                SelectionViewModel model = (SelectionViewModel) viewPagerFragment.viewModel.getValue();
                Long boxedEventId = newEventId;
                // The pager's view model learns about the new event before the header query is
                // restarted.
                model.events.m(new UpdateRequest(boxedEventId, null, 2));

                // Makes bindEventCursor call reloadEvent once after the new row is bound, so that
                // fetch uses the new id.
                shouldReload = true;

                // Start a new query to update the view
                s.s.a.a loaderManager = getSupportLoaderManager();
                Bundle loaderArgs = new Bundle(1);
                loaderArgs.putLong("arg:event_id", eventId);
                // eventId was already updated above, so the query is restarted for the new event.
                loaderManager.f(R.id.loader_query_event, loaderArgs, this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_open_in_browser:
                // Nothing opens while no web URL is known.
                if (!TextUtils.isEmpty(webUrl)) {
                    DestinationIntents.openUrl(this, webUrl);
                }
                break;

            case R.id.menu_refresh:
                // Refresh fetches the event again and also refreshes the pager's child fragments.
                reloadEvent();
                if (viewPagerFragment != null) {
                    FragmentManager pagerFragmentManager = viewPagerFragment.getChildFragmentManager();
                    v.r.b.j.e(pagerFragmentManager, "pagerFragmentManager");
                    CoroutineUtilsKt.refreshFragment(viewPagerFragment, pagerFragmentManager);
                }
                break;
        }
        // Handled items still fall through to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The countdown stops while the screen is paused. bindEventCursor starts it again when a
        // future start date is bound.
        CountdownHandler handler = countdownHandler;
        if (handler != null) {
            // Stop the countdown updates
            handler.paused = true;
            // Removing the pending 60109 messages, the same code posted in bindEventCursor, stops
            // further ticks.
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
        // onCreate restores the id from this key, because extras are only read on first creation.
        outState.putLong("state:event_id", eventId);
    }

    /*****************************************************************************
     * LoaderCallback
     *****************************************************************************/

    @Override
    public int[] getLoaderIds(int offset) {
        // The array has offset + 1 slots and only the last one is set. For example, offset 2 gives
        // {0, 0, loader_get_event}.
        int[] loaderIds = new int[offset + 1];
        loaderIds[offset] = R.id.loader_get_event;
        return loaderIds;
    }

    @Override
    public s.s.b.b<Cursor> I(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_event:
                return new UriCursorLoader(
                        getBaseContext(),
                        ContentUris.events,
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
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void F(s.s.b.b<Cursor> loader, Cursor cursor) {
        switch (loader.a_4) {
            case R.id.loader_query_event:
                UriCursorLoader cursorLoader = (UriCursorLoader) loader;
                bindEventCursor(cursor);
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.a_4);
        }
    }

    @Override
    public void J0(s.s.b.b<Cursor> loader) {
        // The cursor is not kept after binding, so a reset needs no cleanup.
        switch (loader.a_4) {
            case R.id.loader_query_event:
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.a_4);
        }
    }

    /*****************************************************************************
     * Custom Loader
     *****************************************************************************/

    @Override
    public app.tasks.runner.Loader onCreateLoader(int id, Bundle args) {
        // The remote event fetch uses loader_get_event. All other ids go to the superclass.
        switch (id) {
            case R.id.loader_get_event:
                return new EventTask(getBaseContext(), args);
        }

        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(int id, app.tasks.runner.Loader loader, int resultCode, Bundle resultData) {
        switch (id) {
            case R.id.loader_get_event:
                EventTask task = (EventTask) loader;
                handleLoaderResult(resultCode, resultData);
                return;
        }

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
    public t.a.a<Object> x() {
        return androidInjector;
    }

    @Override
    public void onRefresh() {
        reloadEvent();
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return callToActionsLayout;
    }

    @Override
    public f_2 getImageOptions() {
        f.e.a.q.a<f_2> options = new f_2();
        Context baseContext = getBaseContext();
        return options.H(new m<>(new BannerTransformation(), new k(), new GlideCacheKeyFactory(baseContext)), true)
                .h(f.e.a.m.w.c.l.d).z(R.drawable.placeholder_event_image_92dp)
                .n(R.drawable.placeholder_event_image_92dp);
    }

    /*****************************************************************************
     * Internal utilities
     *****************************************************************************/

    public final void handleLoaderResult(int resultCode, Bundle resultData) {
        // Code 1 needs no action. 61463 switches the empty view to event-not-found. Every other
        // code goes to the generic handler.
        switch (resultCode) {
            case 1:
                return;

            case 61463:
                emptyView.setType(EmptyView.Type.EVENT_NOT_FOUND);
                showEmptyState();
                return;
        }

        handleUnknownResult(resultCode, resultData);
    }

    public final void bindEventCursor(Cursor cursor) {
        // A null, empty or invalid cursor leaves the header unchanged, but a pending reload below
        // still runs.
        if (cursor != null && cursor.moveToFirst() && isValidCursor(cursor)) {
            // eventId is taken from the bound row, so later reloads and the description sheet use
            // this event.
            eventId = cursor.getLong(cursor.getColumnIndex("events_id"));

            String logosUrl;
            logosUrl = cursor.getString(
                    cursor.getColumnIndex(isTablet ? "events_dashboard_logos_tablet_url" : "events_dashboard_logos_smartphone_url")
            );
            // Tablets fall back to the smartphone logos when the tablet column is empty. Phones
            // have no fallback, and empty logos hide the view.
            if (isTablet && TextUtils.isEmpty(logosUrl)) {
                logosUrl = cursor.getString(cursor.getColumnIndex("events_dashboard_logos_smartphone_url"));
            }

            if (TextUtils.isEmpty(logosUrl)) {
                logosView.setVisibility(View.GONE);
            } else {
                logosView.setVisibility(View.VISIBLE);
                f.e.a.c.h(this).t(logosUrl).R(logosView);
            }

            long startDate = cursor.getLong(cursor.getColumnIndex("events_start_date"));
            // The countdown only runs for a start date later than the current wall-clock time in
            // milliseconds.
            if (System.currentTimeMillis() < startDate) {
                if (countdownHandler == null) {
                    countdownHandler = new CountdownHandler(this, getResources());
                }
                // Resume the countdown towards the start date
                CountdownHandler handler = countdownHandler;
                handler.paused = false;
                // The target is only reset when the start date changes, so binding the same row
                // again does not restart it.
                if (handler.targetTime != startDate) {
                    handler.targetTime = startDate;
                    handler.targetElapsedTime = SystemClock.elapsedRealtime() + handler.targetTime;
                }
                // Starts the ticking. onPause removes these messages again.
                handler.sendMessage(handler.obtainMessage(60109));
                countdownView.setVisibility(View.VISIBLE);
            } else {
                CountdownHandler handler = countdownHandler;
                if (handler != null && !handler.paused) {
                    handler.paused = true;
                    handler.removeMessages(60109);
                    countdownHandler = null;
                }
                countdownView.setVisibility(View.GONE);
            }
        }

        // Set in onNewIntent. It is cleared before reloading so the reload runs once per new
        // event.
        if (shouldReload) {
            shouldReload = false;
            reloadEvent();
        }
    }

    /**
     * Fetches the event for the current eventId with loader_get_event. The id must be set first;
     * -1 is sent as is.
     */
    public final void reloadEvent() {
        Bundle args = new Bundle(1);
        args.putLong("arg:event_id", eventId);
        getSupportLoaderManager().e(R.id.loader_get_event, args, loaderCallbacks);
    }

    @Override
    public void showEventQuery() {
        // Shows the full description, not the copy without line breaks, for the current eventId.
        SimpleContentSheet.showQuery(
                getSupportFragmentManager(),
                ProviderUris.eventsUri,
                "events_title",
                "events_description",
                "events_id = ?",
                new String[]{String.valueOf(eventId)}
        );
    }

}
