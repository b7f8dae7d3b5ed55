/*
 * Shows the newsletter subscription form in a toolbar screen with its own layout. A
 * NewsletterSubscribeFragment is added to R.id.content on first creation only; after recreation
 * the framework restores it. The toolbar's navigation icon is tinted on every creation.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.NewsletterSubscribeFragment;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;

public class SubscribeToNewsletterActivity extends ToolbarActivity {

    @Override
    public int getLayoutResId() {
        // The fragment below is placed in R.id.content, so that container must exist in the view
        // this layout produces.
        return com.tippingcanoe.mydealz.R.layout.activity_subscribe_to_newsletter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            NewsletterSubscribeFragment subscribeFragment = new NewsletterSubscribeFragment();
            // adds the fragment to the content view
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, subscribeFragment, "RegisterToNewsletterF");
            transaction.commit();
        }
        // The icon is null when no navigation button is set, hence the check. This step sits
        // outside the first-creation branch, so the tint is applied again after recreation.
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null)
            DestinationIntents.tintDrawableFromResource(getBaseContext(), navIcon, com.tippingcanoe.mydealz.R.color.black_navigation_icon, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "newsletter_subscribe");
    }
}
