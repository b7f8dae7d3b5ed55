/*
 * Shows the feedback thread lists in a tabbed FeedbackTabsFragment and provides Dagger injection
 * to fragments. The starting tab comes from the intent on first creation. Later intents delivered
 * to this instance switch the pager directly. The menu either opens PostFeedbackThreadActivity for
 * a new thread or refreshes the pager's child fragments. viewPagerFragment is set when the
 * fragment is created and looked up by tag after recreation; onNewIntent and the refresh menu both
 * use it.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import app.header.TabLayoutActivity;
import app.ixdetix.Analytics;
import app.CoroutineUtilsKt;
import app.threadlist.FeedbackTabsFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class FeedbackThreadsActivity extends TabLayoutActivity implements HasAndroidInjector {

    /**
     * Used as the starting tab index when the intent carries no tab extra.
     */
    public static final int DEFAULT_MODE = 0;

    /*****************************************************************************
     * Dependency injection
     *****************************************************************************/

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    /*****************************************************************************
     * Fragments
     *****************************************************************************/

    public FeedbackTabsFragment viewPagerFragment;

    /*****************************************************************************
     * Overriding Activity callbacks
     *****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so androidInjector is set before restored fragments
        // attach.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);

        // Retrieve the Fragment Manager from the activity
        FragmentManager manager = getSupportFragmentManager();

        // Test if Android called this activity with an active Fragment
        if (savedInstanceState == null) {
            // No Fragment yet, we will create one
            Intent intent = getIntent();
            // getIntExtra returns DEFAULT_MODE (0) when the tab extra is missing.
            int selectedTab = intent.getIntExtra("com.tippingcanoe.mydealz.extra:tab", DEFAULT_MODE);

            // Add the FeedbackViewPagerFragment
            FeedbackTabsFragment fragment = new FeedbackTabsFragment();
            Pair[] pairs = new Pair[1];
            Integer boxedTab = selectedTab;
            // The tab index is boxed to Integer so bundleOf stores it as an int under the
            // fragment's argument key.
            pairs[0] = new Pair<>("arg:selected_tab", boxedTab);
            fragment.setArguments(BundleKt.bundleOf(pairs));
            viewPagerFragment = fragment;

            FragmentTransaction builder = manager.beginTransaction();

            // This tag must match the lookup below, or viewPagerFragment would be null after
            // recreation.
            builder.add(R.id.content, viewPagerFragment, "FeedbackViewPagerFragment");
            builder.commit();
        } else {
            // Retrieve the FeedbackViewPagerFragment by its tag
            viewPagerFragment = (FeedbackTabsFragment) manager.findFragmentByTag("FeedbackViewPagerFragment");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(com.tippingcanoe.mydealz.R.menu.activity_feedback_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intent.toString();

        Bundle args = intent.getExtras();
        // The pager changes only when the new intent names a tab; otherwise the current tab stays
        // selected.
        if (args != null && args.containsKey("com.tippingcanoe.mydealz.extra:tab")) {
            int tab = args.getInt("com.tippingcanoe.mydealz.extra:tab", 0);

            // The tab index is passed to the pager as it is, without a range check.
            viewPagerFragment.getViewPager().setCurrentItem(tab);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.tippingcanoe.mydealz.R.id.menu_post_thread:
                // A thread id of -1 asks the posting screen for a new thread rather than an
                // existing one.
                Intent postIntent = new Intent(this, PostFeedbackThreadActivity.class);
                postIntent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", -1L);

                // The result of the posting screen comes back under request code 22149.
                startActivityForResult(postIntent, 22149);
                // Returns true directly, so super never sees this item.
                return true;

            case com.tippingcanoe.mydealz.R.id.menu_refresh:
                if (viewPagerFragment != null) {
                    FragmentManager pagerFragmentManager = viewPagerFragment.getChildFragmentManager();
                    // The Kotlin check throws, naming pagerFragmentManager, if the child fragment
                    // manager is null.
                    Intrinsics.checkNotNullExpressionValue(pagerFragmentManager, "pagerFragmentManager");
                    CoroutineUtilsKt.refresh(viewPagerFragment, pagerFragmentManager);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so each return to the list counts as a view.
        Analytics.logScreenView(this, "feedbacks");
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the dispatcher injected in onCreate, which fragments attached here use for their
        // own injection.
        return androidInjector;
    }
}
