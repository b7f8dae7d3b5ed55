/*
 * Hosts the form for posting or editing a deal thread, with the thread type chosen through a
 * TabLayout. start builds the launch intent, onCreate turns its extras into PostDealThreadFragment
 * arguments and sets the title, and tab selection and onNewIntent push the type to that fragment
 * through presenter. Tab position 0 stands for type 1 and any other position for type 2. A thread
 * id above -1 means editing: the title changes and the tabs are hidden.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields;
import com.tippingcanoe.mydealz.R;

import app.presentation.activity.ConfirmExitActivityBase;
import app.ui.account.PostDealThreadFragment;
import app.ixdetix.Analytics;

public class PostDealThreadActivity extends ConfirmExitActivityBase<PostDealThreadFragment> implements TabLayout.OnTabSelectedListener {
    public static final int NONE;

    public TabLayout tabLayout;

    static {
        NONE = 0;
    }

    /**
     * A type of 0 becomes 1, and the thread id is added only when above -1, so onCreate's default
     * of -1 marks a new post. The intent is launched for a result with request code 22149.
     */
    public static void start(Activity activity, long threadId, long threadTypeId, ThreadSubmissionUserPreFilledFields preFilledFields) {
        if (threadTypeId == 0) {
            threadTypeId = 1L;
        }
        Intent intent = new Intent(activity, PostDealThreadActivity.class);
        if (threadId > -1) {
            intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
        }
        if (preFilledFields != null) {
            intent.putExtra("com.tippingcanoe.mydealz.extra:pre-filled_fields", preFilledFields);
        }
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId);
        activity.startActivityForResult(intent, 22149);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_post_deal_thread;
    }

    /**
     * Returns early when no tab layout was found. Type 1 selects tab 0 and any other type selects
     * tab 1, and the type is then set from the position; for example, type 3 selects tab 1 and
     * sets type 2.
     */
    public void selectTabForType(long threadTypeId) {
        if (tabLayout == null) {
            return;
        }

        TabLayout.Tab tab = tabLayout.getTabAt(
                threadTypeId == 1L ? 0 : 1
        );

        if (tab != null) {
            tab.select();

            presenter.setThreadType(
                    tab.getPosition() == 0 ? 1L : 2L
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final long threadId = intent.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1);
        // A missing type defaults to 1, which is the first tab.
        final long threadTypeId = intent.getLongExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L);
        final ThreadSubmissionUserPreFilledFields preFilledFields = intent.getParcelableExtra("com.tippingcanoe.mydealz.extra:pre-filled_fields");

        setTitle(
                threadId > -1 ?
                        R.string.activity_title_edit_deal_thread :
                        R.string.activity_title_post_deal_thread
        );

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Only the first creation builds the fragment from the extras. Pre-filled fields may be
        // null and are passed on as they are.
        if (savedInstanceState == null) {
            PostDealThreadFragment fragment = new PostDealThreadFragment();
            Bundle args = new Bundle(3);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putParcelable("arg:pre-filled_fields", preFilledFields);
            fragment.setArguments(args);
            presenter = fragment;

            fragmentManager
                    .beginTransaction()
                    .add(
                            com.tippingcanoe.mydealz.R.id.content,
                            presenter,
                            "PostDealThreadFragment"
                    )
                    .commit();
        } else {
            // Or set the one retrieved
            presenter = (PostDealThreadFragment) fragmentManager.findFragmentByTag("PostDealThreadFragment");
        }

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            // Set after presenter is assigned because onTabSelected uses presenter without a
            // check.
            tabLayout.setOnTabSelectedListener(this);

            // When editing, the type stays fixed, and hiding the tabs keeps it from being changed.
            if (threadId > -1) {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            // The new type reaches the fragment only when the key exists, presenter is set and the
            // value is 0 or more. The tabs are not reselected here.
            if (intentExtras.containsKey("com.tippingcanoe.mydealz.extra:thread_type_id")) {
                final long threadTypeId = intent.getLongExtra("com.tippingcanoe.mydealz.extra:thread_type_id", 1L);

                if (presenter != null &&
                        threadTypeId > -1) {
                    presenter.setThreadType(threadTypeId);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "deal_post");
    }

    /**
     * Any position other than 0 maps to type 2, matching selectTabForType.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        presenter.setThreadType(
                tab.getPosition() == 0 ? 1L : 2L
        );
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
