/*
 * Holds the listener for a user type banner; through the interface it extends, that listener
 * receives the banner's rightmost-button callbacks.
 */
package app.deal.thread.row;

import com.pelnono.apps.android.widget.UserTypeBanner;

public class UserTypeBannerHolder
{
	public final UserTypeBannerListener listener;
	
	public UserTypeBannerHolder(final UserTypeBannerListener listener) {
		this.listener = listener;
	}
	
	public interface UserTypeBannerListener extends UserTypeBanner.RightmostButtonListener
	{
	}
}
