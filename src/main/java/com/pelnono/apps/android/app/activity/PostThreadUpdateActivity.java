/*
 * Opens an editor for posting or editing an update to a thread and returns to the calling fragment
 * through startActivityForResult. The static launcher packs the thread id, the thread type id and
 * an optional rich content key. onCreate then builds a PostThreadUpdateFragment with create or
 * edit arguments. Unlike the additional-info screen, only the thread id is mandatory. The
 * inherited isEditing() drives both the argument choice and the title.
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
import app.ui.account.PostThreadUpdateFragment;
import app.content.editor.RichContentEditorFragment;
import app.ixdetix.Analytics;

public class PostThreadUpdateActivity extends ConfirmableActivity<PostThreadUpdateFragment> {
    /**
     * The launching fragment receives the outcome in onActivityResult with request code 22137. The
     * intent flags reuse an existing instance of this activity in the task rather than stacking a
     * new one.
     */
    public static void startActivity(Fragment fragment, RichContentKey richContentKey, long threadId, long threadTypeId) {
        Intent intent = new Intent(fragment.getContext(), PostThreadUpdateActivity.class);
        // When richContentKey is null, action 0 is written and no key extra is added.
        if (richContentKey != null) {
            intent.putExtra("com.tippingcanoe.mydealz.extra:action", 3);
            intent.putExtra("com.tippingcanoe.mydealz.extra:rich_content_key", richContentKey);
        }
        else intent.putExtra("com.tippingcanoe.mydealz.extra:action", 0);

        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, 22137);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            long threadId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
            long threadTypeId = extras.getLong("com.tippingcanoe.mydealz.extra:thread_type_id", -1);

            // Only the thread id is checked. A missing thread type id passes through to the
            // fragment as -1.
            if (threadId <= -1) {
                finish();
            }

            FragmentManager fm = getSupportFragmentManager();

            if (savedInstanceState == null) {

                // The inherited key is used only while editing. If isEditing() is false, a
                // leftover key is ignored and create arguments are built.
                RichContentKey richContentKey = isEditing() ? this.richContentKey : null;
                PostThreadUpdateFragment fragment = new PostThreadUpdateFragment();

                Bundle arguments;
                // Create arguments hold no key. Edit arguments wrap the key so the fragment starts
                // from the existing update.
                if (richContentKey == null) arguments = RichContentEditorFragment.newCreateArguments(2);
                else arguments = RichContentEditorFragment.newEditArguments(2, richContentKey);

                arguments.putLong("arg:thread_id", threadId);
                arguments.putLong("arg:thread_type_id", threadTypeId);

                fragment.setArguments(arguments);
                presenter = fragment;

                FragmentTransaction transaction = fm.beginTransaction();
                // 1 is the "add" operation
                transaction.add(R.id.content, presenter, "PostThreadUpdateFragment");
                transaction.commit();
            }
            else {
                // The lookup tag matches the add above, so presenter points at the restored
                // fragment after a configuration change.
                presenter = (PostThreadUpdateFragment) fm.findFragmentByTag("PostThreadUpdateFragment");
            }

            setTitle(isEditing() ? com.tippingcanoe.mydealz.R.string.activity_title_edit_thread_update
                    : com.tippingcanoe.mydealz.R.string.activity_title_post_thread_update);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView(this, "thread_post_update");
    }
}
