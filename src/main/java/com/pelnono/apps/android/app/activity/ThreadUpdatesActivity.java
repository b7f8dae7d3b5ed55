/*
 * Shows updates for one thread in a ThreadUpdatesFragment held in a public field. On first
 * creation the thread id and thread type id extras (-1 when absent) are copied into fragment
 * arguments and the fragment is added; if the intent has no extras, the activity finishes instead.
 * On recreation the fragment is looked up by its tag so the field is set again. Each resume logs a
 * screen view.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.ThreadUpdatesFragment;
import app.ixdetix.Analytics;

public class ThreadUpdatesActivity extends ToolbarActivity {

    public ThreadUpdatesFragment threadUpdatesFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Despite the names groupId and groupType, these hold the thread id and thread
                // type id extras and are passed on under the thread argument keys.
                long groupId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
                long groupType = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);

                threadUpdatesFragment = new ThreadUpdatesFragment();
                Bundle fragmentArgs = new Bundle(2);
                fragmentArgs.putLong("arg:thread_id", groupId);
                fragmentArgs.putLong("arg:thread_type_id", groupType);
                threadUpdatesFragment.setArguments(fragmentArgs);

                // adds the fragment to the content view
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.content, threadUpdatesFragment, "ThreadUpdatesFragment");
                transaction.commit();
            } else {
                // With no extras there is nothing to show, so the activity closes and
                // threadUpdatesFragment stays null.
                finish();
            }
        } else {
            threadUpdatesFragment = (ThreadUpdatesFragment) fragmentManager.findFragmentByTag("ThreadUpdatesFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "thread_updates");
    }
}
