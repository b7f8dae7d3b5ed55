/*
 * Builds the user-list fragment showing the likers of one additional info entry, using a thread id
 * and an additional info id from the intent extras.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import app.ixdetix.Analytics;
import app.presentation.activity.BaseFragmentActivity;
import app.ui.account.AdditionalInfoLikersFragment;
import app.ui.account.BaseUserListFragment;

public class AdditionalInfoLikersActivity extends BaseFragmentActivity {

  public static final int NONE;

  static {
    NONE = 0;
  }

  @Override
  public BaseUserListFragment createPresenter(final Intent intent) {
    final Bundle bundle = intent.getExtras();
    if (bundle != null) {
      // -1 marks a missing extra; both ids must be present and non-negative, so 0 is accepted, and
      // otherwise no fragment is built and null is returned.
      final long threadInfoId = bundle.getLong("com.tippingcanoe.mydealz.extra:thread_info_id", -1L);
      final long additionalInfoId = bundle.getLong("com.tippingcanoe.mydealz.extra:additional_info_id", -1L);

      if (threadInfoId > -1L && additionalInfoId > -1L) {
        final AdditionalInfoLikersFragment fragment = new AdditionalInfoLikersFragment();
        final Bundle args = new Bundle(2);
        args.putLong("arg:thread_id", threadInfoId);
        args.putLong("arg:additional_info_id", additionalInfoId);
        fragment.setArguments(args);
        return fragment;
      }
    }
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();

    Analytics.logScreenView(this, "additional_info_likers");
  }

  @Override
  public String getFragmentTag() {
    return "AdditionalInfoLikersFragment";
  }
}
