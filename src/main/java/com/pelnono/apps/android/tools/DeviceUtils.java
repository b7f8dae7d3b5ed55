package com.pelnono.apps.android.tools;

import android.os.Build;
import android.text.TextUtils;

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

	public static class NullBuildSerialException extends Exception {

		public NullBuildSerialException() {

			super("Device SERIAL is null.");
		}
	}
}
