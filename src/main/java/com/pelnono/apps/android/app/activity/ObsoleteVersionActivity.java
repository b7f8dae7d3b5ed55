/*
 * Shows the ObsoleteVersionFragment notice full screen and logs a screen view on each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.header.ToolbarActivity;
import app.ui.account.ObsoleteVersionFragment;
import app.ixdetix.Analytics;

public class ObsoleteVersionActivity extends ToolbarActivity {

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task before launching, so this screen
     * becomes the root and back cannot return to earlier screens.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ObsoleteVersionActivity.class);
        intent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        ;
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second copy.
        if (savedInstanceState == null) {
            // Populate the activity with a Fragment
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ObsoleteVersionFragment(), "ObsoleteVersionFragment")
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "obsolete_version");
    }
}
