/*
 * Reacts to a toggle of one push-notification switch built by NotificationSettingsFragment. It
 * stores the new boolean on the setting, serializes all of the fragment's settings into a query
 * string and hands it to the scheduler to post. It then enables the customization preference only
 * while at least one setting is on. The setting is an element of the fragment's settings list, so
 * the new value appears in the serialized string.
 */
package app.settings;

import androidx.preference.Preference;

import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;

import java.util.Objects;

import app.work.schedule.PostDeviceScheduler;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationSettingChangeListener implements Preference.OnPreferenceChangeListener {
	public final NotificationSettingsFragment fragment;
	public final PepperPushNotificationSetting setting;
	
	public NotificationSettingChangeListener(NotificationSettingsFragment fragment,
	                                  PepperPushNotificationSetting setting) {
		this.fragment = fragment;
		this.setting = setting;
	}
	
	
	@Override
	public final boolean onPreferenceChange(
			Preference preference, Object newValue) {
		NotificationSettingsFragment fragment = this.fragment;
		PepperPushNotificationSetting setting = this.setting;
		// newValue must be a Boolean; unboxing null would throw.
		setting.enabled = (Boolean) newValue;
		// throws if the fragment is no longer attached
		fragment.requireContext();
		// Builds name=enabled pairs joined by '&' with no trailing separator. Two settings give
		// "a=true&b=false".
		StringBuilder settings = new StringBuilder();
		int settingsSize = fragment.settings.size();
		
		for (int i = 0; i < settingsSize; i++) {
			PepperPushNotificationSetting settingIter = fragment.settings.get(i);
			
			settings.append(settingIter.name);
			settings.append("=");
			settings.append(settingIter.enabled);
			
			if (i < settingsSize - 1) {
				settings.append("&");
			}
		}
		
		// Injected field; requireNonNull throws if injection has not run.
		PostDeviceScheduler analytics = fragment.analytics;
		String s = settings.toString();
		Objects.requireNonNull(analytics);
		Intrinsics.checkNotNullParameter(s, "queryParameters");
		
		String screenName = "settings_app_notifications";
		analytics.enqueuePostDeviceAndPreferences(s, screenName);
		
		// Null on API 26 and above, where the fragment never looks it up.
		if (fragment.customizationPreference != null) {
			boolean allOff = true;
			
			for (PepperPushNotificationSetting iterRef : fragment.settings) {
				// allOff stays true only when no setting is enabled; an empty list also leaves it
				// true and disables the preference.
				if (allOff && iterRef.enabled) {
					allOff = false;
				}
			}
			
			fragment.customizationPreference.setEnabled(!allOff);
		}
		
		return true;
	}
}
