/*
 * Hosts the profile edit fragment for one user id and guards against leaving it with unsaved
 * changes. start() puts the id into the intent; onCreate adds the fragment on first creation,
 * finishing at once when the id is missing, and finds it again by tag after recreation. The back
 * button and the toolbar's home button both ask the fragment about unsaved changes and, if there
 * are any, show a confirmation dialog whose confirmation finishes the activity.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.header.ToolbarActivity;
import app.ui.account.EditUserProfileFragment2;
import app.remote.api.ConfirmationDialogFragment;

public class AdvancedUserProfileEditionActivity extends ToolbarActivity
  implements ConfirmationDialogFragment.ConfirmationDialogListener {

  public static final int NONE;

  static {
    NONE = 0;
  }

  public EditUserProfileFragment2 profileFragment;

  /**
   * Convenience launcher; onCreate accepts only a non-negative id, so a negative userId closes the
   * screen at once.
   */
  public static void start(Context context, long userId) {
    Intent intent = new Intent(context, AdvancedUserProfileEditionActivity.class);
    intent.putExtra("com.tippingcanoe.mydealz.extra:user_id", userId);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      Bundle b = getIntent().getExtras();

      if (b != null) {
        // -1 marks a missing id, and any negative id finishes the activity without adding a
        // fragment.
        long userId = b.getLong("com.tippingcanoe.mydealz.extra:user_id", -1L);
        if (userId > -1L) {
          profileFragment = new EditUserProfileFragment2();
          Bundle arguments = new Bundle(1);
          arguments.putLong("arg:user_id", userId);
          profileFragment.setArguments(arguments);

          FragmentManager fragmentManager = getSupportFragmentManager();
          FragmentTransaction transactionBuilder = fragmentManager.beginTransaction();
          transactionBuilder.add(R.id.content, profileFragment, "EditConnectedUserProfileFragment");
          transactionBuilder.commit();
        }
        else {
          finish();
        }
      }
      else {
        finish();
      }
    }
    else {
      // restore the fragment reference
      FragmentManager fragmentManager = getSupportFragmentManager();
      // The tag must match the one used when the fragment was added, since the back and home
      // handlers dereference this field.
      profileFragment = (EditUserProfileFragment2) fragmentManager.findFragmentByTag("EditConnectedUserProfileFragment");
    }
  }

  @Override
  public void onBackPressed() {
    if (profileFragment.hasUnsavedChanges()) {
      // Request code 2 marks the back-press case and 3 below marks the toolbar home case;
      // onConfirmed finishes for either.
      ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(2);
      final FragmentManager manager = getSupportFragmentManager();
      fragment.show(manager, "ConfirmationDialogFragment");
    }
    else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      if (profileFragment.hasUnsavedChanges()) {
        AppHelpers.hideKeyboard(this);
        ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(3);
        final FragmentManager manager = getSupportFragmentManager();
        fragment.show(manager, "ConfirmationDialogFragment");
      }
      else {
        finish();
      }
      // Consumed here whether or not the dialog was shown, so the default home handling never runs
      // for this item.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();

    Analytics.logScreenView(this, "settings_profile");
  }

  @Override
  public void onConfirmed(int requestCode, String serializedData) {
    finish();
  }
}
