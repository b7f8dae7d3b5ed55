package com.pelnono.apps.android.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelnono.apps.android.api.core.request.ApiRequestSender;
import com.pelnono.apps.android.api.sync.DeviceRegistration;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("WeakerAccess")
public final class DeviceUtils {

	/**
	 * Upper-cases only the first character, and null or empty gives "". For example, "pixel" gives
	 * "Pixel".
	 */
	static String capitalize(String str) {
		if (str == null || str.length() == 0) return "";
		final char first = str.charAt(0);
		if (Character.isUpperCase(first)) return str;
		return Character.toUpperCase(first) + str.substring(1);
	}

	public static String getDeviceId(ContentResolver resolver)
			throws NullBuildSerialException, UnsupportedEncodingException, NoSuchAlgorithmException {
		final String id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		// ANDROID_ID is preferred; an empty one falls back to the build serial, which can throw
		// NullBuildSerialException.
		final String str = TextUtils.isEmpty(id) ? getBuildSerial() : id;
		return HashUtils.hash(str, "MD5");
	}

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
	 * Gets the hardware serial number of this device.
	 *
	 * @return serial number, or "genymotion" if the serial is reported as "unknown".
	 * @throws NullBuildSerialException if the serial is empty.
	 */
	private static String getBuildSerial() throws NullBuildSerialException {
		String serial = Build.SERIAL;
		if (TextUtils.isEmpty(serial)) {
			throw new NullBuildSerialException();
		}
		return "unknown".equals(serial) ? "genymotion" : serial;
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

	public static class NullBuildSerialException extends Exception {

		public NullBuildSerialException() {

			super("Device SERIAL is null.");
		}
	}
}
