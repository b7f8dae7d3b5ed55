/*
 * Shows a maintenance screen as the only activity of a fresh task, places a MaintenanceFragment in
 * the content container, and logs a maintenance screen view on resume.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ixdetix.Analytics;
import app.ui.account.MaintenanceFragment;

public class MaintenanceActivity extends ToolbarActivity {

    public static void start(@NonNull Activity activity) {
        Intent intent = new Intent(activity, MaintenanceActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every other activity in the task, so Back
        // cannot return to the screens the user came from.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the fragment only on first creation; a recreated activity gets it back from the
        // fragment manager.
        if(savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, new MaintenanceFragment() , "MaintenanceFragment");
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "maintenance");
    }

}
