/*
 * Shows EditAccountInfoFragment inside a toolbar activity and passes it the edit type requested in
 * the intent. The activity closes at once when that extra is missing. The fragment is added only
 * on first creation; after recreation the fragment manager restores it. finish hides the soft
 * keyboard before closing.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.EditAccountInfoFragment;
import app.ixdetix.AppHelpers;

public class EditUserAccountInfoActivity extends ToolbarActivity {

    public static final int DEFAULT_MODE = 0;

    /*****************************************************************************
     * Overriding Activity callbacks
     *****************************************************************************/

    @Override
    public void finish() {
        // Hides the keyboard while the activity still exists, so it does not stay open over the
        // previous screen.
        AppHelpers.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            // containsKey is checked because getInt would return 0 for a missing key, which could
            // not be told apart from a real edit type.
            if (args == null || !args.containsKey("com.tippingcanoe.mydealz.extra:edit_type")) {
                finish();
            } else {
                int editType = args.getInt("com.tippingcanoe.mydealz.extra:edit_type");
                Fragment fragment = new EditAccountInfoFragment();
                Bundle fragmentArgs = new Bundle(1);
                // The edit type is copied unchanged under the fragment's own argument key.
                fragmentArgs.putInt("arg:edit_type", editType);
                fragment.setArguments(fragmentArgs);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction builder = manager.beginTransaction();

                builder.add(R.id.content, fragment, "PepperNotificationsPreferenceFragment");
                builder.commit();
            }
        }
    }

}
