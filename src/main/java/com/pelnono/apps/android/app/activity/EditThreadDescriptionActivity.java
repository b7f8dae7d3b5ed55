/*
 * Hosts one DealPostDescriptionFragment for writing or editing a thread's description. On first
 * creation it reads the thread id and thread type from the intent extras. It then configures the
 * fragment in one of three ways, chosen by the inherited action value: with a rich content holder
 * (action 4), with an edit key (action 3), or with fresh creation arguments. The fragment is
 * stored in presenter and added under a fixed tag. After recreation it is looked up by that tag,
 * so presenter points at the restored instance.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;

import app.header.ConfirmableActivity;
import app.ui.account.DealPostDescriptionFragment;
import app.content.editor.RichContentEditorFragment;
import app.ixdetix.Analytics;

public class EditThreadDescriptionActivity extends ConfirmableActivity<DealPostDescriptionFragment> {

    /*****************************************************************************
     * Constants
     *****************************************************************************/

    public static final int DEFAULT_MODE = 0;

    /*****************************************************************************
     * Overriding Activity callbacks
     *****************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the Fragment Manager from the activity
        FragmentManager manager = getSupportFragmentManager();

        // Test if Android called this activity with an active Fragment
        if (savedInstanceState == null) {
            // No Fragment yet, we will create one
            Bundle args = getIntent().getExtras();
            // With no extras there is nothing to edit, so the activity closes without adding a
            // fragment and presenter is left unassigned.
            if (args == null) {
                finish();

            } else {
                // Missing ids fall back to -1, and that value is passed unchanged to the fragment
                // in every branch below.
                long threadId = args.getLong("extra:thread_id", -1L);
                long threadTypeId = args.getLong("extra:thread_type", -1L);
                // action, richContentHolder and richContentKey are inherited state, read only
                // after super.onCreate has run.
                if (action == 4) {
                    // Add the DealPostDescriptionFragment with the rich content holder
                    RichContentHolder holder = richContentHolder;
                    DealPostDescriptionFragment fragment = new DealPostDescriptionFragment();
                    // The capacity of 4 matches the four arguments put into this bundle.
                    Bundle fragmentArgs = new Bundle(4);
                    fragmentArgs.putInt("arg:action", 4);
                    fragmentArgs.putParcelable("arg:rich_content_holder", holder);
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type", threadTypeId);
                    fragment.setArguments(fragmentArgs);
                    presenter = fragment;

                } else if (action == 3) {
                    // Add the DealPostDescriptionFragment in Edition mode (passing the key to RichContentEditor
                    // Fragment)
                    RichContentKey key = richContentKey;
                    DealPostDescriptionFragment fragment = new DealPostDescriptionFragment();
                    // newEditArguments builds the base bundle from mode 2 and the key. The thread
                    // id and type are then added on top, so every branch gives the fragment the
                    // same thread arguments.
                    Bundle fragmentArgs = RichContentEditorFragment.newEditArguments(2, key);
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type", threadTypeId);
                    fragment.setArguments(fragmentArgs);
                    presenter = fragment;

                } else {
                    // Add the DealPostDescriptionFragment in Creation mode
                    DealPostDescriptionFragment fragment = new DealPostDescriptionFragment();
                    // The creation branch uses the same mode 2 as the edit branch but carries no
                    // key or holder.
                    Bundle fragmentArgs = RichContentEditorFragment.newCreateArguments(2);
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type", threadTypeId);
                    fragment.setArguments(fragmentArgs);
                    presenter = fragment;
                }

                FragmentTransaction builder = manager.beginTransaction();

                // This tag must match the one passed to findFragmentByTag below; otherwise
                // presenter would be null after a configuration change.
                builder.add(R.id.content, presenter, "EditThreadDescriptionFragment");
                builder.commit();
            }
        } else {
            // Get a hold on the DealPostDescriptionFragment
            presenter = (DealPostDescriptionFragment) manager.findFragmentByTag("EditThreadDescriptionFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in onResume rather than onCreate, so each return to the screen counts as a view.
        Analytics.logScreenView(this, "deal_post_description");
    }
}
