/*
 * Hottest-deals screen with two toolbar dropdowns, time frame and group, that filter a
 * HottestDealThreadsFragment. Selections are kept in two places. HottestPreferences lasts across
 * launches and is read only on a fresh start to build the fragment arguments and labels. Instance
 * state lasts across recreation and restores only positions and titles, while the fragment is
 * recovered by tag. The sheet callbacks reload the fragment only when the value actually changed,
 * then update the label and the preferences. onPause removes any open selection sheet by tag
 * before calling super.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.FragmentTransaction;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.app.deals.android.data.preferences.HottestPreferences;
import com.app.deals.android.ui.activity.GroupsClickListener;
import com.app.deals.android.ui.activity.TimeFrameClickListener;
import com.app.deals.android.ui.activity.base.BaseColoredToolbarActivity;
import com.app.deals.android.ui.fragment.HottestDealThreadsFragment;
import com.app.deals.android.util.ActivityUtils;
import com.app.deals.android.view.adapter.DealThreadsAdapter;
import com.app.deals.android.view.sheet.GroupSelectionSheet;
import com.app.deals.android.view.sheet.timeframe.TimeFrameSelectionSheet;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

/**
 * The selection sheets call back into onDaysSelected and onGroupSelected through these listener
 * interfaces.
 */
