/*
 * Holds a checked exception whose message reports that an anonymous account was found.
 */
package com.pelnono.apps.android.tools;

public final class AccountUtils {

	public static class NoAuthAccountFoundException extends Exception {

		public NoAuthAccountFoundException() {

			super("Anonymous account found.");
		}
	}
}
