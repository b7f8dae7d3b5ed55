/*
 * Location picker launched for a result from a fragment with an array of location ids, which are
 * passed on to a LocationSelectionFragment. A reference to that fragment is kept in a field. It
 * comes from the new instance on first creation or is looked up by tag after recreation, so both
 * paths must use the same tag.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ixdetix.Analytics;
import app.ui.account.LocationSelectionFragment;

public class LocationSelectionActivity extends ToolbarActivity {

    @Nullable
    public LocationSelectionFragment locationFragment;

    public static void start(@NonNull Fragment fragment, @NonNull long[] locationIds) {
        Context context = fragment.getContext();

        // A detached fragment has no context, and then nothing is started. The result comes back
        // to this fragment's onActivityResult under request code 22149.
        if(context != null) {
            Intent intent = new Intent(context, LocationSelectionActivity.class);
            intent.putExtra("com.tippingcanoe.mydealz.extra:location_ids", locationIds);
            fragment.startActivityForResult(intent, 22149);
        }
    }

    @Override
    public int getLayoutResId() {
        return com.tippingcanoe.mydealz.R.layout.activity_group_selection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                finish();
            } else {
                // Null if the caller put no array; the null is passed on to the fragment
                // unchanged.
                long[] locationIds = extras.getLongArray("com.tippingcanoe.mydealz.extra:location_ids");

                LocationSelectionFragment fragment = new LocationSelectionFragment();

                Bundle bundle = new Bundle(1);
                bundle.putLongArray("arg:location_ids", locationIds);
                fragment.setArguments(bundle);

                locationFragment = fragment;

                FragmentTransaction builder = fragmentManager.beginTransaction();
                builder.add(R.id.content, locationFragment, "LocationSelectionFragme");
                builder.commit();
            }
        } else {
            // Null if no fragment with that tag exists, which is why the field is nullable.
            locationFragment = (LocationSelectionFragment) fragmentManager.findFragmentByTag("LocationSelectionFragme");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "deal_locations");
    }

}
