/*
 * Builds the About settings screen from an XML preference resource and gives each known preference
 * an action. The version row shows a summary and may open a store page, the contact row sends a
 * prefilled email, one row opens an in-app activity and the rest open URLs. Each lookup is
 * null-checked, so a preference missing from the resource is skipped. A URISyntaxException from
 * any parsed URI is logged and ends the wiring, so preferences after the failing one get no
 * action. Tracking params and the screen-view log both use the screen name settings_about.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.pelnono.apps.android.app.activity.SubscribeToNewsletterActivity;
import com.tippingcanoe.mydealz.R;

import app.CoroutineUtilsKt;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.Analytics;
import app.ixdetix.DestinationIntents;
import app.ui.emptystate.EmptyStateFragment;
import kotlin.jvm.internal.Intrinsics;

import java.net.URISyntaxException;

public class AboutFragment extends EmptyStateFragment {

	/**
	 * Returns a builder holding one screen_name entry; getOcularContext builds a new context from
	 * a fresh builder on each call.
	 */
	@Override
	public JsonContext.Builder getTrackingParams() {
		String screenName = "settings_about";
		String key = "screen_name";
		JsonContext.Builder requestHeader = CommonHelpers.createRequestHeader(key, screenName);
		
		return requestHeader;
	}
	
	@Override
	public JsonContext getOcularContext() {
		return this.getTrackingParams().build();
	}
	
	@Override
	public void onCreatePreferences(Bundle bundle, String rootKey) {
		// getContext is used without a null check, so this must run while the fragment is attached
		// or the next line throws.
		Context context = this.getContext();
		Resources res = context.getResources();
		// Inflates the hierarchy rooted at the about key; every findPreference below searches this
		// hierarchy, so it has to come first.
		this.setPreferencesFromResource(R.xml.preferences_about, this.getString(R.string.preferences_about_key));
		
		try {
			Preference keyPrefVal;
			String key;
			Preference preference = this.findPreference(res.getString(R.string.preferences_about_app_version_key));
			
			if (preference != null) {
				String versionString;
				Intrinsics.checkNotNullParameter(context, "context");
				// A missing token key yields null, which the check below treats like an empty
				// token.
				SharedPreferences sp = context.getSharedPreferences("pepper_preferences",
						Context.MODE_PRIVATE);
				Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere…ontext.MODE_PRIVATE\n    )");
				String bririNiaToken = sp.getString("pepper_bririnia_configuration_token", null);
				
				// The token is appended unless it is null, empty or the "NO_BRIRINIA" marker.
				// Token "abc" gives "6.02.05 #abc".
				if (!TextUtils.isEmpty(bririNiaToken) && !bririNiaToken.equals("NO_BRIRINIA")) {
					versionString = "6.02.05 #" + bririNiaToken;
				} else {
					versionString = "6.02.05";
				}
				
				preference.setSummary(versionString);
				
				// Only when the store check passes does the version row get an intent; otherwise
				// it only shows its summary text.
				if (CoroutineUtilsKt.isPlayStoreAvailable(context)) {
					int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
					preference.setIntent(Intent.parseUri(res.getString(R.string.preferences_about_play_store_url), 0).addFlags(flags));
				}
			}
			
			keyPrefVal = this.findPreference(res.getString(
					R.string.preferences_about_contact_key));
			
			if (keyPrefVal != null) {
				// ACTION_SEND of text/plain, with the recipient array, the app name as subject and
				// a user-info body as extras.
				Intent emailIntent = new Intent("android.intent.action.SEND");
				String emailAddress = res.getString(R.string.preferences_about_contact_email_address);
				String subject = res.getString(R.string.app_name);
				
				emailIntent.setType("text/plain");
				String[] recipients = {emailAddress};
				
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				
				// The body is built once, when the screen is created, not when the row is clicked;
				// getActivity returns null if the fragment is detached.
				String message = DestinationIntents.buildEmailUserInfo(this.getActivity(), this.getResources());
				emailIntent.putExtra(Intent.EXTRA_TEXT, message);
				emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				keyPrefVal.setIntent(emailIntent);
			}
			
			// Same parse-and-flag pattern as the store link; a malformed URL string throws
			// URISyntaxException and jumps to the catch, skipping every later row.
			Preference twitterPreference = this.findPreference(res.getString(R.string.preferences_about_twitter_key));
			
			if (twitterPreference != null) {
				String uri = res.getString(R.string.preferences_about_twitter_url);
				twitterPreference.setIntent(Intent.parseUri(uri, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			
			// Reuses the version preference variable for the next row.
			preference = this.findPreference(res.getString(R.string.preferences_about_facebook_key));
			
			if (preference != null) {
				String uri = res.getString(R.string.preferences_about_facebook_url);
				preference.setIntent(Intent.parseUri(uri, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			
			Preference keyPref = this.findPreference(res.getString(R.string.preferences_about_newsletter_key));
			
			if (keyPref != null) {
				// Explicit intent to an in-app activity, with no extra flags.
				Class<SubscribeToNewsletterActivity> activity = SubscribeToNewsletterActivity.class;
				Intent activityIntent = new Intent(context, activity);
				keyPref.setIntent(activityIntent);
			}
			
			Preference aboutUsPreference = this.findPreference(res.getString(R.string.preferences_about_about_us_key));
			
			if (aboutUsPreference != null) {
				// Only a non-empty URL gets a click listener. Otherwise the preference gets
				// setVisible(false) and setEnabled(false). Terms of use and privacy policy below follow the same
				// rule.
				key = this.getString(R.string.preferences_about_us_url);
				
				if (!TextUtils.isEmpty(key)) {
					aboutUsPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) new OpenUrlClickListener(context, key));
				} else {
					aboutUsPreference.setVisible(false);
					aboutUsPreference.setEnabled(false);
				}
			}
			
			// The same variable is reused for terms of use; its listener class differs from the
			// about-us one, but both call openUrl with the context and URL.
			aboutUsPreference = this.findPreference(res.getString(R.string.preferences_about_terms_of_use_key));
			
			if (aboutUsPreference != null) {
				key = this.getString(R.string.preferences_terms_of_use_url);
				
				if (!TextUtils.isEmpty(key)) {
					aboutUsPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) new OpenUrlOnClickListener(context, key));
				} else {
					aboutUsPreference.setVisible(false);
					aboutUsPreference.setEnabled(false);
				}
			}
			
			aboutUsPreference = this.findPreference(res.getString(R.string.preferences_about_privacy_policy_key));
			
			if (aboutUsPreference != null) {
				key = this.getString(R.string.preferences_privacy_policy_url);
				
				if (!TextUtils.isEmpty(key)) {
					aboutUsPreference.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) new OpenLinkClickListener(context, key));
				} else {
					aboutUsPreference.setVisible(false);
					aboutUsPreference.setEnabled(false);
				}
			}
		} catch (URISyntaxException urie) {
			// Logged, not rethrown, so the screen still shows with whatever actions were set
			// before the failure.
			AppProviders.logException(urie);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Activity activity;
		
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		activity.setTitle(R.string.preferences_about);
	}
	
	@Override
	public boolean usesDivider() {
		return false;
	}
	
	@Override
	public void onResume() {
		// Runs on every resume, so coming back to the screen logs another screen view.
		super.onResume();
		String screenName = "settings_about";
		FragmentActivity fragmentActivity = this.requireActivity();
		Analytics.logScreenView(fragmentActivity, screenName);
	}
	
	public static final int DEFAULT_VALUE = 0;
}
