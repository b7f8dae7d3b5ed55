/*
 * Hosts the profile editor for the user id passed in the launching intent, and finishes at once
 * when the extras or the id are missing. On first creation only, it copies the id into the
 * fragment's arguments and adds the fragment to the content container. Each resume logs a screen
 * view.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.EditUserProfileFragment2;
import app.ixdetix.Analytics;

public final class BasicUserProfileEditionActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Resize mode shrinks the layout above the soft keyboard so the edit fields stay
            // reachable while typing.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                long userId = intentExtras.getLong("com.tippingcanoe.mydealz.user_id", -1);
                // The -1 default marks a missing extra. Any id of 0 or more opens the editor,
                // while an absent key yields -1 and finishes.
                if (userId > -1) {
                    Fragment fragment = new EditUserProfileFragment2();

                    Bundle fragmentArguments = new Bundle(1);
                    fragmentArguments.putLong("arg:user_id", userId);
                    fragment.setArguments(fragmentArguments);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.content, fragment, "EditUserProfileFragment");
                    transaction.commit();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "settings_profile_admin");
    }

}
