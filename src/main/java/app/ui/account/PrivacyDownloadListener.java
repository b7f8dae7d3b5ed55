/*
 * Click listener for the download-data preference. It logs an event, then opens the fragment's
 * downloadDataUrl, or logs an error when that URL is null. It returns true either way, so default
 * preference handling never runs.
 */
package app.ui.account;

import androidx.preference.Preference;

import app.logging.LogDispatcher;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.CoroutineUtilsKt;

public final class PrivacyDownloadListener implements Preference.OnPreferenceClickListener {
    public final AccountSettingsFragment fragment;

    public PrivacyDownloadListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AccountSettingsFragment fragment = this.fragment;
        Analytics.logEvent(fragment.requireContext(), "privacy_download_data", null);
        if (fragment.settingGroups.downloadDataUrl != null) {
            CoroutineUtilsKt.openUrl(fragment.requireContext(), fragment.settingGroups.downloadDataUrl);
        } else {
            AppHelpers.logError(LogDispatcher.instance, "EditAccountPrivacyFrag", "No URL for 'download_data'");
        }
        return true;
    }
}
