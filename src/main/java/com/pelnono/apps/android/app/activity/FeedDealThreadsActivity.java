/*
 * Hosts a keyword-alert deal-threads fragment under a floating action button layout. On a fresh
 * start it may show a one-off "save your keywords" popover, depending on a loader's result.
 * onCreate either adds a new fragment or, after recreation, looks up the restored one by tag; the
 * inherited `fragment` field then serves the refresh menu item. The push-open event is logged both
 * on a fresh start and when a running instance gets a new intent. When the loader result asks for
 * the popover, it is shown and a show date and show count are written to private shared
 * preferences.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.app.analytics.tracking.Tracker;
import com.app.deals.android.data.loader.onboarding.SaveYourKeywordsPopoverLoader;
import com.app.deals.android.ui.activity.FeedDealThreadsFabClickListener;
import com.app.deals.android.ui.activity.base.BaseFabFragmentActivity;
import com.app.deals.android.ui.fragment.FeedDealThreadsFragment;
import com.app.deals.android.util.ActivityUtils;
import com.app.deals.android.util.EventLogger;
import com.app.popover.Popover;
import com.app.signup.model.MssuArguments;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnono.presentation.mssu.MssuActivity;
import com.tippingcanoe.mydealz.R;

import org.json.JSONObject;

/**
 * The loader callbacks deliver a Bundle, and a single loader id is handled; any other id makes
 * both onCreateLoader and onLoadFinished throw IllegalArgumentException.
 */
