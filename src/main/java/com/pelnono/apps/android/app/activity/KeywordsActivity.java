/*
 * Hosts the keyword alerts list in the content container, needs no extras, and logs a
 * keyword_alerts_list screen view each time it resumes.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ixdetix.Analytics;
import app.ui.account.KeywordAlertsFragment;

public class KeywordsActivity extends ToolbarActivity {

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, KeywordsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Skipped on recreation, because the previously added fragment is restored by the fragment
        // manager rather than added twice.
        if(savedInstanceState == null) {
            KeywordAlertsFragment fragment = new KeywordAlertsFragment();

            FragmentTransaction builder = fragmentManager.beginTransaction();
            builder.add(R.id.content, fragment, "KeywordsFragment");
            builder.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground, so the view is counted each time, not
        // once per launch.
        Analytics.logScreenView(this, "keyword_alerts_list");
    }
}
