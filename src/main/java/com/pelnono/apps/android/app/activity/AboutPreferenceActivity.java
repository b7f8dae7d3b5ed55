/*
 * Activity that shows AboutFragment under a toolbar titled with the about preferences string,
 * adding the fragment only on a fresh start.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.settings.AboutFragment;

/**
 * Hosts AboutFragment, the settings page that the about and legal documents deeplinks open.
 */
public class AboutPreferenceActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.preferences_about);

        // On recreation the fragment manager restores the existing AboutFragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new AboutFragment(), "AboutFragment")
                    .commit();
        }
    }
}
