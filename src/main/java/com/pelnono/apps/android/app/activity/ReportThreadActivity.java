/*
 * Hosts the thread-report screen. Launch extras are required, and with none the screen finishes
 * immediately. The thread id and thread type id are forwarded as arguments to a
 * ThreadReportFragment added on first creation only. A missing id arrives as -1, and the restored
 * fragment is left to the FragmentManager after re-creation.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.ThreadReportFragment;
import app.ixdetix.Analytics;
import app.helpers.CommonHelpers;

public class ReportThreadActivity extends ToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            long threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
            long threadType = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);

            if (savedInstanceState == null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment fragment = new ThreadReportFragment();
                // The bundle starts with the thread id and then gets the thread type id, so the
                // fragment reads both from its arguments.
                Bundle bundle = CommonHelpers.createBundleWithLong(2, "arg:thread_id", threadId);
                bundle.putLong("arg:thread_type_id", threadType);
                fragment.setArguments(bundle);
                // 1 is the "add" operation
                transaction.add(R.id.content, fragment, "ReportThreadFragment");
                transaction.commit();
            }
        }
        else {
            // Without extras there is no thread to report, so the activity closes.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "thread_report");
    }
}
