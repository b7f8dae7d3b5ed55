/*
 * Shows the result of activating an account from a hash code carried in the launching intent. On
 * first creation the hash is handed to a new AccountActivationFragment as its argument; after
 * recreation the existing fragment is found again by tag. A later intent with a different
 * non-empty hash reuses that fragment, restarting its activation loader and showing the loading
 * view.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.widget.EmptyView;

import app.ixdetix.Analytics;
import app.header.ChangeableBackgroundActivity;
import app.ui.account.AccountActivationFragment;

public class AccountActivationActivity extends ChangeableBackgroundActivity {

  public static final int NONE;

  static {
    NONE = 0;
  }

  public AccountActivationFragment accountActivationFragment;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final FragmentManager fragmentManager = getSupportFragmentManager();
    if (savedInstanceState == null) {
      // first launch - extract hash info and put it into the arguments
      final Intent intent = getIntent();
      final String hashCode = intent.getStringExtra("com.tippingcanoe.mydealz.extra:hash_code");
      final AccountActivationFragment fragment = new AccountActivationFragment();
      final Bundle args = new Bundle(1);
      args.putString("arg:hash_code", hashCode);
      fragment.setArguments(args);
      // Kept in a field because onNewIntent calls into this fragment directly.
      accountActivationFragment = fragment;

      final FragmentTransaction transactionBuilder = fragmentManager.beginTransaction();
      // This tag must stay equal to the one looked up after recreation, otherwise the field stays
      // null when onNewIntent uses it.
      transactionBuilder.add(R.id.content, accountActivationFragment, "AccntActivationFrgt");
      transactionBuilder.commit();
    }
    else {
      accountActivationFragment = (AccountActivationFragment) fragmentManager.findFragmentByTag("AccntActivationFrgt");
    }
  }

  @Override
  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);

    final String hashCode = intent.getStringExtra("com.tippingcanoe.mydealz.extra:hash_code");
    // An empty hash, or the one already being shown, is ignored, so delivering the same link again
    // does not reload.
    if (!TextUtils.isEmpty(hashCode) && !hashCode.equals(accountActivationFragment.activationHash)) {
      accountActivationFragment.activationHash = hashCode;

      final Bundle userValidationBundle = new Bundle(1);
      userValidationBundle.putString("arg:hash_code", accountActivationFragment.activationHash);
      // restartLoader drops any earlier activation load under this loader id and starts a new one
      // with the new hash.
      accountActivationFragment.getLoaderManager()
                               .restartLoader(com.tippingcanoe.mydealz.R.id.loader_post_user_activate, userValidationBundle,
                                  accountActivationFragment.loaderCallbacks3);
      accountActivationFragment.emptyView.setType(EmptyView.Type.LOADING);
      accountActivationFragment.reloadContent();
    }
  }

  /**
   * The activation's result stands on the screen's colored background; while it loads, the plain
   * form color stands behind the loading view.
   */
  public void setContentVisible(boolean visible) {
    applyBackgroundMode(visible);
  }

  @Override
  public void onResume() {
    super.onResume();

    Analytics.logScreenView(this, "activation_validated");
  }
}
