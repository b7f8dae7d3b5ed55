/*
 * Derives a device identifier and offers a small string helper. getDeviceId prefers the secure
 * ANDROID_ID setting and falls back to the hardware serial through getBuildSerial when that
 * setting is empty. It then passes the chosen string to AppHelpers.hashString with "MD5". An empty
 * serial ends the chain with NullBuildSerialException.
 */
package com.pelnono.apps.android.tools;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.ixdetix.AppHelpers;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("WeakerAccess")
public final class DeviceUtils {

	/**
	 * Null or empty input gives "". A string whose first letter is already upper case comes back
	 * unchanged. Otherwise only the first character is raised, so "pixel" becomes "Pixel".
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
		// Any non-empty ANDROID_ID is used; the serial is read only when that value is null or
		// empty.
		final String str = TextUtils.isEmpty(id) ? getBuildSerial() : id;
		return AppHelpers.hashString(str, "MD5");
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
	 * Checked, so callers of getDeviceId must handle the case where neither source yields a value.
	 */
	public static class NullBuildSerialException extends Exception {

		public NullBuildSerialException() {

			super("Device SERIAL is null.");
		}
	}
}
