/*
 * Opens an editor for a thread's additional info and returns to the calling fragment through
 * startActivityForResult. The static launcher packs a thread id, a thread type id and, when one is
 * given, a rich content key. onCreate requires both ids and uses the inherited isEditing() and
 * richContentKey to build either edit or create arguments for an AdditionalInfoEditFragment. It
 * then sets the matching title. On re-creation the restored fragment is found by tag instead of
 * being rebuilt.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.api.content.RichContentKey;

import app.header.ConfirmableActivity;
import app.ui.account.AdditionalInfoEditFragment;
import app.content.editor.RichContentEditorFragment;
import app.ixdetix.Analytics;

public class PostThreadAdditionalInfoActivity extends ConfirmableActivity<AdditionalInfoEditFragment> {
    /**
     * The caller must be attached to a context, since fragment.getContext() seeds the Intent. The
     * result comes back to that fragment's onActivityResult under request code 22144.
     */
    public static void startActivity(Fragment fragment, RichContentKey richContentKey, long threadId, long threadTypeId) {
        Intent intent = new Intent(fragment.getContext(), PostThreadAdditionalInfoActivity.class);
        // The action extra and the key extra are written together only when a key is supplied. A
        // null key yields action 0 and no key extra.
        if (richContentKey != null) {
            intent.putExtra("com.tippingcanoe.mydealz.extra:action", 3);
            intent.putExtra("com.tippingcanoe.mydealz.extra:rich_content_key", richContentKey);
        }
        else intent.putExtra("com.tippingcanoe.mydealz.extra:action", 0);

        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId);

        // With CLEAR_TOP and SINGLE_TOP, an existing instance of this activity in the task is
        // reused and the activities above it are closed, instead of a second editor being opened
        // on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 22144);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            long threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
            long threadTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);

            // Both ids are required here. A missing id reads as the default -1, and either one at
            // -1 or below calls finish().
            if (threadId <= -1 || threadTypeId <= -1) {
                finish();
            }

            FragmentManager fm = getSupportFragmentManager();

            if (savedInstanceState == null) {
                // isEditing() and richContentKey come from ConfirmableActivity, so the choice
                // between edit and create arguments follows whatever state the base class set up
                // in super.onCreate.
                if (isEditing()) {
                    RichContentKey richContentKey = this.richContentKey;
                    AdditionalInfoEditFragment fragment = new AdditionalInfoEditFragment();
                    // Edit arguments carry the existing key so the fragment works on that content.
                    // The create branch below passes only the same leading value. Both branches
                    // then add the same two ids.
                    Bundle arguments = RichContentEditorFragment.newEditArguments(2, richContentKey);
                    arguments.putLong("arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(arguments);
                    presenter = fragment;
                }
                else {
                    AdditionalInfoEditFragment fragment = new AdditionalInfoEditFragment();
                    Bundle arguments = RichContentEditorFragment.newCreateArguments(2);
                    arguments.putLong("arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(arguments);
                    presenter = fragment;
                }

                FragmentTransaction transaction = fm.beginTransaction();
                // 1 is the "add" operation
                transaction.add(R.id.content, presenter, "PostThreadAdditionalInfoFragment");
                transaction.commit();
            }
            else {
                presenter = (AdditionalInfoEditFragment) fm.findFragmentByTag("PostThreadAdditionalInfoFragment");
            }

            // The title is set after the fragment branch and uses the same isEditing() check. It
            // stays consistent with the arguments on first creation and is set again on every
            // re-creation.
            setTitle(isEditing() ? com.tippingcanoe.mydealz.R.string.activity_title_edit_thread_additional_info
                    : com.tippingcanoe.mydealz.R.string.activity_title_post_thread_additional_info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "deal_additional_info_edition");
    }
}
