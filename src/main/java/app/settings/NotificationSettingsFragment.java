/*
 * Shows app notification settings: switch rows for server-side push settings fetched by a loader,
 * plus local ringtone, light and vibrate preferences. onActivityCreated either restores the list
 * from saved state or starts the loader_get_device loader; handleLoadResult stores the list and
 * addSettingPreferences adds one switch per entry, each with a NotificationSettingChangeListener.
 * Saved state, load results and those listeners share the settings list. The ringtone goes through
 * the system picker and is written via DefaultPreferencesWrapper; light or vibrate changes
 * reconfigure notifications while the screen is resumed.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.TwoPartSwitchPreference;
import com.tippingcanoe.mydealz.R;

import app.batch.RefreshListener;
import app.CoroutineUtilsKt;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.ErrorHandler;
import app.api.parser.base.ThirdPartyNotificationHandler;
import app.common.DefaultPreferencesWrapper;
import app.startup.NotificationSetup;
import app.tasks.PushSettingsTask;
import app.tasks.runner.Loader;
import app.ui.emptystate.LoaderListFragment;
import app.work.schedule.PostDeviceScheduler;

import java.util.ArrayList;

import javax.inject.Inject;

public class NotificationSettingsFragment extends LoaderListFragment
		implements RefreshListener, SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Request code that ties the picker result back to onActivityResult.
	 */
	private static final int CODE_PICK_RINGTONE_REQUEST = 6471;
	@Inject
	public PostDeviceScheduler analytics;
	/**
	 * Looked up only below API 26 and null otherwise; both this class and
	 * NotificationSettingChangeListener skip it when null.
	 */
	public Preference customizationPreference;
	public DefaultPreferencesWrapper ringtonePrefs;
	public ArrayList<PepperPushNotificationSetting> settings;
	public ThirdPartyNotificationHandler notificationUpdater;
	
	@Override
	public EmptyView.Type getCurrentEmptyType() {
		return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
	}
	
	@Override
	public boolean onPreferenceTreeClick(Preference preference) {
		Context context = this.getContext();
		// The ringtone row opens the system picker instead of the default handling; returning true
		// marks the click handled.
		if (preference.getKey().equals(getString(R.string.preferences_android_notifications_ringtone_key))) {
			Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
			intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
			intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
			intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
			intent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", Settings.System.DEFAULT_NOTIFICATION_URI);
			// An empty stored URI is passed as null instead of parsing an empty string.
			String ringtoneKey = this.ringtonePrefs.getRingtoneUri(context);
			intent.putExtra("android.intent.extra.ringtone.EXISTING_URI",
					TextUtils.isEmpty(ringtoneKey) ? null : Uri.parse(ringtoneKey));
			this.startActivityForResult(intent, CODE_PICK_RINGTONE_REQUEST);
			return true;
		}
		return super.onPreferenceTreeClick(preference);
	}
	
	@Override
	public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "settings_app_notifications");
	}
	
	@Override
	public JsonContext getOcularContext() {
		return getTrackingParams().build();
	}
	
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.preferences_android_notifications,
				getString(R.string.preferences_android_notifications_key));
	}
	
	@Override
	public int[] createIdArray(int length) {
		// Extends the base id array by one slot and puts this fragment's loader id last; length 2
		// gives a 3-slot array with index 2 set.
		int[] loaderIds = new int[length + 1];
		loaderIds[length] = R.id.loader_get_device;
		return loaderIds;
	}
	
	@Override
	public void handleLoadFinished(int loaderId, Loader loader, int resultCode, Bundle result) {
		if (loaderId != R.id.loader_get_device) {
			super.handleLoadFinished(loaderId, loader, resultCode, result);
			throw null;
		}
		// The cast throws if the loader for this id is not a PushSettingsTask.
		PushSettingsTask task = (PushSettingsTask) loader;
		handleLoadResult(resultCode, result);
	}
	
	@Override
	public void handleLoaderReset(int loaderId, Loader loader) {
		if (loaderId != R.id.loader_get_device) {
			super.handleLoaderReset(loaderId, loader);
			throw null;
		}
	}
	
	@Override
	public Loader createLoader(int loaderId, Bundle args) {
		if (loaderId != R.id.loader_get_device) {
			super.createLoader(loaderId, args);
			throw null;
		}
		return new PushSettingsTask(getContext(), args);
	}
	
	/**
	 * Takes the screen's first child as the category for the switches and casts it, so the
	 * resource must place that category first. settings must be set before the call; each call
	 * adds new rows without removing earlier ones.
	 */
	public final void addSettingPreferences() {
		androidx.preference.PreferenceScreen root = getPreferenceScreen();
		
		Preference preference = root.getPreference(0);
		PreferenceCategory receivePushesCategory = (PreferenceCategory) preference;
		Context prefContext = receivePushesCategory.getContext();
		
		boolean allSettingsDisabled = true;
		
		for (PepperPushNotificationSetting setting : this.settings) {
			FixedSwitchPreferenceCompat mainPref;
			// API 26 and above use the two-part switch with a SwitchChangeListener; older versions
			// get a plain switch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				TwoPartSwitchPreference preference2 = new TwoPartSwitchPreference(prefContext, null);
				mainPref = preference2;
				preference2.listener = new SwitchChangeListener(this);
			} else {
				FixedSwitchPreferenceCompat prefC = new FixedSwitchPreferenceCompat(prefContext);
				mainPref = prefC;
			}
			
			mainPref.setKey(setting.name);
			mainPref.setTitle(setting.label);
			mainPref.setChecked(setting.enabled);
			// Not persistent: the checked state comes from the loaded setting, and changes leave
			// only through the change listener.
			mainPref.setPersistent(false);
			mainPref.setIconSpaceReserved(false);
			mainPref.notifyChanged();
			mainPref.setOnPreferenceChangeListener(new NotificationSettingChangeListener(this, setting));
			receivePushesCategory.addPreference(mainPref);
			
			if (allSettingsDisabled && setting.enabled) {
				allSettingsDisabled = false;
			}
		}
		
		Preference customizationPref = this.customizationPreference;
		if (customizationPref != null) {
			customizationPref.setEnabled(!allSettingsDisabled);
		}
		// Rows are built, so the empty state gives way to the list.
		this.showContent();
	}
	
	public final void handleLoadResult(int resultCode, Bundle result) {
		// Result code 1 takes the success path; any other code goes to ErrorHandler with this
		// screen's context.
		if (resultCode == 1) {
			String key = "res:pepper_push_notification_settings";
			this.settings = result.getParcelableArrayList(key);
			addSettingPreferences();
			return;
		}
		int resultCodeRef = resultCode;
		Bundle bundleRef = result;
		ErrorHandler.handleError(this, resultCodeRef, bundleRef, this.getOcularContext());
	}
	
	@Override
	public void onRefreshRequested() {
		// Shows loading, then restarts the loader with no arguments so a fresh result arrives in
		// handleLoadFinished.
		this.emptyView.setType(EmptyView.Type.LOADING);
		this.reloadContent();
		this.getLoaderManager().restartLoader(R.id.loader_get_device, null, this.loaderCallbacks);
	}
	
	@Override
	public EmptyView.Type getDefaultEmptyType() {
		return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
	}
	
	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		getActivity().setTitle(R.string.preferences_android_notifications);
		Context context = getContext();
		ringtonePrefs = new DefaultPreferencesWrapper(context);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			String customizationKey = getString(R.string.preferences_android_notifications_customization_key);
			customizationPreference = findPreference(customizationKey);
		}
		
		// A fresh start loads from the loader; after recreation the saved list is reused, and rows
		// are built only if it is non-empty, so an empty or missing list shows no rows and
		// triggers no reload.
		if (savedState == null) {
			reloadContent();
			getLoaderManager().restartLoader(R.id.loader_get_device, null, loaderCallbacks);
		} else {
			String key = "state:pepper_push_notification_settings";
			settings = savedState.getParcelableArrayList(key);
			
			if (settings != null && !settings.isEmpty()) {
				addSettingPreferences();
			}
		}
		// Created here, before onResume and onSharedPreferenceChanged use it.
		notificationUpdater = new NotificationSetup();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results with data are handled; a null picked URI, as for the silent choice,
		// stores an empty string, which onResume shows as none.
		if (requestCode == CODE_PICK_RINGTONE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			String ringtoneKey = "android.intent.extra.ringtone.PICKED_URI";
			Uri pickedUri = (Uri) data.getParcelableExtra(ringtoneKey);
			DefaultPreferencesWrapper.DefaultPreferencesEditor editor = ringtonePrefs.edit();
			
			if (pickedUri != null) {
				Context context = getContext();
				String uriString = pickedUri.toString();
				String ringtoneUriKey = context.getString(R.string.preferences_android_notifications_ringtone_key);
				editor.editor.putString(ringtoneUriKey, uriString);
			} else {
				Context context = getContext();
				String key = context.getString(R.string.preferences_android_notifications_ringtone_key);
				editor.editor.putString(key, "");
			}
			
			editor.editor.apply();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Injected on attach so analytics is set before any change listener uses it.
		CoroutineUtilsKt.inject(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so preference changes are heard only while
		// resumed.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		
		String screenName = "settings_app_notifications";
		FragmentActivity fa = requireActivity();
		Analytics.logScreenView(fa, screenName);
		
		// Below API 26 the ringtone summary shows the ringtone's title, unknown when the URI no
		// longer resolves, or none when nothing is stored; notifications are then reconfigured.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			String summary;
			Context context = getContext();
			String ringtoneTitle = "";
			String prefKey = ringtonePrefs.getRingtoneUri(context);
			
			if (!TextUtils.isEmpty(prefKey)) {
				Uri prefUri = Uri.parse(prefKey);
				Ringtone ringtone = RingtoneManager.getRingtone(context, prefUri);
				
				if (ringtone != null) {
					ringtoneTitle = ringtone.getTitle(context);
				} else {
					ringtoneTitle = this.getString(R.string.ringtone_unknown);
				}
				
				summary = ringtoneTitle;
			} else {
				
				summary = this.getString(R.string.ringtone_none);
			}
			
			// set the summary of the ringtone preference to the name of the selected ringtone
			String ringtonePrefKey = this.getString(R.string.preferences_android_notifications_ringtone_key);
			Preference preference = this.findPreference(ringtonePrefKey);
			Preference pref = preference;
			pref.setSummary(summary);
			
			notificationUpdater.configureNotifications(this.requireContext());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String statePrefs = "state:pepper_push_notification_settings";
		// Holds null if nothing was loaded; onActivityCreated treats null like an empty list.
		outState.putParcelableArrayList(statePrefs, this.settings);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The null check covers callbacks after detach, since getString needs an attached
		// fragment.
		if (getContext() != null) {
			String notifLightKey = getString(R.string.preferences_android_notifications_notification_light_key);
			String vibrateKey = getString(R.string.preferences_android_notifications_vibrate_key);
			
			if (key.equals(notifLightKey) || key.equals(vibrateKey)) {
				notificationUpdater.configureNotifications(this.requireContext());
			}
		}
	}
	
	@Override
	public boolean usesDivider() {
		return false;
	}
}
