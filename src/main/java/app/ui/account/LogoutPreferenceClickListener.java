/*
 * Handles a click on a logout preference. It opens LogoutActivity from the given
 * EditProfileSettingsFragment's activity with that fragment's standard logout message, then
 * returns true to mark the click as handled.
 */
package app.ui.account;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.pelnono.presentation.logout.LogoutActivity;
import com.tippingcanoe.mydealz.R;

public final class LogoutPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final EditProfileSettingsFragment fragment;

    public LogoutPreferenceClickListener(EditProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final boolean onPreferenceClick(Preference it) {
		Fragment fragment = this.fragment;
		LogoutActivity.launch(
				fragment.requireActivity(), fragment.getString(R.string.logout_standard_message)
		);
		return true;
	}
}
