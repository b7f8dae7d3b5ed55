package com.pelnono.apps.android.tools;

// The rest of DeviceUtils: members written on the older API layer (HashUtils, ApiRequestSender,
// DeviceRegistration), not in the tree; each moves into DeviceUtils.java once what it uses compiles.

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnono.apps.android.api.core.request.ApiRequestSender;
import com.pelnono.apps.android.api.sync.DeviceRegistration;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class DeviceUtils {

	/**
	 * Never throws. It drops the serial, then hashing, falling back to the raw millis string.
	 * Mixing in the time makes every call give a different id.
	 */
	public static String generateDeviceId() {
		String id;
		try {
			id = HashUtils.digest(getBuildSerial() + System.currentTimeMillis());
		} catch (Exception e) {
			try {
				id = HashUtils.digest(String.valueOf(System.currentTimeMillis()));
			} catch (Exception e0) {
				id = String.valueOf(System.currentTimeMillis());
			}
		}
		return id;
	}

	/**
	 * Sends the given auth tokens together with the device's Firebase token to the device record.
	 *
	 * @param context caller
	 * @return {@code true} if the update succeeded or no Firebase token is available.
	 */
	public static boolean registerDevice(Context context,
			String accessToken,
			String accessTokenSecret) {
		// Without a token nothing is sent and true is returned, so callers proceed as if
		// registration worked.
		final String token = FirebaseInstanceId.getInstance().getToken();
		if (!TextUtils.isEmpty(token)) {
			DeviceRegistration.Builder builder = DeviceRegistration.builder(context)
					.setAccount(accessToken, accessTokenSecret);
			builder.token = token;
			DeviceRegistration registration = builder.build();
			// Only status 1 counts as success.
			return ApiRequestSender.getInstance(context)
					.send(registration)
					.getStatus() == 1;
		}
		return true;
	}
}
