/*
 * Shows the signed-in user's account privacy settings as switches, built from a SettingGroupArray
 * that the loader with id loader_get_user_account_settings delivers. onViewCreated closes the
 * activity when no user id is stored; otherwise, on a fresh start, it begins the load through
 * onRefreshRequested. handleLoadFinished stores the groups and calls populatePreferences, which
 * rebuilds the whole screen from settingGroups. Switch changes are written back into those same
 * Setting objects and logged as analytics events. onSaveInstanceState parcels the groups so that
 * onCreate can restore them after the fragment is recreated.
 */
package app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.api.content.SettingGroupArray;
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.tippingcanoe.mydealz.R;

import app.batch.RefreshListener;
import app.ui.emptystate.LoaderListFragment;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.sync.task.UserAccountSettingsLoader;
import app.tasks.runner.Loader;

public class AccountSettingsFragment
		extends LoaderListFragment
		implements RefreshListener, Preference.OnPreferenceChangeListener {
	/**
	 * Loaded groups, or null before the first load finishes. populatePreferences reads this field,
	 * onPreferenceChange writes into it, and onSaveInstanceState saves it.
	 */
	public SettingGroupArray settingGroups;

	@Override
	public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "settings_profile");
	}

	@Override
	public JsonContext getOcularContext() {
		// Built fresh from getTrackingParams on each call, so both tracking methods carry the same
		// screen_name header.
		return getTrackingParams()
			.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start the groups stay null until the loader delivers them. On recreation the
		// array saved under state:current_values comes back, including any switch values changed
		// before recreation.
		if (savedInstanceState == null) {
			this.settingGroups = null;
		} else {
			SettingGroupArray currentValues =
					(SettingGroupArray) savedInstanceState.getParcelable("state:current_values");
			this.settingGroups = currentValues;
		}
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.preferences_pepper_account_settings,
				getString(R.string.preferences_pepper_account_settings_key)
		);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Nothing is applied before groups exist, and only Boolean values are used. The method
		// still returns true in every case, so the preference framework accepts the new switch
		// state.
		if (this.settingGroups != null && newValue instanceof Boolean) {
			boolean checked = (Boolean) newValue;
			String preferenceKey = preference.getKey();
			// every group is searched; only the inner loop stops at a match
			for (SettingGroup group : this.settingGroups.groups) {
				for (Setting setting : group.elements) {
					if(preferenceKey.equals(setting.name)) {
						// The Setting is changed in place, so the new value is included in
						// onSaveInstanceState and in any later populatePreferences rebuild.
						setting.value = checked;
						break;
					}
				}
			}

			//android analytics
			switch(preference.getKey()) {
				// Only the visible, messageable and followable keys log an event, each with an on
				// or off variant; any other key logs nothing.
				case "visible":
					if(checked) {
						Analytics.logEvent(requireContext(), "privacy_status_on", null);
					} else {
						Analytics.logEvent(requireContext(), "privacy_status_off", null);
					}
					break;
				case "messageable":
					if(checked) {
						Analytics.logEvent(requireContext(), "privacy_message_on", null);
					} else {
						Analytics.logEvent(requireContext(), "privacy_message_off", null);
					}
					break;
				case "followable":
					if(checked) {
						Analytics.logEvent(requireContext(), "privacy_follow_on", null);
					} else {
						Analytics.logEvent(requireContext(), "privacy_follow_off", null);
					}
					break;
			}
		}
		return true;
	}

	@Override
	public int[] createIdArray(int baseIdCount) {
		// The array has one extra slot, and the settings loader id goes in it. For example,
		// baseIdCount 2 gives a length of 3 with the id at index 2, while indexes 0 and 1 are left
		// at 0 here.
		int[] ids = new int[baseIdCount + 1];
		ids[baseIdCount + 0] = R.id.loader_get_user_account_settings;
		return ids;
	}

	@Override
	public void handleLoadFinished(int loaderId, Loader loader, int statusCode, Bundle response) {
		switch (loaderId) {
			case R.id.loader_get_user_account_settings: {
				// Status codes 1 and 2 are both handled as success; any other code shows the
				// could-not-load-settings error.
				if (statusCode == 1 ||
						statusCode == 2) {
					try {
						android.os.Parcelable settingGroupsAsParcelable =
								response.getParcelable("res_setting_groups");
						this.settingGroups = (SettingGroupArray) settingGroupsAsParcelable;
						showContent();
						populatePreferences();
					} catch(Exception ex) {
						ex.printStackTrace();
						emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS);
					}
				} else {
					emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS);
				}
				break;
			}

			default: {
				super.handleLoadFinished(loaderId, loader, statusCode, response);
				break;
			}
		}
	}

	@Override
	public void handleLoaderReset(int loaderId, Loader loader) {
		// The finished settings loader is destroyed, which resets it; it holds nothing.
		if (loaderId != R.id.loader_get_user_account_settings) {
			super.handleLoaderReset(loaderId, loader);
		}
	}

	@Override
	public Loader createLoader(int id, Bundle config) {
		switch (id) {
			// Only the settings id is built here; every other id goes to the superclass.
			case R.id.loader_get_user_account_settings: {
				return new UserAccountSettingsLoader(getContext(), config);
			}

			default: {
				return super.createLoader(id, config);
			}
		}
	}

	public final void populatePreferences() {
		// Nothing is built while the empty view is visible, so calls made during the loading or
		// error state do nothing.
		if (emptyView.getVisibility() == View.VISIBLE) {
			return;
		}

		PreferenceScreen preferenceScreen = getPreferenceScreen();
		final Context context = preferenceScreen.getContext();
		// The screen is cleared first so that repeated calls, from onResume and from each load,
		// don't add duplicate rows.
		preferenceScreen.removeAll();
		SettingGroupArray settingGroups = this.settingGroups;
		// With no groups loaded, the screen holds only the advanced category.
		if (settingGroups != null) {
			for (SettingGroup settingGroup : settingGroups.groups) {
				PepperPreferenceCategory category = new PepperPreferenceCategory(context);
				category.setTitle(settingGroup.label);
				preferenceScreen.addPreference(category);
				for (Setting setting : settingGroup.elements) {
					String key = setting.name;
					String title = setting.label;

					FixedSwitchPreferenceCompat switchPreference =
							new FixedSwitchPreferenceCompat(context);
					switchPreference.setKey(key);
			        switchPreference.setTitle(title);
					// The switch is not persistent, so its value lives only in settingGroups and
					// is never written to SharedPreferences.
					switchPreference.setPersistent(false);
					switchPreference.setIconSpaceReserved(false);
					switchPreference.notifyChanged();
			        category.addPreference(switchPreference);

					switchPreference.setChecked(setting.value);
					// This fragment is the listener, and it matches the preference key against
					// Setting.name to write the change back.
					switchPreference.setOnPreferenceChangeListener(this);
				}
			}
		}

		// The advanced category is added on every rebuild, after all loaded groups.
		PepperPreferenceCategory category = new PepperPreferenceCategory(context);
		category.setTitle(category.getContext().getString(R.string.edit_account_settings_advanced));
		preferenceScreen.addPreference(category);

		String deleteAccountTitle = getString(R.string.edit_account_settings_delete_account);
		Preference deleteAccountPreference = new Preference(context);
		deleteAccountPreference.setKey("delete_account");
		deleteAccountPreference.setTitle(deleteAccountTitle);
		deleteAccountPreference.setPersistent(false);
		deleteAccountPreference.setIconSpaceReserved(false);
		// The preference framework launches this intent only when the click listener's
		// onPreferenceClick returns false.
		deleteAccountPreference.setIntent(
				new Intent(getContext(), DeleteAccountIntroActivity.class));
		deleteAccountPreference.setOnPreferenceClickListener(
				new PrivacyDeleteAccountListener(this));

		String downloadTitle = getString(R.string.edit_account_settings_download_data);
		Preference downloadPreference = new Preference(context);
	    downloadPreference.setKey("download_data");
	    downloadPreference.setTitle(downloadTitle);
	    downloadPreference.setPersistent(false);
		downloadPreference.setIconSpaceReserved(false);
	    downloadPreference.setOnPreferenceClickListener(
				new PrivacyDownloadListener(this));
		// Download data is added before delete account, so it appears first in the category.
		category.addPreference(downloadPreference);

		category.addPreference(deleteAccountPreference);

		showContent();
	}

	// RefreshListener

	@Override
	public void onRefreshRequested() {
		// The loading state is set before the loader starts. initLoader reuses an existing loader
		// with this id rather than creating a new one.
		emptyView.setType(EmptyView.Type.LOADING);

		reloadContent();

		LoaderManager loaderManager = getLoaderManager();
		loaderManager.initLoader(R.id.loader_get_user_account_settings, null,
				this.loaderCallbacks
		);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.logScreenView(requireActivity(), "settings_privacy");
		AsyncTaskLoader loader = (AsyncTaskLoader) getLoaderManager().getLoader(
				R.id.loader_get_user_account_settings);
		// When no settings loader is registered, the screen is built directly from the current
		// settingGroups, which onCreate may have restored.
		if (loader == null) {
			populatePreferences();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The saved value may be null if nothing has loaded yet; onCreate then restores null.
		outState.putParcelable("state:current_values", this.settingGroups);
	}

	@Override
	public boolean usesDivider() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		long userId = AppProviders.getUserIdOrDefault(requireContext());
		// A value of -1 means no signed-in user. The activity is finished and nothing is loaded or
		// logged.
		if(userId == -1L){
			requireActivity().finish();
			return;
		}

		reloadContent();

		Analytics.setUserProperty(requireContext(), "logged_in", true);
		// Only a fresh start triggers a load. After recreation, the groups restored in onCreate
		// are used instead.
		if (savedInstanceState == null) {
			onRefreshRequested();
		}
	}
}
