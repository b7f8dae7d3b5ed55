/*
 * Click listener for the delete-account preference that only logs a request event. Returning false
 * leaves the click to the preference's default handling, such as its intent or fragment.
 */
package app.ui.account;

import androidx.preference.Preference;

import app.ixdetix.Analytics;

public final class PrivacyDeleteAccountListener implements Preference.OnPreferenceClickListener {
    public final AccountSettingsFragment fragment;

    public PrivacyDeleteAccountListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Analytics.logEvent(fragment.requireContext(), "privacy_del_account_req", null);
        return false;
    }
}
