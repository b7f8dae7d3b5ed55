/*
 * Group screen for deals and vouchers, filling the hooks of the shared group activity base. It
 * supplies the pager fragment, the starting tab derived from the order extra, a tracking context
 * tagged group, and the icons, plural resources and column names for the two header statistics. An
 * injection call runs first in onCreate, and the injected DispatchingAndroidInjector is what
 * androidInjector hands out.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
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
import app.group.pager.GroupDealsFragment;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.presentation.activity.GroupActivityBase;
import app.CoroutineUtilsKt;

public class GroupDealsActivity extends GroupActivityBase implements HasAndroidInjector {

    @Inject public DispatchingAndroidInjector<Object> injector;

    /**
     * The group id goes in under the group extra key, and the order value is stored raw; only
     * getTabFromExtras turns it into a tab index.
     */
    public static Intent newIntent(@NonNull Context context, long groupId, int orderBy, boolean historyItemNeeded) {
        Intent intent = CommonHelpers.createIntentWithLong(context, GroupDealsActivity.class, "com.tippingcanoe.mydealz.extra:group_", groupId);

        intent.putExtra("com.tippingcanoe.mydealz.extra:order_by", orderBy);
        intent.putExtra("com.tippingcanoe.mydealz.extra:history_item_needed", historyItemNeeded);

        return intent;
    }

    public static void start(@NonNull Activity activity, long groupId, boolean historyItemNeeded) {
        // Always passes order 1, which getTabFromExtras maps to the first tab.
        activity.startActivity(newIntent(activity, groupId, 1, historyItemNeeded));
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        // Starts as screen_name group and adds the group id held by the base class;
        // getOcularContext builds a fresh builder on each call, so the context follows the current
        // id.
        JsonContext.Builder builder = CommonHelpers.createRequestHeader("screen_name", "group");
        builder.put("group_id", groupId);
        return builder;
    }

    @Override
    public JsonContext getOcularContext() {
        return getTrackingParams().build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate so whatever it sets up, such as the injector field, is in
        // place while the base class's onCreate runs.
        CoroutineUtilsKt.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "group");
    }

    @Override
    public Fragment createFragment(long groupId, int selectedTab, boolean historyItemNeeded) {
        GroupDealsFragment fragment = new GroupDealsFragment();

        fragment.setArguments(BundleKt.bundleOf(
                new Pair<>("arg:group_id", groupId),
                new Pair<>("arg:selected_tab", selectedTab),
                new Pair<>("arg:history_item_needed", historyItemNeeded)
        ));

        return fragment;
    }

    @Override
    public int getTabFromExtras(@NonNull Bundle extras) {
        // Order 1 selects tab 0, and any other value present, such as 2, selects tab 1; with no
        // order extra the first tab is used.
        if(extras.containsKey("com.tippingcanoe.mydealz.extra:order_by")) {
            int tab = extras.getInt("com.tippingcanoe.mydealz.extra:order_by");

            if(tab == 1) {
                return 0;
            } else {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public String getFragmentTag() {
        return "GroupDealViewPagerFragment";
    }

    @Override
    public int getLeftStatIconRes() {
        return R.drawable.ic_deal_16dp;
    }

    /**
     * The left statistic reads the active deal count and the right one reads the active voucher
     * count, each paired with its own icon and plural resource.
     */
    @Override
    public String getLeftStatColumnName() {
        return "groups_active_deal_count";
    }

    @Override
    public int getLeftStatPluralRes() {
        return R.plurals.merchant_deal_group_deals;
    }

    @Override
    public int getRightStatIconRes() {
        return R.drawable.ic_voucher_16dp;
    }

    @Override
    public String getRightStatColumnName() {
        return "groups_active_voucher_count";
    }

    @Override
    public int getRightStatPluralRes() {
        return R.plurals.merchant_deal_group_vouchers;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

}
