/*
 * Shows a single subscription fragment on a styled background activity, adding it only on first
 * creation. The three resource getters give the BackgroundActivity base class its background
 * drawable, navigation icon colour and background colour, and each resume reports the screen to
 * Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import com.tippingcanoe.mydealz.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import shared.app.mobile.client.ui.activity.base.BackgroundActivity;
import shared.app.mobile.client.ui.fragment.SubscribeToMessengerAlertsFragment;

import androidx.fragment.app.FragmentManager;

public class SubscribeToMessengerAlertsActivity extends BackgroundActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();

        // After recreation the FragmentManager restores the fragment, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            SubscribeToMessengerAlertsFragment fragment = new SubscribeToMessengerAlertsFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, fragment, "SubToSocialNtkAlertsFr");
            transaction.commit();
        }
    }

    @Override
    public int getBackgroundDrawableRes() {
        return com.tippingcanoe.mydealz.R.drawable.bg_messenger;
    }

    @Override
    public int getNavigationIconColorRes() {
        return com.tippingcanoe.mydealz.R.color.subscribe_to_messenger_alerts_navigation_icon;
    }

    @Override
    public int getBackgroundColorRes() {
        return com.tippingcanoe.mydealz.R.color.default_background;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "whatsnew_messenger", null);
    }
}
