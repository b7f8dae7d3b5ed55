/*
 * Lets the user pick a group for posting by hosting a PostableGroupsFragment. The fragment
 * receives a thread type id and the currently selected main group id from the intent. Leaving with
 * Back reports RESULT_CANCELED to the caller.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ToolbarActivity;
import app.helpers.CommonHelpers;
import app.ui.account.PostableGroupsFragment;

public class GroupSelectionActivity extends ToolbarActivity {

    public static final int defaultResult = Activity.RESULT_CANCELED;

    @Override
    public void onBackPressed() {
        // The cancel result is set before the default back handling finishes the activity.
        setResult(defaultResult);
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return com.tippingcanoe.mydealz.R.layout.activity_group_selection;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment is created only on first launch; on recreation the fragment manager
        // restores the existing one along with its arguments.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                finish();
            }
            else {
                // A missing thread type reads as -1 and closes the screen, because it is required,
                // unlike the main group id below.
                long threadTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1L);

                if(threadTypeId <= -1L) {
                    finish();
                }
                else {
                    // No default is given, so an absent selected main group id reads as 0.
                    long selectedMainGroupId = extras.getLong("com.tippingcanoe.mydealz.extra:selected_main_group_id");

                    PostableGroupsFragment fragment = new PostableGroupsFragment();
                    Bundle bundle = CommonHelpers.createBundleWithLong(2, "arg:thread_type_id", threadTypeId);
                    bundle.putLong("arg:selected_main_group_id", selectedMainGroupId);
                    fragment.setArguments(bundle);

                    FragmentTransaction builder = fragmentManager.beginTransaction();
                    builder.add(R.id.content, fragment, "GroupSelectionFragment");
                    builder.commit();
                }
            }
        }
    }

}
