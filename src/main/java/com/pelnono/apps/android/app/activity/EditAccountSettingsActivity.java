/*
 * Edits a user's account settings in a hosted fragment and sends them to the server when the user
 * leaves. On back press, every setting in the fragment's groups is flattened into one string. That
 * string goes into a one-time PostUserAccountSettingsWorker request, which is queued through
 * WorkManager. onCreate only builds the screen when the intent carries a user id above -1.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tippingcanoe.mydealz.R;
import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.api.content.SettingGroupArray;
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker;

import app.header.ToolbarActivity;
import app.ui.account.AccountSettingsFragment;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.work.schedule.WorkManagerWrapper;
import app.CoroutineUtilsKt;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class EditAccountSettingsActivity extends ToolbarActivity {
	public AccountSettingsFragment settingsFragment;
	@javax.inject.Inject
	public WorkManagerWrapper workRequestHelper;
	public static Intent createIntent(Context context, long userId) {
		Intent intent = new Intent(context, EditAccountSettingsActivity.class);
		intent.putExtra("com.tippingcanoe.mydealz.extra:user_id", userId);
		return intent;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		WorkManagerWrapper requestInterface = this.workRequestHelper;
		SettingGroupArray settingGroups = this.settingsFragment.settingGroups;
		Iterable<SettingGroup> settingGroupsList;
		if(settingGroups != null){
			// When the fragment has no groups, the loop below has nothing to read and the worker
			// receives an empty string.
			settingGroupsList = settingGroups.groups;
		}else {
			settingGroupsList = Collections.emptyList();
		}
		// Every setting becomes "key=value", all joined with "&"
		ArrayList<String> entries = new ArrayList<>();
		for (SettingGroup group : settingGroupsList) {
			Iterable<Setting> settings = group.elements;
			// The capacity hint is the collection's size when it is a Collection, otherwise 10.
			ArrayList<String> groupEntries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(settings, 10));
			for (Setting setting : settings) {
				groupEntries.add(setting.name + "=" + setting.value);
			}
			entries.addAll(groupEntries);
		}
		// For example, groups {a=1, b=2} and {c=3} become "a=1&b=2&c=3"; group order and element
		// order are kept.
		String serializedSettings = android.text.TextUtils.join("&", entries);
		HashMap<String, Object> inputValues = new HashMap<>();
		inputValues.put("com.tippingcanoe.mydealz.extra:setting_group", serializedSettings);
		Data inputData = new Data.Builder().putAll(inputValues).build();
		OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PostUserAccountSettingsWorker.class);
		requestBuilder.setInputData(inputData);
		// Runs on the builder before build(), so whatever it sets is part of the queued request.
		AppHelpers.configureWorkRequest(requestBuilder);
		OneTimeWorkRequest workRequest = requestBuilder.build();
		requestInterface.getWorkManager().enqueue(workRequest);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoroutineUtilsKt.inject(this);
		if (savedInstanceState == null) {
			Bundle arguments = this.getIntent().getExtras();
			if (arguments == null) {
				this.finish();
				return;
			}

			// A missing user id reads as -1, so both an absent extra and any negative id close the
			// screen.
			if (arguments.getLong("com.tippingcanoe.mydealz.extra:user_id", -1) <= -1L) {
				this.finish();
				return;
			}

			this.settingsFragment = new AccountSettingsFragment();
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.content, this.settingsFragment, "EditAccountPrivacyFrag");
			transaction.commit();
		} else {
			// The tag must match the one used when the fragment was added, or settingsFragment is
			// null on back press after re-creation.
			this.settingsFragment = (AccountSettingsFragment)this.getSupportFragmentManager().findFragmentByTag("EditAccountPrivacyFrag");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.logScreenView(this, "settings_account");
	}
}
