/*
 * Shows the groups for one thread in a GroupsFragment. On first creation the thread id and thread
 * type id extras, each -1 when absent, are copied to fragment arguments and the fragment is added.
 * If the intent has no extras at all, the activity finishes at once. On recreation nothing is done
 * here, because the framework restores the fragment itself.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.ui.account.GroupsFragment;

public class ThreadGroupsActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extras are copied under the fragment's arg: keys. A -1 passed through means
                // that extra was missing.
                long threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
                long threadTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);

                Fragment fragment = new GroupsFragment();
                Bundle fragmentArgs = new Bundle(2);
                fragmentArgs.putLong("arg:thread_id", threadId);
                fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
                fragment.setArguments(fragmentArgs);

                final FragmentManager fragmentManager = getSupportFragmentManager();
                // adds the fragment to the content view
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.content, fragment, "ThreadGroupsFragment");
                transaction.commit();
            } else {
                finish();
            }
        }
    }
}
