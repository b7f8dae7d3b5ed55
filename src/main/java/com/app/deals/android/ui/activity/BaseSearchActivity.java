package com.app.deals.android.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.header.ToolbarActivity;

/**
 * Search entry screen: a search field in the toolbar, filled with the query it was started with.
 * A submitted query goes to onSearch together with the filters from the launch extras.
 */
public abstract class BaseSearchActivity extends ToolbarActivity implements SearchView.OnQueryTextListener {
    public SearchView searchView;
    public long searchType;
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
        // The defaults are the neutral filters the start methods pass: no type, no group, no
        // merchant (-1) and all three show flags on.
        searchType = extras.getLong("com.tippingcanoe.mydealz.extra:search_type", 0L);
        orderBy = extras.getInt("com.tippingcanoe.mydealz.extra:order_by", 0);
        typeThreadId = extras.getLong("com.tippingcanoe.mydealz.extra:type_thread_id", 0L);
        group = extras.getParcelable("com.tippingcanoe.mydealz.extra:group");
        merchantId = extras.getLong("com.tippingcanoe.mydealz.extra:merchant_id", -1L);
        showExpired = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_expired", true);
        showLocal = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_local", true);
        showClearance = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_clearance", true);

        searchView = new SearchView(this);
        searchView.setIconified(false);
        // A restored field keeps what the user typed; a fresh one starts from the given query.
        if (savedInstanceState == null) {
            searchView.setQuery(extras.getString("query"), false);
        }
        searchView.setOnQueryTextListener(this);
        toolbar.addView(searchView);
    }

    /**
     * A blank query is ignored; any other is trimmed and handed to onSearch.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query != null && !TextUtils.isEmpty(query.trim())) {
            onSearch(query.trim(), searchType, orderBy, typeThreadId, group, merchantId, null,
                    showExpired, showLocal, showClearance);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public abstract void onSearch(String query, long searchType, int orderBy, long typeThreadId,
                                  PepperGroup pepperGroup, long merchantId, String url, boolean showExpired,
                                  boolean showLocal, boolean showClearance);
}