public class FeedDealThreadsActivity extends BaseFabFragmentActivity<FeedDealThreadsFragment>
        implements LoaderManager.LoaderCallbacks<Bundle> {

    /**
     * Dereferenced in onResume, but this class never assigns it, so it must be non-null before the
     * first resume.
     */
    public Tracker tracker;

    // activity lifecycle
    // __________________

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called ahead of super.onCreate, so its effects come before any creation work the base
        // class does.
        ActivityUtils.prepareActivity(this);

        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null bundle means a fresh start. After recreation the fragment manager restores the
        // fragment itself, which is why the else branch only looks it up instead of adding a
        // second copy.
        if (savedInstanceState == null) {

            // handle if coming from push
            Bundle extras = getIntent().getExtras();
            // A missing extra reads as false, so only intents that explicitly carry true log the
            // event.
            if (extras != null &&
                    extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_keyword_list", false)) {
                EventLogger.logEvent(getBaseContext(), "open_push_keyword_list", null);
            }

            fragment = new FeedDealThreadsFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This tag must match the one passed to findFragmentByTag on the recreation path.
            transaction.doAddOp(R.id.content, fragment, "FeedDealThreadsFragment", 1);
            transaction.a();

            // Set only on a fresh start; onResume does its own tracking on every resume.
            ActivityUtils.setScreenName(this, "keyword_alert");

            // handle displaying of "save your keywords" popover
            getSupportLoaderManager().a(
                    R.id.loader_save_your_keywords_popover_display_conditions_fulfillment, null, this);
        }
        else {
            // findFragmentByTag returns null if nothing with this tag was restored;
            // onPrepareOptionsMenu copes with a null fragment by hiding refresh.
            fragment = (FeedDealThreadsFragment) fragmentManager.findFragmentByTag("FeedDealThreadsFragment");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // inflate menu
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_feed_deal_threads, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * onCreate is not called again for an instance that is already running, so the push-open check
     * has to be repeated here on the incoming intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // handle if coming from push and is already running
        Bundle extras = intent.getExtras();
        if (extras != null &&
                extras.getBoolean("com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_keyword_list", false)) {
            EventLogger.logEvent(getBaseContext(), "open_push_keyword_list", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // get item id
        int itemId = item.getItemId();

        // handle menu item selection
        if (itemId == R.id.menu_refresh) {
            // Passes true when the fragment is idle and false while a load is running. The call
            // still falls through to super, so the item is not reported as consumed here.
            fragment.refresh(!fragment.isLoading());
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * The refresh item is hidden while the fragment is loading, and also when there is no fragment
     * reference at all.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // get and handle refresh menu item
        MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
        if (refreshMenuItem != null) {
            if (fragment != null) {
                refreshMenuItem.setVisible(!fragment.isLoading());
            }
            else {
                refreshMenuItem.setVisible(false);
            }
        }

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();

        GeneratedOutlineSupport.a(this, this, "keyword_alerts_results", null);

        // Runs on every resume, including returns from other screens, not just the first show.
        tracker.track("keyword_alert");
    }

    // optional base implementation, customize as needed
    // __________________________________________________

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fab_with_margin_toolbar_layout;
    }

    /**
     * Carries no extras, so starting this way never logs the push-open event.
     */
    public static Intent getStartIntent(Context context) {

        // return intent
        return new Intent(context, FeedDealThreadsActivity.class);
    }

    @Override
    public void configureFab(FloatingActionButton fab) {

        // setup keywords fab
        fab.setImageResource(R.drawable.ic_edit_white_24dp);
        // The listener is given this activity as its context for the edit action.
        fab.setOnClickListener(new FeedDealThreadsFabClickListener(this));
    }

    // loader callbacks
    // ________________

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {

        // king switch
        if (id == R.id.loader_save_your_keywords_popover_display_conditions_fulfillment) {
            // onCreate starts this loader with null args, so the loader receives null here.
            return new SaveYourKeywordsPopoverLoader(getBaseContext(), args);
        }
        else {
            // Any id other than the popover loader is a programming error.
            throw new IllegalArgumentException("unknown id for loader");
        }

    }

    @Override
    public void onLoadFinished(Loader<Bundle> loader, Bundle bundle) {

        // king switch
        if (loader.mId == R.id.loader_save_your_keywords_popover_display_conditions_fulfillment) {

            getSupportLoaderManager().a(
                    R.id.loader_save_your_keywords_popover_display_conditions_fulfillment);

            // check show pop up and display if set
            boolean showPopUp = bundle != null ? bundle.getBoolean("res:show_pop_up") : false;
            // A null bundle or a missing "res:show_pop_up" key both give false, so no popover is
            // shown and no preference is written.
            if (showPopUp) {

                // show pop up
                new Popover(getLayoutInflater(), null, null).show(
                        (ViewGroup) findViewById(R.id.coordinator_layout),
                        R.drawable.ic_warning_48dp,
                        R.string.onboarding_save_your_keywords_title,
                        R.string.onboarding_save_your_keywords_description,
                        ContextCompat.getColor(getBaseContext(), R.color.save_your_keywords_popover_card_background),
                        R.string.onboarding_save_your_keywords_button, view -> {

                            // JSONObject.put declares the checked JSONException, which this
                            // listener lambda cannot throw. The catch therefore rethrows it
                            // unchecked through sneakyThrow instead of wrapping it. The resulting
                            // JSON is
                            // {"screen_name":"keyword_alerts_results","action":"onboarding_toast"}.
                            try {
                                // create screen name json
                                JSONObject screenName = new JSONObject();
                                screenName.put("screen_name", "keyword_alerts_results");
                                screenName.put("action", "onboarding_toast");
                                String jsonString = screenName.toString();

                                // open mssu for keyword alerts with screen names
                                MssuActivity.start(FeedDealThreadsActivity.this,
                                        new MssuArguments(jsonString, null));

                            }
                            catch (Throwable th) {
                                throw sneakyThrow(th);
                            }
                        }, Gravity.BOTTOM);

                // increase counter
                SharedPreferences sharedPreferences = getSharedPreferences("onboarding_preferences", MODE_PRIVATE);

                // set last shown date
                long dateLastShown = System.currentTimeMillis();
                // Stores the show time as epoch milliseconds from System.currentTimeMillis.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("date_keyword_pop_up_last_shown", dateLastShown);
                editor.apply();

                // increase number of times keyword pop up shown
                int numberOfTimesPopUpShown = sharedPreferences.getInt("number_of_times_keyword_pop_up_shown", 0);
                // The count is read after the date edit and written with a second editor. For
                // example, a stored 2 becomes 3, and a missing key reads as 0 and is stored as 1.
                editor = sharedPreferences.edit();
                editor.putInt("number_of_times_keyword_pop_up_shown", numberOfTimesPopUpShown + 1);
                editor.apply();
            }

        }
        else {
            // Same guard as in onCreateLoader, for results from an unknown loader.
            throw new IllegalArgumentException("unknown id for loader");
        }

    }

    /**
     * Nothing from the loader result is kept, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<Bundle> loader) {
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(th)" so the compiler
        // sees the path end, but the method never returns normally.
        throw (T) thrown;
    }

}
