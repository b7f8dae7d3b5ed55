/*
 * Hosts one SearchFiltersFragment that edits search filter settings. Callers use launch, which
 * packs nine filter values into intent extras and starts this activity for a result from a
 * fragment. On first creation, onCreate reads the extras back with defaults, copies them to the
 * fragment's argument keys and adds the fragment over the window content. After a configuration
 * change, onCreate finds the fragment again by its tag, so the tag given to add and to
 * findFragmentByTag must stay the same. Pressing back reports a cancelled result to the caller.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.header.BatchActivity;
import app.ui.account.SearchFiltersFragment;
import app.ixdetix.Analytics;

public class SearchFiltersActivity extends BatchActivity {

    /**
     * The result goes to the calling fragment's onActivityResult with request code 51049, so the
     * caller must check for that same code. The extra keys written here must match the keys read
     * in onCreate.
     */
    public static void launch(Fragment fragment, long searchType, long dealTypeThreadId, long groupId, long merchantId, int orderBy, boolean includeExpired, boolean includeLocal, boolean includeClearance, int filterType) {
        Intent intent = new Intent(fragment.getContext(), SearchFiltersActivity.class);
        intent.putExtra("com.tippingcanoe.mydealz.extra:search_type", searchType);
        intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", dealTypeThreadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:group_id", groupId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:merchant_id", merchantId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:order_by", orderBy);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_expired", includeExpired);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_local", includeLocal);
        intent.putExtra("com.tippingcanoe.mydealz.extra:show_clearance", includeClearance);
        intent.putExtra("com.tippingcanoe.mydealz.extra:filter_type", filterType);
        fragment.startActivityForResult(intent, 51049);
    }

    public SearchFiltersFragment searchFiltersFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A null state means first creation. On recreation the framework restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // If the intent has no extras, nothing is added and searchFiltersFragment stays null.
            if (extras != null) {
                // Missing extras fall back to defaults: zero for search type, thread type and sort
                // order, -1 for the group and merchant ids, true for the three include flags, and
                // 61442 for the filter type.
                long searchType = extras.getLong("com.tippingcanoe.mydealz.extra:search_type", 0);
                long dealTypeThreadId = extras.getLong("com.tippingcanoe.mydealz.extra:type_thread_id", 0);
                long groupId = extras.getLong("com.tippingcanoe.mydealz.extra:group_id", -1);
                long merchantId = extras.getLong("com.tippingcanoe.mydealz.extra:merchant_id", -1);
                int orderBy = extras.getInt("com.tippingcanoe.mydealz.extra:order_by", 0);
                boolean includeExpired = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_expired", true);
                boolean includeLocal = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_local", true);
                boolean includeClearance = extras.getBoolean("com.tippingcanoe.mydealz.extra:show_clearance", true);
                int filterType = extras.getInt("com.tippingcanoe.mydealz.extra:filter_type", 61442);


                searchFiltersFragment = new SearchFiltersFragment();
                // The initial capacity of 9 matches the nine arguments put below.
                Bundle fragmentArguments = new Bundle(9);
                fragmentArguments.putLong("arg:search_type", searchType);
                // The extra key type_thread_id is stored under the argument key arg:deal_type.
                fragmentArguments.putLong("arg:deal_type", dealTypeThreadId);
                fragmentArguments.putLong("arg:group_id", groupId);
                fragmentArguments.putLong("arg:merchant_id", merchantId);
                fragmentArguments.putInt("arg:order_by", orderBy);
                fragmentArguments.putBoolean("arg:include_expired", includeExpired);
                fragmentArguments.putBoolean("arg:include_local", includeLocal);
                fragmentArguments.putBoolean("arg:include_clearance", includeClearance);
                fragmentArguments.putInt("arg:filter_type", filterType);

                searchFiltersFragment.setArguments(fragmentArguments);
                // adds the fragment to the content view
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // android.R.id.content is the window's root content frame, so the fragment fills
                // the screen without a layout of this activity's own.
                transaction.add(android.R.id.content, searchFiltersFragment, "SearchFiltersFragment");
                transaction.commit();
            }
        } else {
            searchFiltersFragment = (SearchFiltersFragment) fragmentManager.findFragmentByTag("SearchFiltersFragment");
        }

        // Passing 0 for both animations opens the screen with no transition.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "search_filters_old");
    }


    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity, so it is in place when the
        // caller is resumed.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
