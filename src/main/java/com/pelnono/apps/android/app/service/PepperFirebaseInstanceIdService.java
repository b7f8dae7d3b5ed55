/*
 * Re-registers the device with the backend whenever the messaging token is refreshed. A non-empty
 * token is sent at once in a device registration request. If that request's status is anything
 * other than 1, or no token was available, the work is handed to PostDeviceService instead.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.pelnono.apps.android.api.core.request.ApiRequestSender;
import com.pelnono.apps.android.api.sync.DeviceRegistration;

public class PepperFirebaseInstanceIdService extends FirebaseInstanceIdService {

	@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
	@Override
	public final void onTokenRefresh() {
		final String token = FirebaseInstanceId.getInstance().getToken();
		final Context context = getBaseContext();
		if (!TextUtils.isEmpty(token)) {
			DeviceRegistration.Builder builder = DeviceRegistration.builder(context);
			builder.token = token;
			DeviceRegistration request = builder.build();
			// send returns a result whose status is checked right away, in the same call.
			boolean success = ApiRequestSender.getInstance(context)
					.send(request)
					.getStatus() == 1;
			if (!success) PostDeviceService.start(context);
		} else {
			PostDeviceService.start(context);
		}
	}
}