public class HottestDealThreadsActivity extends BaseColoredToolbarActivity implements TimeFrameSelectionSheet.Listener,
        GroupSelectionSheet.Listener {

    /**
     * Created on first use by getPreferenceHelper; other code reaches it through that method,
     * since the field may still be null.
     */
    public HottestPreferences preferenceHelper;

    /**
     * Null when the layout has no time_frame view; onCreate only sets it up when present.
     */
    public TextView timeFrameView;

    /**
     * Index into the time frame sheet. The initial 3 matches the preference default, so a first
     * launch and a missing state key agree.
     */
    public int selectedDaysPosition = 3;
    /**
     * Null until loaded; a null or empty title leaves the view's layout text in place.
     */
    public String selectedDaysTitle = null;

    public TextView groupsView;

    /**
     * Index into the group sheet; the initial 0 matches the preference default.
     */
    public int selectedGroupPosition = 0;
    public String selectedGroupTitle = null;

    public HottestDealThreadsFragment dealThreadsFragment;

    // getter / setter
    // _______________

    public static int getSelectedDaysPosition(HottestDealThreadsActivity activity) {
        return activity.selectedDaysPosition;
    }

    public static int getSelectedGroupPosition(HottestDealThreadsActivity activity) {
        return activity.selectedGroupPosition;
    }

    // our preferences

    public final HottestPreferences getPreferenceHelper() {

        // get and set on demand
        if (preferenceHelper == null) {
            // Built once and reused by every later call.
            preferenceHelper = new HottestPreferences(this);
        }
        return preferenceHelper;

    }

    // activity lifecycle
    // __________________

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set up ui and fragment

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {

            // get preferences
            HottestPreferences preferences = getPreferenceHelper();
            // Defaults when nothing is stored yet: days position 3, group position 0, 30 days and
            // group id -1.
            selectedDaysPosition = preferences.sharedPreferences.getInt("hottest_selected_days_position", 3);
            selectedDaysTitle = preferences.sharedPreferences.getString("hottest_selected_days_title",
                    HottestPreferences.DEFAULT_DAYS_TITLE);
            selectedGroupPosition = preferences.sharedPreferences.getInt("hottest_selected_group_position", 0);
            selectedGroupTitle = preferences.sharedPreferences.getString("hottest_selected_group_title",
                    HottestPreferences.DEFAULT_GROUP_TITLE);
            // Days and group id go only into the fragment arguments, not into activity fields.
            int days = preferences.sharedPreferences.getInt("hottest_selected_days", 30);
            long groupId = preferences.sharedPreferences.getLong("hottest_selected_group_id", -1L);

            // instantiate hottest deal threads fragment
            HottestDealThreadsFragment fragment = new HottestDealThreadsFragment();
            Bundle arguments = GeneratedOutlineSupport.a(2, "arg:days", days);
            // Added to the same arguments bundle that already holds the day count.
            arguments.putLong("arg:group_id", groupId);
            fragment.setArguments(arguments);
            dealThreadsFragment = fragment;

            // attach fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag must match the lookup on the recreation path.
            transaction.doAddOp(R.id.content, dealThreadsFragment,
                    "HottestDealThreadsFragment", 1);
            transaction.a();
        }
        else {
            // On recreation the preferences are not read. Each state value falls back to the
            // field's initializer (3, null, 0, null) when its key is absent.
            dealThreadsFragment = (HottestDealThreadsFragment) fragmentManager
                    .findFragmentByTag("HottestDealThreadsFragment");

            // restore saved presentation state
            selectedDaysPosition = savedInstanceState.getInt(
                    "state:selected_days_position", selectedDaysPosition);
            selectedDaysTitle = savedInstanceState.getString(
                    "state:selected_days_title", selectedDaysTitle);
            selectedGroupPosition = savedInstanceState.getInt(
                    "state:selected_group_position", selectedGroupPosition);
            selectedGroupTitle = savedInstanceState.getString(
                    "state:selected_group_title", selectedGroupTitle);
        }

        // get views
        timeFrameView = findViewById(R.id.time_frame);
        // May be null when the layout lacks the groups view.
        groupsView = findViewById(R.id.groups);

        // get context
        Context context = getBaseContext();

        // set up time frame view
        if (timeFrameView != null) {

            // set drawable
            ActivityUtils.setTintedCompoundDrawables(context, timeFrameView, 0, 0,
                    R.drawable.ic_arrow_drop_down_24dp, 0,
                    R.color.hottest_deal_threads_selector_dropdown_icon, true);

            // set on click listener
            timeFrameView.setOnClickListener(new TimeFrameClickListener(this));

            // set selected days title
            if (!TextUtils.isEmpty(selectedDaysTitle)) {
                // Only a non-empty title replaces the text; otherwise the layout's own text stays.
                timeFrameView.setText(selectedDaysTitle);
            }

        }

        // set up groups view
        if (groupsView != null) {

            // set drawable
            ActivityUtils.setTintedCompoundDrawables(context, groupsView, 0, 0,
                    R.drawable.ic_arrow_drop_down_24dp, 0,
                    R.color.hottest_deal_threads_selector_dropdown_icon, true);

            // set on click listener
            groupsView.setOnClickListener(new GroupsClickListener(this));

            // set selected group title
            if (!TextUtils.isEmpty(selectedGroupTitle)) {
                // Same rule as the time frame label: an empty title keeps the layout text.
                groupsView.setText(selectedGroupTitle);
            }

        }

        // set color for status bar
        setStatusBarColor(ContextCompat.getColor(context, R.color.hottest_deal_threads_status_bar));

        // set color for tool bar
        setToolbarColor(ContextCompat.getColor(context, R.color.hottest_deal_threads_toolbar));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // inflate menu
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_hottest_deal_threads, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // get item id
        int itemId = item.getItemId();

        // handle menu item selection
        if (itemId == R.id.menu_refresh) {
            // Passes true only when the fragment is not already loading.
            dealThreadsFragment.refresh(!dealThreadsFragment.isLoading());
            // Returning true marks refresh as consumed, so super does not see it.
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Removes the selection sheets on pause, looked up by the tags "SmplCursorRVBottomSheet" and
     * "TimeFrameBottomSheet". A sheet shown under any other tag is left in place.
     */
    @Override
    public void onPause() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment smplCursorRvBottomSheet = fragmentManager.findFragmentByTag("SmplCursorRVBottomSheet");
        if (smplCursorRvBottomSheet != null) {
            // A separate transaction is built on the fragment manager for each sheet found.
            FragmentTransaction transaction = new BackStackRecord((FragmentManagerImpl) fragmentManager);
            transaction.a(smplCursorRvBottomSheet);
            transaction.a();
        }

        Fragment timeFrameBottomSheet = fragmentManager.findFragmentByTag("TimeFrameBottomSheet");
        if (timeFrameBottomSheet != null) {
            FragmentTransaction transaction = new BackStackRecord((FragmentManagerImpl) fragmentManager);
            transaction.a(timeFrameBottomSheet);
            transaction.a();
        }

        // Called only after both sheets have been handled.
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        GeneratedOutlineSupport.a(this, this, "hottest_page", null);
    }

    /**
     * Days and group id are not saved here. They live in the fragment and the preferences, while
     * the activity keeps only what its labels and sheet positions need.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // save presentation state
        outState.putInt("state:selected_days_position", selectedDaysPosition);
        outState.putString("state:selected_days_title", selectedDaysTitle);
        outState.putInt("state:selected_group_position", selectedGroupPosition);
        outState.putString("state:selected_group_title", selectedGroupTitle);

    }

    // optional base implementation, customize as needed
    // __________________________________________________

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hottest_deal_threads;
    }

    // api
    // ___

    public static void start(Activity activity) {

        // start activity
        activity.startActivity(new Intent(activity,
                HottestDealThreadsActivity.class));

    }

    // TimeFrameSelectionSheet.Listener
    // ________________________________

    @Override
    public void onDaysSelected(int selectedDaysPosition, int selectedDays,
                               String selectedDaysTitle) {

        // update selected days
        this.selectedDaysPosition = selectedDaysPosition;

        // update params on fragment and reload
        HottestDealThreadsFragment fragment = dealThreadsFragment;
        // Only a changed day count touches the fragment. Picking the same count again just updates
        // position, title and preferences. For example, going from 30 to 7 sets days to 7, shows
        // the loading view, clears the list and reloads.
        if (fragment.days != selectedDays) {
            fragment.days = selectedDays;
            // Before the fragment has an adapter, the new day count is only set and reload is
            // called.
            if (fragment.adapter != null) {
                fragment.emptyView.setType(EmptyView.Type.LOADING);
                DealThreadsAdapter adapter = (DealThreadsAdapter) fragment.adapter;
                // Items that are already null mean an empty list, so observers are not notified
                // again.
                if (adapter.items != null) {
                    adapter.items = null;
                    adapter.observable.notifyChanged();
                }
            }
            // Reload picks up the day count set just above.
            fragment.reload();
        }

        // save selected days title
        this.selectedDaysTitle = selectedDaysTitle;

        // update view
        timeFrameView.setText(this.selectedDaysTitle);

        // update preferences
        HottestPreferences.Editor editor = getPreferenceHelper().edit();
        // All three values are written through one editor and applied together asynchronously.
        editor.preferencesEditor.putInt("hottest_selected_days", selectedDays);
        editor.preferencesEditor.putInt("hottest_selected_days_position", this.selectedDaysPosition);
        editor.preferencesEditor.putString("hottest_selected_days_title", this.selectedDaysTitle);
        editor.preferencesEditor.apply();

    }

    // GroupSelectionSheet.Listener
    // ____________________________

    @Override
    public void onGroupSelected(int selectedGroupPosition, long selectedGroupId,
                                String selectedGroupTitle) {

        // update selected group
        this.selectedGroupPosition = selectedGroupPosition;

        // update params on fragment and reload
        HottestDealThreadsFragment fragment = dealThreadsFragment;
        // Same change check as for days. Selecting the group already shown does not clear or
        // reload the list.
        if (fragment.groupId != selectedGroupId) {
            fragment.groupId = selectedGroupId;
            if (fragment.adapter != null) {
                fragment.emptyView.setType(EmptyView.Type.LOADING);
                DealThreadsAdapter adapter = (DealThreadsAdapter) fragment.adapter;
                if (adapter.items != null) {
                    adapter.items = null;
                    adapter.observable.notifyChanged();
                }
            }
            // Reload picks up the group id set just above.
            fragment.reload();
        }

        // save selected group title
        this.selectedGroupTitle = selectedGroupTitle;

        // update view
        groupsView.setText(this.selectedGroupTitle);

        // update preferences
        HottestPreferences.Editor editor = getPreferenceHelper().edit();
        // Stored as a long; a fresh start reads -1 when nothing has been saved.
        editor.preferencesEditor.putLong("hottest_selected_group_id", selectedGroupId);
        editor.preferencesEditor.putInt("hottest_selected_group_position", this.selectedGroupPosition);
        editor.preferencesEditor.putString("hottest_selected_group_title", this.selectedGroupTitle);
        editor.preferencesEditor.apply();

    }

}
