/*
 * Hosts AccountActivationRequiredFragment, passing it a string resource id taken from the
 * launching intent; the fragment is added only on first creation, since the fragment manager
 * restores it after recreation.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.Analytics;
import app.header.ToolbarActivity;
import app.ui.account.AccountActivationRequiredFragment;

public class AccountActivationRequiredActivity extends ToolbarActivity {

  public static final int NONE;

  static {
    NONE = 0;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final FragmentManager fragmentManager = getSupportFragmentManager();
    if (savedInstanceState == null) {
      // Defaults to 0 when the extra is absent, and that value is passed on to the fragment
      // unchanged.
      final int stringRes = getIntent().getIntExtra("com.tippingcanoe.mydealz:arg:res_string_id", 0);
      final int noState = AccountActivationRequiredFragment.NO_STATE;
      final Bundle args = new Bundle(1);
      args.putInt("arg:string_res_id", stringRes);
      final Fragment fragment = new AccountActivationRequiredFragment();
      fragment.setArguments(args);
      final FragmentTransaction transactionBuilder = fragmentManager.beginTransaction();
      transactionBuilder.add(R.id.content, fragment, "AcctActvtionReqrdFrgt");
      transactionBuilder.commit();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    Analytics.logScreenView(this, "activation_required");
  }
}
