/*
 * Group screen for discussions, filling the same base-class hooks as the deals variant. It
 * supplies a discussions pager fragment, the starting tab, a tracking context tagged
 * group_discussions, and thread and comment counts for the header statistics. An injection call
 * runs first in onCreate, and the injected DispatchingAndroidInjector backs androidInjector.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.Pair;

import app.feed.model.JsonContext;
import app.group.pager.GroupDiscussionsFragment;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.presentation.activity.GroupActivityBase;
import app.CoroutineUtilsKt;

public class GroupDiscussionsActivity extends GroupActivityBase implements HasAndroidInjector {

    @Inject public DispatchingAndroidInjector<Object> injector;

    /**
     * Uses the same extra keys as the deals screen, but the order value maps to tabs differently
     * here; see getTabFromExtras.
     */
    public static Intent newIntent(@NonNull Context context, long groupId, int orderBy, boolean historyItemNeeded) {
        Intent intent = CommonHelpers.createIntentWithLong(context, GroupDiscussionsActivity.class, "com.tippingcanoe.mydealz.extra:group_", groupId);

        intent.putExtra("com.tippingcanoe.mydealz.extra:order_by", orderBy);
        intent.putExtra("com.tippingcanoe.mydealz.extra:history_item_needed", historyItemNeeded);

        return intent;
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // A new builder is made on each call, so getOcularContext always carries the current group
        // id.
        JsonContext.Builder builder = CommonHelpers.createRequestHeader("screen_name", "group_discussions");
        builder.put("group_id", groupId);
        return builder;
    }

    @Override
    public JsonContext getOcularContext() {
        return getTrackingParams().build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so injected members are available while the base class's
        // onCreate runs.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "group_discussions");
    }

    @Override
    public Fragment createFragment(long groupId, int selectedTab, boolean historyItemNeeded) {
        GroupDiscussionsFragment fragment = new GroupDiscussionsFragment();

        fragment.setArguments(BundleKt.bundleOf(
                new Pair<>("arg:group_id", groupId),
                new Pair<>("arg:history_item_needed", historyItemNeeded),
                new Pair<>("arg:selected_tab", selectedTab)
        ));

        return fragment;
    }

    @Override
    public int getTabFromExtras(@NonNull Bundle extras) {
        // Only order 2 opens the second tab (index 1); order 1, any other value or a missing extra
        // opens the first. This is the reverse of the deals screen, where every value except 1
        // picks the second tab.
        if(extras.containsKey("com.tippingcanoe.mydealz.extra:order_by")) {
            int tab = extras.getInt("com.tippingcanoe.mydealz.extra:order_by");

            if(tab == 2) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public String getFragmentTag() {
        return "GroupDiscussionViewPagerFragment";
    }

    @Override
    public int getLeftStatIconRes() {
        return R.drawable.ic_discussion_16dp;
    }

    /**
     * The left statistic counts threads and the right statistic counts comments, read under these
     * column names.
     */
    @Override
    public String getLeftStatColumnName() {
        return "groups_thread_count";
    }

    @Override
    public int getLeftStatPluralRes() {
        return R.plurals.merchant_discussion_group_discussions;
    }

    @Override
    public int getRightStatIconRes() {
        return R.drawable.ic_comment_16dp;
    }

    @Override
    public String getRightStatColumnName() {
        return "groups_comment_count";
    }

    @Override
    public int getRightStatPluralRes() {
        return R.plurals.merchant_discussion_group_comments;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

}
