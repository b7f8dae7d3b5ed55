/*
 * Shows popular groups in a toolbar activity, with refresh and search actions in the menu.
 * onCreate adds a PopularGroupsFragment on a fresh start, or recovers it by tag after recreation.
 * The `groupsFragment` field is then used by the refresh action and by activity results, which are
 * forwarded to the fragment without calling the superclass. The search action opens
 * GroupsSearchActivity with no query and all show flags set.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ixdetix.Analytics;
import app.header.ToolbarActivity;
import com.app.deals.android.ui.fragment.PopularGroupsFragment;

import com.tippingcanoe.mydealz.R;

public class FindGroupsActivity extends ToolbarActivity {

    /**
     * Set in onCreate on both paths and used by refresh and onActivityResult; a failed tag lookup
     * leaves it null.
     */
    public PopularGroupsFragment groupsFragment;

    // activity lifecycle
    // __________________

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {

            // instantiate fragment
            groupsFragment = new PopularGroupsFragment();

            // attach fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag must match the one used for the lookup after recreation.
            transaction.add(R.id.content, groupsFragment, "PopularGroupsFragment");
            transaction.commit();
        }
        else {
            groupsFragment = (PopularGroupsFragment) fragmentManager.findFragmentByTag("PopularGroupsFragment");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // inflate menu
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.activity_my_groups, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so returning from search counts as another view.
        Analytics.logScreenView(this, "find_groups");
    }

    // activity result handling
    // ________________________

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // properly delegate on activity result
        groupsFragment.onActivityResult(requestCode, resultCode, data);

    }

    // menu item selection
    // ___________________

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // get menu item id
        int itemId = item.getItemId();

        // handle menu item selection
        if (itemId == R.id.menu_refresh) {
            // Always asks for a refresh, whether or not the fragment is loading, and reports the
            // item as handled.
            groupsFragment.refresh(true);
            return true;
        }
        else if (itemId == R.id.menu_search) {
            // Starts with a null query, order 0, thread type 0, no group and merchant id -1, with
            // expired, local and clearance all set to true.
            GroupsSearchActivity.start(this, null, 0, 0L,
                    null, -1L, true, true, true);
            return true;
        }
        else {
            // Items not handled here, including anything the base class adds, go to super.
            return super.onOptionsItemSelected(item);
        }

    }

    // api
    // ___

    public static void start(Activity activity) {

        // create intent
        Intent intent = new Intent(activity, FindGroupsActivity.class);

        // start activity
        activity.startActivity(intent);

    }

}
