/*
 * Click listener that, on any click, opens AccountActivationRequiredActivity from the activity it
 * was given, using an explicit Intent with no extras.
 */
package app.ixdetix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;

public class AccountActivationClickListener implements View.OnClickListener {

	public final Activity activity;

	public AccountActivationClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AccountActivationRequiredActivity.class));
	}
}
