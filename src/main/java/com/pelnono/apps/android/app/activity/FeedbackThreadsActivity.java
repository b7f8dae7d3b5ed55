package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Inject;

import app.header.TabLayoutActivity;
import app.ixdetix.Analytics;
import app.CoroutineUtilsKt;
import app.threadlist.FeedbackTabsFragment;

/**
 * Tabbed list of feedback threads with a post action. The pager fragment is created once and found
 * again by tag after recreation.
 */
public class FeedbackThreadsActivity extends TabLayoutActivity implements t.a.d {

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
        // The theme is applied before super.onCreate so the views created afterwards use it.
        CoroutineUtilsKt.applyTheme(this);
        super.onCreate(savedInstanceState);

        // Retrieve the Fragment Manager from the activity
        FragmentManager manager = getSupportFragmentManager();

        // Test if Android called this activity with an active Fragment
        if (savedInstanceState == null) {
            // No Fragment yet, we will create one
            Intent intent = getIntent();
            // Without a tab extra the pager opens on DEFAULT_MODE, tab 0.
            int selectedTab = intent.getIntExtra("com.tippingcanoe.mydealz.extra:tab", DEFAULT_MODE);

            // Add the FeedbackViewPagerFragment
            FeedbackTabsFragment fragment = new FeedbackTabsFragment();
            v.g[] pairs = new v.g[1];
            Integer boxedTab = selectedTab;
            pairs[0] = new v.g<>("arg:selected_tab", boxedTab);
            fragment.setArguments(s.i.a.d(pairs));
            viewPagerFragment = fragment;

            s.o.c.a builder = new s.o.c.a(manager);

            // The tag must match the lookup in the recreation branch.
            builder.i(R.id.content, viewPagerFragment, "FeedbackViewPagerFragment", 1);
            builder.e();
        } else {
            // Retrieve the FeedbackViewPagerFragment by its tag
            viewPagerFragment = (FeedbackTabsFragment) manager.I("FeedbackViewPagerFragment");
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
        // Only a new intent that carries a tab changes anything. It switches the existing pager
        // without creating a fragment.
        if (args != null && args.containsKey("com.tippingcanoe.mydealz.extra:tab")) {
            int tab = args.getInt("com.tippingcanoe.mydealz.extra:tab", 0);

            viewPagerFragment.getViewPager().setCurrentItem(tab);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.tippingcanoe.mydealz.R.id.menu_post_thread:
                Intent postIntent = new Intent(this, PostFeedbackThreadActivity.class);
                // -1 is the same missing-id value used by the other screens.
                postIntent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", -1L);

                // 22149 is the request code for the post screen. Whatever checks the result must
                // use the same value.
                startActivityForResult(postIntent, 22149);
                return true;

            case com.tippingcanoe.mydealz.R.id.menu_refresh:
                if (viewPagerFragment != null) {
                    FragmentManager pagerFragmentManager = viewPagerFragment.getChildFragmentManager();
                    v.r.b.j.e(pagerFragmentManager, "pagerFragmentManager");
                    CoroutineUtilsKt.refreshFragment(viewPagerFragment, pagerFragmentManager);
                }
                // Refresh consumes the item even without a pager fragment, so super never sees it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "feedbacks");
    }

    @Override
    public t.a.a<Object> x() {
        return androidInjector;
    }
}
