/*
 * Click listener that calls its ClickableBaseBinder's authorize with true on every click.
 */
package app.ui.account;

import android.view.View;

public class AuthorizeClickListener implements View.OnClickListener {
	public final ClickableBaseBinder owner;

	public AuthorizeClickListener(ClickableBaseBinder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.authorize(true);
	}
}
