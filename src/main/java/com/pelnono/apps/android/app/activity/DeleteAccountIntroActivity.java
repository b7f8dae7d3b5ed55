/*
 * Shows DeleteAccountFragment as the first step of account deletion. The fragment is added on
 * first creation and recovered by tag after recreation, and a screen view is logged on each
 * resume. Back navigation keeps the default behaviour.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.DeleteAccountFragment;
import app.ixdetix.Analytics;

public class DeleteAccountIntroActivity extends ToolbarActivity {

    // Fields.
    // ---------------------------------------------------------------------------------------------

    public DeleteAccountFragment deleteAccountIntroFragment;


    // Activity methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment itself, so adding it here again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            deleteAccountIntroFragment = new DeleteAccountFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, deleteAccountIntroFragment, "DeleteAccountIntroFragment");
            transaction.commit();
        } else {
            // Must use the same tag as the add above. Otherwise the field would be null after
            // recreation.
            deleteAccountIntroFragment = (DeleteAccountFragment) fragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "settings_delete_account");
    }
}
