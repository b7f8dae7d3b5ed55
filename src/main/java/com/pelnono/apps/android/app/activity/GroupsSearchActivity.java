/*
 * The search input screen for groups. start packs a query and filters into an intent tagged with
 * search type 2 and tab layout hidden. When the base class reports a search, only the query goes
 * on to GroupsSearchResultsActivity and this screen finishes, so the other filter arguments are
 * not passed on from here.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.ixdetix.Analytics;
import com.app.deals.android.ui.activity.BaseSearchActivity;

import com.pelnono.apps.android.api.object.PepperGroup;

public class GroupsSearchActivity extends BaseSearchActivity {

    /**
     * Every parameter except query is ignored here.
     */
    @Override
    public void onSearch(String query, long searchType, int orderBy, long typeThreadId,
                            PepperGroup pepperGroup, long merchantId, String url, boolean showExpired,
                            boolean showLocal, boolean showClearance) {

        // delegating on search to search results activity
        GroupsSearchResultsActivity.start(this, query);

        // Finishing removes the input screen, so back from the results does not return to it.
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen view is logged on every resume.
        Analytics.logScreenView(this, "find_groups_search");
    }

    // api
    // ___

    public static void start(Activity activity, String query, int orderBy, long typeThreadId,
                             PepperGroup group, long merchantId, boolean showExpired,
                             boolean showLocal, boolean showClearance) {

        // create intent
        Intent intent = new Intent(activity, GroupsSearchActivity.class).putExtra("com.tippingcanoe.mydealz.extra:search_type", 2L);
        // Hides the tab layout for group search.
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_tab_layout", false);

        // add extras to intent
        if (!TextUtils.isEmpty(query)) {
            // A null or empty query leaves the "query" extra out entirely instead of storing an
            // empty string.
            intent.putExtra("query", query);
        }
        // The filter extras are added unconditionally, so the receiver always finds a value for
        // each key.
        intent.putExtra("com.tippingcanoe.mydealz.extra:order_by", orderBy);
        intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", typeThreadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:group", group);
        intent.putExtra("com.tippingcanoe.mydealz.extra:merchant_id", merchantId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_expired", showExpired);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_local", showLocal);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_clearance", showClearance);

        // start activity
        activity.startActivity(intent);

    }

}
