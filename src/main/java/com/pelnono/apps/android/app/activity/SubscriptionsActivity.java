/*
 * Lists followed users in a FollowedUsersFragment kept in the inherited fragment field. The
 * fragment is added once and found again by its tag on recreation, so both paths set the field
 * before the menu code reads it. The refresh menu item is shown only while the fragment exists and
 * is not loading, and choosing it asks the fragment to reload its content.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ViewModelActivity;
import app.ui.account.FollowedUsersFragment;
import app.content.editor.InfiniteScrollFragment;
import app.ixdetix.Analytics;

public class SubscriptionsActivity extends ViewModelActivity<FollowedUsersFragment> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = new FollowedUsersFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // adds the fragment to the content view
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, fragment, "SubscriptionsFragment");
            transaction.commit();
        } else
            fragment = (FollowedUsersFragment) getSupportFragmentManager().findFragmentByTag("SubscriptionsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "settings_followed_users");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.tippingcanoe.mydealz.R.menu.activity_subscriptions, menu);
        // The base class's return value decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the inflated menu lacks this item. Visibility is computed
        // again each time the menu is prepared.
        MenuItem refreshMenuItem = menu.findItem(com.tippingcanoe.mydealz.R.id.menu_refresh);
        if (refreshMenuItem != null) {
            InfiniteScrollFragment currentFragment = fragment;
            // The item is hidden while loading, so a second refresh cannot start during one
            // already running. It is also hidden when no fragment is set yet.
            refreshMenuItem.setVisible(currentFragment != null && !((FollowedUsersFragment) currentFragment).isLoading());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is still passed on to super afterward, so the base class also receives the
        // event.
        if (item.getItemId() == com.tippingcanoe.mydealz.R.id.menu_refresh)
            fragment.refreshContent(true);
        return super.onOptionsItemSelected(item);
    }
}
