/*
 * Shows the login fragment in a toolbar screen and reports back whether the user ended up logged
 * in. The launch helpers start it either plainly or for a result with a fixed request code, from
 * an activity or from a fragment. When the toolbar home button or back is pressed, the result is
 * set from the fragment's login state just before the activity finishes.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.activity.base.PepperToolbarActivity;
import com.pelnono.apps.android.app.fragment.LoginFragment;
import com.tippingcanoe.mydealz.R;

public class LoginActivity extends PepperToolbarActivity {

	private LoginFragment loginFragment;

	public static void launch(Activity context) {
		context.startActivity(createIntent(context));
	}

	public static void launchForResult(Activity context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivityForResult(intent, 49749);
	}

	/**
	 * Starting through the fragment sends the result to that fragment's onActivityResult instead
	 * of the host activity's.
	 */
	public static void launchForResult(Fragment context) {
		Intent intent = new Intent(context.getActivity(), LoginActivity.class);
		context.startActivityForResult(intent, 49749);
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final FragmentManager fragmentManager = getSupportFragmentManager();

		if (savedInstanceState == null) {
			loginFragment = LoginFragment.newInstance();

			fragmentManager.beginTransaction()
					.add(R.id.content, loginFragment, "LoginFragment")
					.commit();
		} else {
			// On recreation the fragment manager has already restored the fragment, so it is found
			// by the same tag rather than added again.
			loginFragment = (LoginFragment) fragmentManager.findFragmentByTag("LoginFragment");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The result has to be set before finish, because the caller only receives what
				// was set by then.
				setResultFromAccount();
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		setResultFromAccount();
		// Set first because super.onBackPressed finishes the activity.
		super.onBackPressed();
	}

	private void setResultFromAccount() {
		// RESULT_OK when the fragment reports a login, otherwise RESULT_CANCELED; no data intent
		// is attached.
		setResult(loginFragment.isLoggedIn() ? RESULT_OK : RESULT_CANCELED, null);
	}
}
