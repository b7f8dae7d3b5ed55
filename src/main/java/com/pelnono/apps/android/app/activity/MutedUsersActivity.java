/*
 * Hosts the list of muted users for a signed-in account. On first creation it adds
 * MutedUsersFragment only when AppProviders reports a login and otherwise closes, and after
 * recreation it takes the existing fragment back by tag. Each resume logs a screen view.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import com.tippingcanoe.mydealz.R;

import app.di.AppProviders;
import app.header.ToolbarActivity;
import app.ui.account.MutedUsersFragment;
import app.ixdetix.Analytics;

public class MutedUsersActivity extends ToolbarActivity {
    public static final int NONE;

    public MutedUsersFragment mutedUsersFragment;

    static {
        NONE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Login is checked only on first creation; a recreated activity keeps its restored
        // fragment without checking again.
        if (savedInstanceState == null) {
            // Populate the activity with a Fragment
            if (AppProviders.isLoggedIn(this)) {
                mutedUsersFragment = new MutedUsersFragment();

                getSupportFragmentManager().beginTransaction()
                        .add(R.id.content, mutedUsersFragment, "MutedUsersFragment")
                        .commit();
            } else {
                finish();
            }
        } else {
            mutedUsersFragment = (MutedUsersFragment) getSupportFragmentManager().findFragmentByTag("MutedUsersFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "settings_muted_users");
    }
}
