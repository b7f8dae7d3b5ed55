package com.app.deals.android.ui.activity;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.presentation.activity.SearchActivityBase;

/**
 * The search results screen (SearchActivityBase) with the filters of the search it shows, read
 * from the launch extras; starting a new search hands them to performSearch.
 */
public abstract class BaseSearchResultsActivity extends SearchActivityBase {
    public String query;
    public int orderBy;
    public long typeThreadId;
    public PepperGroup group;
    public long merchantId;
    public boolean showExpired;
    public boolean showLocal;
    public boolean showClearance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = Bundle.EMPTY;
        }
        orderBy = extras.getInt("com.tippingcanoe.mydealz.extra:order_by", 0);
        typeThreadId = extras.getLong("com.tippingcanoe.mydealz.extra:type_thread_id", 0L);
        group = extras.getParcelable("com.tippingcanoe.mydealz.extra:group");
        merchantId = extras.getLong("com.tippingcanoe.mydealz.extra:merchant_id", -1L);
        showExpired = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_expired", true);
        showLocal = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_local", true);
        showClearance = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_clearance", true);
    }

    /**
     * The query is the one the base read from the search intent (null before one was shown).
     */
    @Override
    public void startSearch() {
        query = searchQuery;
        performSearch();
    }

    public abstract void performSearch();
}
