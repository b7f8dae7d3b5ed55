/*
 * Shows a WhatsNewFragment in a toolbar screen and logs a screen view on each resume. Dependencies
 * are injected before the base onCreate runs. The fragment is added only on first creation, since
 * the framework restores it afterward.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import app.CoroutineUtilsKt;
import app.header.ToolbarActivity;
import app.ui.account.WhatsNewFragment;
import app.ixdetix.Analytics;

public class WhatsNewActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection stays ahead of super.onCreate, so injected state is ready for the base setup
        // and for any restored fragments.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            WhatsNewFragment whatsNewFragment = new WhatsNewFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // adds the fragment to the content view
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, whatsNewFragment, "WhatsNewFragment");
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "whatsnew");
    }
}
