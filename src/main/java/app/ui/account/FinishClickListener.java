/*
 * Click listener that finishes the activity hosting the given AccountActivationFragment when
 * clicked.
 */
package app.ui.account;

import android.view.View;

public class FinishClickListener implements View.OnClickListener {
	public final AccountActivationFragment host;

	public FinishClickListener(AccountActivationFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.getActivity().finish();
	}
}
