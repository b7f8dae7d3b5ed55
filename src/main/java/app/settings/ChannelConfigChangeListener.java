/*
 * Handles a change to one activity type's multi-select notification preference. It copies the
 * selected channel names into the field objects and the activity type, serializes them into a
 * query-style string and enqueues a one-time background job that posts the configuration. The
 * fields and the activity type are mutated in place, so any other holder of these objects sees the
 * new values. Returning true lets the preference store the new value.
 */
package app.settings;

import androidx.preference.Preference;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityType;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import app.ixdetix.AppHelpers;
import app.work.schedule.WorkManagerProvider;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelConfigChangeListener implements Preference.OnPreferenceChangeListener {
	public final PepperNotificationsPreferenceFragment fragment;
	public final ActivityTypeChannelConfigurationField[] fields;
	public final PepperActivityType activityType;
	
	/**
	 * fields may be null; activityType must not be, since onPreferenceChange writes into it.
	 */
	public ChannelConfigChangeListener(PepperNotificationsPreferenceFragment fragment,
	                                   ActivityTypeChannelConfigurationField[] fields,
	                                   PepperActivityType activityType) {
		this.fragment = fragment;
		this.fields = fields;
		this.activityType = activityType;
	}
	
	@Override
	public final boolean onPreferenceChange(
			Preference preference, Object newValue) {
		
		// set of enabled notification channel names + visibility setting
		Set<String> set = (Set<String>) newValue;
		ActivityTypeChannelConfigurationField[] fieldArray = this.fields;
		PepperActivityType activityType = this.activityType;
		
		// Each field's activated flag becomes whether its channelType is in the set; the set
		// {email} with fields mobile_push and email gives false and true.
		if (fieldArray != null) {
			for (ActivityTypeChannelConfigurationField field : fieldArray) {
				field.activated = set.contains(field.channelType);
			}
		}
		
		// The bell entry is not a channel field; it sets the activity type's enabled flag and is
		// also sent as the enabled extra.
		boolean showInNotificationCenter = set.contains("bell");
		activityType.enabled = showInNotificationCenter;
		WorkManagerProvider workManagerProvider = fragment.workManagerProvider;
		long activityTypeId = activityType.id;
		String notificationChannels;
		
		// Each field adds type=activated&, so a trailing & remains: mobile_push true and email
		// false give mobile_push=true&email=false&.
		if (fieldArray != null && fieldArray.length != 0) {
			StringBuilder settings = new StringBuilder();
			
			for (ActivityTypeChannelConfigurationField field : fieldArray) {
				settings.append(field.channelType);
				settings.append('=');
				settings.append(field.activated);
				settings.append('&');
			}
			
			notificationChannels = settings.toString();
		} else {
			// With no fields, a fixed string with both channels off is sent.
			notificationChannels = "mobile_push=false&email=false";
		}
		
		String source = "settings_pepper_notifications_options";
		
		Objects.requireNonNull(workManagerProvider);
		Intrinsics.checkNotNullParameter(notificationChannels, "channelConfigurationNamesAndValues");
		Intrinsics.checkNotNullParameter(source, "ocularContextScreenName");
		
		// Raw HashMap handed to Data.Builder.putAll, which accepts boxed long, boolean and String
		// values such as these.
		HashMap params = new HashMap();
		params.put("com.tippingcanoe.mydealz.extra:activity_type_id", activityTypeId);
		params.put("com.tippingcanoe.mydealz.extra:enabled", showInNotificationCenter);
		params.put("com.tippingcanoe.mydealz.extra:names_and_values", notificationChannels);
		params.put("com.tippingcanoe.mydealz.extra:ocular_context_screen_name", source);
		
		Data inputData = new Data.Builder().putAll(params).build();
		
		Intrinsics.checkNotNullExpressionValue(inputData, "Data.Builder()\n         \u2026" +
				"   )\n            .build()");
		
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PostActivityConfigurationWorker.class);
		builder.setInputData(inputData);
		Intrinsics.checkNotNullExpressionValue(builder, "OneTimeWorkRequest.Build\u2026 .setInputData(inputData)");
		
		// Called before build, so whatever it sets on the builder applies to this request.
		AppHelpers.configureWorkRequest(builder);
		WorkRequest requestRef = builder.build();
		
		Intrinsics.checkNotNullExpressionValue(requestRef, "OneTimeWorkRequest.Build\u2026\n                .build()");
		OneTimeWorkRequest requestRefRef = (OneTimeWorkRequest) requestRef;
		// A request is enqueued on every change, so rapid toggles queue several posts.
		workManagerProvider.getWorkManager().enqueue(requestRefRef);
		
		return true;
	}
}
