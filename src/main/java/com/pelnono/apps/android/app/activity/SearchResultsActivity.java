/*
 * Search results screen built on SearchActivityBase, with Dagger injection. createIntent builds an
 * ACTION_SEARCH intent that carries the query and the filter choices as extras. onCreate injects
 * dependencies before the base class sets up. startSearch does not search here; whenever the
 * current query is non-empty, it returns to MainActivity.
 */
package com.pelnono.apps.android.app.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.presentation.MainActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import app.CoroutineUtilsKt;
import app.presentation.activity.SearchActivityBase;
import app.ixdetix.Analytics;

public class SearchResultsActivity extends SearchActivityBase implements HasAndroidInjector {

    /**
     * Returned from androidInjector() to meet Dagger's HasAndroidInjector contract for objects
     * hosted by this activity.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;


    /**
     * The group is passed as a whole object rather than an id, so its type must be one that
     * putExtra accepts, such as Parcelable or Serializable.
     */
    public static Intent createIntent(Context context, String query, long searchType, int orderBy, long dealType, PepperGroup group, long merchantId, String merchantName, boolean showExpired, boolean showLocal, boolean showClearance) {
        Intent intent = new Intent(context, SearchResultsActivity.class);
        // ACTION_SEARCH together with SearchManager.QUERY is the standard form of an Android
        // search intent.
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        intent.putExtra("com.tippingcanoe.mydealz.extra:search_type", searchType);
        intent.putExtra("com.tippingcanoe.mydealz.extra:order_by", orderBy);
        intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", dealType);
        intent.putExtra("com.tippingcanoe.mydealz.extra:group", group);
        intent.putExtra("com.tippingcanoe.mydealz.extra:merchant_id", merchantId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:merchant_name", merchantName);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_expired", showExpired);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_local", showLocal);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_clearance", showClearance);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are ready before the base
        // class's setup and before fragments restored in super are attached.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "search_results");
    }

    @Override
    public void startSearch() {
        // A null or empty query does nothing. FLAG_ACTIVITY_CLEAR_TOP removes the activities above
        // an existing MainActivity in the task, including this one, instead of stacking a new
        // copy.
        if (!TextUtils.isEmpty(this.searchQuery)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.androidInjector;
    }
}
