/*
 * Hosts a country list fragment that starts with an ISO code taken from the intent, and finishes
 * when the intent has no extras at all. On first creation it builds the fragment and adds it under
 * a fixed tag. On recreation it looks the fragment up by that same tag, so countryListFragment
 * points at the live fragment in both cases. Each resume logs a screen view.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.CountryListFragment;
import app.ixdetix.Analytics;

public class CountrySelectionActivity extends ToolbarActivity {

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // Public methods.
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                // A missing key gives null, which is passed on as the argument. Only a launch with
                // no extras at all finishes.
                String selectedCountryIso = extras.getString("com.tippingcanoe.mydealz.extra:selected_country_iso");

                CountryListFragment fragment = new CountryListFragment();
                Bundle fragmentArguments = new Bundle(1);
                fragmentArguments.putString("arg:iso", selectedCountryIso);
                fragment.setArguments(fragmentArguments);
                countryListFragment = fragment;

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // This tag string, spelled as it is, must match the lookup used after recreation.
                // Otherwise the field would be null.
                transaction.add(R.id.content, countryListFragment, "CountrySelectionFragmen");
                transaction.commit();
            }
        } else {
            // Gives null if no fragment was stored under this tag, for example when the first
            // launch finished for lack of extras.
            countryListFragment = (CountryListFragment) fragmentManager.findFragmentByTag("CountrySelectionFragmen");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "deal_post_countries");
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // Fields.
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public CountryListFragment countryListFragment;

}
