/*
 * Listener for two-part switch rows that only keeps a reference to the settings fragment and
 * overrides no methods.
 */
package app.settings;

import com.pelnono.apps.android.widget.TwoPartSwitchPreference;

public final class SwitchChangeListener implements TwoPartSwitchPreference.Listener {
	public final NotificationSettingsFragment fragment;
	
	public SwitchChangeListener(NotificationSettingsFragment notificationSettingsFragment) {
		this.fragment = notificationSettingsFragment;
	}
}
