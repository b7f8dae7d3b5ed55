/*
 * Shows group search results. start reuses an existing instance through CLEAR_TOP and SINGLE_TOP,
 * marking the intent as ACTION_SEARCH with search type 2. performSearch goes back to
 * GroupsSearchActivity with the current query and filters. Once the search is submitted there, it
 * forwards to this activity again.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.ixdetix.Analytics;
import com.app.deals.android.ui.activity.BaseSearchResultsActivity;

public class GroupsSearchResultsActivity extends BaseSearchResultsActivity {

    @Override
    public void performSearch() {

        // performed search in groups search activity
        if (!TextUtils.isEmpty(query)) {
            // query and the filter fields come from the base class; an empty or null query starts
            // nothing.
            GroupsSearchActivity.start(this, query, orderBy, typeThreadId, group, merchantId, showExpired,
                    showLocal, showClearance);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "find_groups_search_results");
    }

    // api
    // ___

    public static void start(Activity activity, String query) {

        // create intent
        Intent intent = new Intent(activity, GroupsSearchResultsActivity.class);
        // If an instance already exists, the activities above it are cleared, and a top instance
        // receives the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_SEARCH);

        // add extras to intent
        intent.putExtra("query", query);
        // Same search type value that GroupsSearchActivity.start puts on its intent.
        intent.putExtra("com.tippingcanoe.mydealz.extra:search_type", 2L);

        // start activity
        activity.startActivity(intent);

    }

}
