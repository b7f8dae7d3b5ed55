/*
 * Hosts a pager fragment of notification lists and opens it on the tab given in the intent. It
 * logs analytics events when the activity is opened from a push, and it drives a floating action
 * button and a refresh menu item from the state of the page being shown. On first creation it
 * builds the pager fragment and works out whether messaging is allowed. On recreation it finds the
 * fragment again by tag and reads canMessage back from the saved state. showFab and hideFab are
 * the FabHost callbacks, and onNewIntent switches the tab of an instance that is already running.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.behavior.FloatingActionButtonBehavior;
import com.pelnono.presentation.thread.ThreadListFragment;
import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import shared.app.common.ActivityHelper;
import shared.app.mobile.client.account.auth.ErrorReporter;
import shared.app.mobile.client.ui.activity.NotificationsFabClickListener;
import shared.app.mobile.client.ui.activity.base.BaseToolbarActivity;
import shared.app.mobile.client.ui.adapter.CachingFragmentPagerAdapter;
import shared.app.mobile.client.ui.adapter.base.BaseFragmentPagerAdapter;
import shared.app.mobile.client.ui.fab.FabHost;
import shared.app.mobile.client.ui.fragment.ConversationListFragment;
import shared.app.mobile.client.ui.fragment.NotificationListsPagerFragment;
import shared.app.mobile.client.ui.fragment.tabs.RefreshableFragment;
import shared.app.mobile.client.util.AnalyticsTracker;
import shared.app.mobile.client.util.AppNavigationUtils;


public class PepperNotificationsActivity extends BaseToolbarActivity implements FabHost, HasAndroidInjector {

    /**
     * EXTRA_TAB holds the page index, which onCreate and onNewIntent both read. The two Firebase
     * extras are booleans; when one is true, the matching analytics event is logged once.
     */
    public static final String EXTRA_TAB = "com.tippingcanoe.mydealz.extra:tab";
    public static final String EXTRA_FIREBASE_SEND_EVENT_PUSH_MESSAGE_LIST = "com.tippingcanoe.mydealz.extra:firebase_send_event_push_message_list";
    public static final String EXTRA_FIREBASE_SEND_EVENT_PUSH_KEYWORD_LIST = "com.tippingcanoe.mydealz.extra:firebase_send_event_open_push_keyword_list";

    /**
     * canMessage is worked out only on first creation, so it has to be kept under this key to
     * survive recreation.
     */
    private static final String STATE_CAN_MESSAGE = "state:can_message";

    /**
     * The same tag adds the pager fragment and finds it again after recreation, so the two uses
     * must stay identical.
     */
    private static final String NOTIFICATION_TABS_TAG = "PepperNotificationListsVPF";

    /**
     * Set in onCreate on both paths. The menu handlers and showFab dereference it without a null
     * check; onNewIntent does check it.
     */
    public NotificationListsPagerFragment notificationTabsFragment;
    /**
     * False when no authenticated account is found, and false by default before it is restored.
     */
    public boolean canMessage;
    public FloatingActionButton floatingActionButton;
    /**
     * Created only when the fab view exists. showFab attaches it to the button and hideFab
     * detaches it.
     */
    public FloatingActionButtonBehavior fabBehavior;

    /**
     * Create an intent to display pepper notifications with the specified tab focused
     *
     * @param context context used to build the intent
     * @param tab index of the page to focus
     * @return an intent in order to start this activity
     */
    public static Intent createTabIntent(Context context, int tab) {
        // The tab index is not range-checked here; onNewIntent skips selecting a tab when getTabAt
        // returns null.
        Intent intent = new Intent(context, PepperNotificationsActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    /**
     * androidInjector() returns this injector, which lets Dagger inject children of this activity
     * through HasAndroidInjector.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pepper_notifications;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepare(this);

        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();

        // A null state means a fresh launch. After recreation the FragmentManager restores the
        // pager fragment itself, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            int selectedTab = 0;
            Bundle extras = getIntent().getExtras();
            Context context = getBaseContext();

            if (extras != null) {
                // Defaults to tab 0. For example, EXTRA_TAB = 1 opens the pager on page 1 and
                // tracks the "keyword_alert" screen below.
                selectedTab = extras.getInt(EXTRA_TAB, 0);
                boolean sendPushPmListEvent = extras.getBoolean(EXTRA_FIREBASE_SEND_EVENT_PUSH_MESSAGE_LIST, false);
                if (sendPushPmListEvent) {
                    AnalyticsTracker.logEvent(context, "open_push_pm_list", null);
                }
                boolean sendPushKeywordListEvent = extras.getBoolean(EXTRA_FIREBASE_SEND_EVENT_PUSH_KEYWORD_LIST, false);
                if (sendPushKeywordListEvent) {
                    AnalyticsTracker.logEvent(getBaseContext(), "open_push_keyword_list", null);
                }
            }

            notificationTabsFragment = new NotificationListsPagerFragment();
            Bundle args = new Bundle(1);
            // Hands the chosen tab to the pager fragment under "arg:selected_tab".
            args.putInt("arg:selected_tab", selectedTab);
            notificationTabsFragment.setArguments(args);

            // commit() only schedules the transaction, so the fragment's views are not attached
            // yet when onCreate returns.
            fm.beginTransaction()
                    .add(R.id.content, notificationTabsFragment, NOTIFICATION_TABS_TAG)
                    .commit();

            // canSendMessages throws when there is no authenticated account, and that case counts
            // as not allowed to message.
            try {
                canMessage = ErrorReporter.canSendMessages(context);
            } catch (AccountUtils.NoAuthAccountFoundException e) {
                canMessage = false;
            }

            // Only tabs 0 and 1 log a screen here; any other tab logs nothing.
            if (selectedTab == 0) {
                AppNavigationUtils.trackScreen(this, "notifications");
            } else if (selectedTab == 1) {
                AppNavigationUtils.trackScreen(this, "keyword_alert");
            }
        } else {
            notificationTabsFragment = (NotificationListsPagerFragment) fm.findFragmentByTag(NOTIFICATION_TABS_TAG);
            // The default is the current field value, which is still false at this point.
            canMessage = savedInstanceState.getBoolean(STATE_CAN_MESSAGE, canMessage);
        }

        // The fab can be missing from the layout. In that case fabBehavior stays null and both fab
        // callbacks do nothing.
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);

        if (floatingActionButton != null) {

            floatingActionButton.setOnClickListener(new NotificationsFabClickListener(this));
            fabBehavior = new FloatingActionButtonBehavior();
        }

        // keep the app bar from scrolling away
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setScrollFlags(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_pepper_notifications, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides refresh while the current page is refreshing, so a second refresh cannot be
        // started. A page that is not a RefreshableFragment counts as not refreshing.
        MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
        if (refreshMenuItem != null) {
            boolean isRefreshing = false;
            NotificationListsPagerFragment fragment = notificationTabsFragment;
            // Asks the caching adapter for the page at the pager's current index; f is null if
            // that page has not been created yet.
            Fragment f = ((CachingFragmentPagerAdapter) fragment.pagerAdapter).getFragment(fragment.viewPager.getCurrentItem());
            if (f instanceof RefreshableFragment) {
                RefreshableFragment nlf = (RefreshableFragment) f;
                isRefreshing = nlf.isRefreshing();
            } else if (f != null) {
                f.toString();
            }

            refreshMenuItem.setVisible(!isRefreshing);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refreshes the adapter's currentFragment. If the adapter or its current page is null,
        // nothing happens, but the click still counts as handled.
        if (item.getItemId() == R.id.menu_refresh) {
            NotificationListsPagerFragment fragment = notificationTabsFragment;
            BaseFragmentPagerAdapter adapter = fragment.pagerAdapter;
            Fragment currentFragment;
            if (adapter != null) {
                currentFragment = adapter.currentFragment;
            } else {
                currentFragment = null;
            }
            if (currentFragment != null) {
                fragment.refreshPage(currentFragment);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported as "inbox" on every resume, whichever tab is shown.
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "inbox", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CAN_MESSAGE, canMessage);
    }

    @Override
    public void showFab() {
        if (floatingActionButton == null) {
            return;
        }

        boolean visible = false;

        NotificationListsPagerFragment fragment = notificationTabsFragment;
        int selectedTab = fragment.viewPager.getCurrentItem();
        // Only pages 3 and 1 can show the button. On page 3 the conversation list must exist,
        // allow composing and be loaded. It is hidden while refreshing unless the empty view shows
        // EMPTY_INBOX_CONVERSATIONS: refreshing with that type still shows the button, refreshing
        // with any other type does not.
        if (selectedTab == 3) {
            ConversationListFragment messageListFragment =
                    (ConversationListFragment) ((CachingFragmentPagerAdapter) fragment.pagerAdapter).getFragment(3);
            visible = messageListFragment != null &&
                    messageListFragment.canCompose &&
                    messageListFragment.loaded &&
                    !(messageListFragment.isRefreshing()
                            && messageListFragment.emptyView.getType() != EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
        } else if (selectedTab == 1) {
            ThreadListFragment fr = (ThreadListFragment) ((CachingFragmentPagerAdapter) fragment.pagerAdapter).getFragment(1);
            visible = fr != null;
        }

        // When visible is false this method leaves the button as it is; hiding is done only by
        // hideFab.
        if (visible) {
            // The edit icon is used on page 1 and the add icon on page 3.
            floatingActionButton.setImageResource(fragment.viewPager.getCurrentItem() == 1
                    ? R.drawable.ic_edit_white_24dp
                    : R.drawable.ic_add_white_24dp);

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
            // The behavior is attached before show(), and setLayoutParams is needed so the changed
            // params take effect.
            layoutParams.setBehavior(fabBehavior);
            floatingActionButton.setLayoutParams(layoutParams);
            floatingActionButton.show();
        }
    }

    @Override
    public void hideFab() {
        if (floatingActionButton != null) {
            floatingActionButton.hide();

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
            // Detaches the behavior that showFab attached, so it is only present while the button
            // is shown.
            layoutParams.setBehavior(null);
            floatingActionButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // Reacts only when EXTRA_TAB is present; the analytics extras on their own are ignored.
        if (extras != null && extras.containsKey(EXTRA_TAB)) {
            boolean sendPushPmListEvent = extras.getBoolean(EXTRA_FIREBASE_SEND_EVENT_PUSH_MESSAGE_LIST, false);
            boolean sendPushKeywordListEvent = extras.getBoolean(EXTRA_FIREBASE_SEND_EVENT_PUSH_KEYWORD_LIST, false);
            if (sendPushPmListEvent) {
                AnalyticsTracker.logEvent(getBaseContext(), "open_push_pm_list", null);
            }
            if (sendPushKeywordListEvent) {
                AnalyticsTracker.logEvent(getBaseContext(), "open_push_keyword_list", null);
            }
            int tab = extras.getInt(EXTRA_TAB, 0);

            NotificationListsPagerFragment fragment = notificationTabsFragment;
            if (fragment != null) {
                // The tab in the TabLayout and the ViewPager page are both set to the same index.
                TabLayout.Tab tabAt = fragment.tabLayout.getTabAt(tab);
                if (tabAt != null) {
                    tabAt.select();
                }
                fragment.viewPager.setCurrentItem(tab);
            }
        }
    }
}
