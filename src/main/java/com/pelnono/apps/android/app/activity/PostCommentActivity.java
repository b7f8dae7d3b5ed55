/*
 * Hosts the full-screen comment editor for one thread. onCreate needs both a thread id and a
 * thread type id in the extras and picks the editor arguments from inherited state: action,
 * isEditing, richContentKey, richContentHolder and quoteUsername. It then adds
 * CommentFullScreenFragment as presenter and sets the title to edit or post. With no extras at
 * all, nothing is set up.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.header.ConfirmableActivity;
import app.ui.account.CommentFullScreenFragment;
import app.content.editor.RichContentEditorFragment;
import app.ixdetix.Analytics;

public class PostCommentActivity extends ConfirmableActivity<CommentFullScreenFragment> {
    public static final int NONE;

    static {
        NONE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            final long threadId = intentExtras.getLong("com.tippingcanoe.mydealz.extra:thread_id", -1);
            final long threadTypeId = intentExtras.getLong("com.tippingcanoe.mydealz.extra:type_thread_id", -1);

            // A value of -1 or lower in either id extra closes the screen. No fragment is set up
            // in that case.
            if (threadId <= -1 ||
                    threadTypeId <= -1) {
                finish();
                return;
            }

            final FragmentManager fragmentManager = getSupportFragmentManager();

            if (savedInstanceState == null) {
                // Populate the activity with a Fragment
                Bundle args;
                // action 2 is checked first, so it wins even while editing, and its args carry the
                // rich content key and quoteUsername.
                if (action == 2) {
                    args = new Bundle(5);
                    args.putInt("arg:action", 2);
                    args.putParcelable("arg:rich_content_key", richContentKey);
                    args.putString("arg:rich_content_string", quoteUsername);
                } else if (isEditing()) {
                    args = RichContentEditorFragment.newEditArguments(
                            2,
                            richContentKey
                    );
                } else {
                    // A new comment starts from richContentHolder, marked with action 1, when one
                    // is present; otherwise it gets plain create arguments.
                    if (richContentHolder != null) {
                        args = new Bundle(4);
                        args.putInt("arg:action", 1);
                        args.putParcelable("arg:rich_content_holder", richContentHolder);
                    } else {
                        args = RichContentEditorFragment.newCreateArguments(2);
                    }
                }

                // Added after the branches so every argument set carries both thread ids.
                args.putLong("arg:thread_id", threadId);
                args.putLong("arg:thread_type_id", threadTypeId);
                CommentFullScreenFragment fragment = new CommentFullScreenFragment();
                fragment.setArguments(args);
                // presenter is the inherited field; after recreation it is looked up again by the
                // same tag.
                presenter = fragment;

                fragmentManager.beginTransaction()
                        .add(
                                R.id.content,
                                presenter,
                                "PostCommentFragment"
                        )
                        .commit();
            } else {
                // Or set the one retrieved
                presenter = (CommentFullScreenFragment) fragmentManager.findFragmentByTag("PostCommentFragment");
            }

            // The title follows isEditing alone, so action 2 while editing also shows the edit
            // title.
            setTitle(
                    isEditing() ?
                            com.tippingcanoe.mydealz.R.string.activity_title_edit_comment :
                            com.tippingcanoe.mydealz.R.string.activity_title_post_comment
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "comment_full_screen");
    }

}
