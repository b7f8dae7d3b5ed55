/*
 * Hosts DeleteAccountFragment and changes back navigation once the account is deleted. Instead of
 * returning to the previous screen, it starts MainActivity in a fresh task. The fragment is
 * created on first launch and found again by tag after recreation.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.presentation.MainActivity;

import app.header.ToolbarActivity;
import app.ui.account.DeleteAccountFragment;

public class DeleteAccountActivity extends ToolbarActivity {

    // Fields.
    // ---------------------------------------------------------------------------------------------

    public DeleteAccountFragment deleteAccountFragment;


    // Activity methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // The fragment is dereferenced directly, so it must have been added or found by tag in
        // onCreate.
        if (deleteAccountFragment.isAccountDeleted()) {
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the whole back stack, so no earlier screen
            // stays reachable with back.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            deleteAccountFragment = new DeleteAccountFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This tag must match the lookup used after recreation. It is the same string that
            // DeleteAccountIntroActivity uses.
            transaction.add(R.id.content, deleteAccountFragment, "DeleteAccountIntroFragment");
            transaction.commit();
        } else {
            // Gives null if nothing was stored under this tag, and onBackPressed would then fail.
            deleteAccountFragment = (DeleteAccountFragment) fragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
        }
    }
}
