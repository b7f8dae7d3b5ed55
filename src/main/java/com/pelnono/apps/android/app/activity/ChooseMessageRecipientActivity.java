/*
 * Shows a recipient search fragment for choosing who to message. The fragment is added once on
 * first creation, and a screen view is logged on each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.RecipientSearchFragment;
import app.ixdetix.Analytics;

public class ChooseMessageRecipientActivity extends ToolbarActivity {

    // Public methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Lets the search field stay visible above the soft keyboard by resizing the window
            // content.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // On recreation the fragment manager restores the search fragment itself, so it is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            RecipientSearchFragment searchFragment = new RecipientSearchFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.content, searchFragment, "ChooseMessageRecipientFragment")
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "private_message_recipient");
    }

}
