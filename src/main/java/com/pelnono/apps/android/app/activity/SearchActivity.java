/*
 * The general search input screen. start puts the search type, an optional query and the filters
 * on the intent. When the base class reports a search, every reported parameter, including url,
 * goes into SearchResultsActivity's intent. Any existing results instance is reused through
 * CLEAR_TOP and SINGLE_TOP, and then this screen finishes.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.ixdetix.Analytics;
import com.app.deals.android.ui.activity.BaseSearchActivity;

import com.pelnono.apps.android.api.object.PepperGroup;

public class SearchActivity extends BaseSearchActivity {

    /**
     * Unlike group search, all filters and the url are passed to the results screen.
     */
    @Override
    public void onSearch(String query, long searchType, int orderBy, long typeThreadId,
                            PepperGroup pepperGroup, long merchantId, String url, boolean showExpired,
                            boolean showLocal, boolean showClearance) {

        // create intent
        Intent intent = SearchResultsActivity.createIntent(this, query, searchType, orderBy, typeThreadId, pepperGroup, merchantId, url, showExpired, showLocal, showClearance);
        // setFlags replaces any flags the results intent already carried rather than adding to
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // start activity
        startActivity(intent);

        // finish activity
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen view is logged on every resume.
        Analytics.logScreenView(this, "search_home_old");
    }

    // api
    // ___

    public static void start(Activity activity, long searchType, String query,
                             int orderBy, long typeThreadId, PepperGroup group, long merchantId,
                             boolean showExpired, boolean showLocal, boolean showClearance) {

        // create intent
        Intent intent = new Intent(activity, SearchActivity.class).putExtra("com.tippingcanoe.mydealz.extra:search_type", searchType);

        // add extras to intent
        if (!TextUtils.isEmpty(query)) {
            // A null or empty query leaves the "query" extra out of the intent.
            intent.putExtra("query", query);
        }
        // The filter extras are added unconditionally, with the caller's values as given.
        intent.putExtra("com.tippingcanoe.mydealz.extra:order_by", orderBy);
        intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id",
                typeThreadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:group", group);
        intent.putExtra("com.tippingcanoe.mydealz.extra:merchant_id",
                merchantId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_expired",
                showExpired);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_local", showLocal);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_clearance",
                showClearance);

        // start activity
        activity.startActivity(intent);

    }

}
