package com.pelnono.apps.android.tools;

// The rest of AccountUtils: members written on the older account and device layer (PrefsEditorHolder,
// AccountPrefs, PostDeviceService, the room PepperDatabase), not in the tree; each moves into
// AccountUtils.java once what it uses compiles.

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;
import com.crashlytics.android.Crashlytics;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.apps.android.app.service.PostDeviceService;
import com.pelnono.apps.android.content.prefs.AccountPrefs;
import com.pelnono.apps.android.content.prefs.ImagePrefs;
import com.pelnono.apps.android.content.prefs.PrefsEditorHolder;
import com.pelnono.apps.android.room.PepperDatabase;

public final class AccountUtils {

	/**
	 * Throws rather than returning false for anonymous accounts, so callers can tell "not signed
	 * in" from "not allowed".
	 */
	public static boolean canMessage(Context context) throws NoAuthAccountFoundException {
		final PrefsEditorHolder account = new PrefsEditorHolder(context);
		if (account.isAnonymous()) {
			throw new NoAuthAccountFoundException();
		}
		return account.canMessage();
	}

	public static boolean canChangeEmail(Context context) throws NoAuthAccountFoundException {
		final PrefsEditorHolder account = new PrefsEditorHolder(context);
		if (account.isAnonymous()) {
			throw new NoAuthAccountFoundException();
		}
		return account.canChangeEmail();
	}

	/**
	 * Get account details stored in preferences.
	 *
	 * @param context caller
	 * @return a String array of [name, email, access token, access token secret, title] if account is authed.
	 * @throws NoAuthAccountFoundException if account is anonymous.
	 */
	public static String[] getAccountDetails(Context context) throws NoAuthAccountFoundException {
		return getAccountDetails(new PrefsEditorHolder(context));
	}

	/**
	 * Get account details stored in preferences.
	 *
	 * @param account stored account
	 * @return a String array of [name, email, access token, access token secret, title] if account is authed.
	 * @throws NoAuthAccountFoundException if account is anonymous.
	 */
	public static String[] getAccountDetails(PrefsEditorHolder account)
			throws NoAuthAccountFoundException {
		if (account.isAnonymous()) {
			throw new NoAuthAccountFoundException();
		}
		return new String[] {
				account.getName(),
				account.getEmail(),
				account.getAccessToken(),
				account.getAccessTokenSecret(),
				account.getTitle()
		};
	}

	public static String getAccountName(Context context) throws NoAuthAccountFoundException {
		final PrefsEditorHolder account = new PrefsEditorHolder(context);
		if (account.isAnonymous()) {
			throw new NoAuthAccountFoundException();
		}
		return account.getName();
	}

	/**
	 * -1 means no signed-in user, the same value logout2 passes to analytics and UserUtils.
	 */
	public static long getUserIdOrDefault(Context context) {
		try {
			return getUserId(context);
		} catch (NoAuthAccountFoundException e) {
			return -1L;
		}
	}

	/**
	 * Get user id from account details stored in preferences.
	 *
	 * @param context caller
	 * @return the user id of authed account.
	 * @throws NoAuthAccountFoundException if account is anonymous.
	 */
	public static long getUserId(Context context) throws NoAuthAccountFoundException {
		return getUserId(new PrefsEditorHolder(context));
	}

	/**
	 * Get user id from account details stored in preferences.
	 *
	 * @param account stored account
	 * @return the user id of authed account.
	 * @throws NoAuthAccountFoundException if account is anonymous or has no valid user id.
	 */
	public static long getUserId(PrefsEditorHolder account) throws NoAuthAccountFoundException {
		if (account.isAnonymous()) {
			throw new NoAuthAccountFoundException();
		}
		long userId = account.getUserId();
		// A non-anonymous account whose id is -1 or below is treated as having no account.
		if (userId <= -1L) {
			throw new NoAuthAccountFoundException();
		}
		return userId;
	}

	/**
	 * @return true if a non-anonymous account is authenticated, false otherwise.
	 */
	public static boolean isLoggedIn(Context context) {
		return !new PrefsEditorHolder(context).isAnonymous();
	}

	/**
	 * The server goes first: if clearing the device's auth tokens fails, nothing local is touched
	 * and false is returned.
	 */
	public static boolean logout2(Context context) {
		try {
			/*
			 * Reset auth details on current device.
			 */
			if (!DeviceUtils.registerDevice(context, null, null)) return false;

			final AccountPrefs accountPrefs = new AccountPrefs(context);
			accountPrefs.edit().clearAccount().clearTokens().clearFlags().clearCache().apply();

			final NotificationHelper notificationHelper = new NotificationHelper(
					androidx.core.app.j.a(context),
					PepperDatabase.instance.notificationDao(),
					new NotificationImageLoader(new GlideImageLoader(com.bumptech.glide.e_2.b(context))),
					new NotificationStyleFactory(),
					new NotificationIntentFactory(),
					new ImagePrefs(context)
			);
			// Needs PepperDatabase.instance to be set. Notifications for every stored message go
			// through notificationHelper.cancel.
			notificationHelper.cancel(notificationHelper.notificationDao.findAll());

			PepperDatabase.instance.groupDao().reset(accountPrefs);


			// ShortcutManager exists only from API 25 (N_MR1).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
				ShortcutUtils.update(
						context.getSystemService(ShortcutManager.class));
			}
			// Null clears the user fields attached to crash reports.
			Crashlytics.setUserIdentifier(null);
			Crashlytics.setUserName(null);

			AnalyticsUtils.setUserId(((PepperApplication) context.getApplicationContext()).getAppComponent(), -1L);
			UserUtils.setUserId(context, -1L);

			final PrefsEditorHolder account = new PrefsEditorHolder(context);
			new StringBuilder("logout() called from ").append(new Exception().getStackTrace()[1].toString());
			// This key list must cover every account field saveAccount stores, or that field
			// survives logout.
			final PrefsEditorHolder.Editor accountEditor = account.edit();
			accountEditor.prefsEditor.remove("name");
			accountEditor.prefsEditor.remove("access_token");
			accountEditor.prefsEditor.remove("access_token_secret");
			accountEditor.prefsEditor.remove("account_can_access_inbox");
			accountEditor.prefsEditor.remove("account_can_change_email");
			accountEditor.prefsEditor.remove("account_can_change_password");
			accountEditor.prefsEditor.remove("can_message");
			accountEditor.prefsEditor.remove("account_description");
			accountEditor.prefsEditor.remove("account_image");
			accountEditor.prefsEditor.remove("should_send_google_token_when_updating_email_or_password");
			accountEditor.prefsEditor.remove("account_title");
			accountEditor.prefsEditor.remove("user_email");
			accountEditor.prefsEditor.remove("user_id");
			accountEditor.prefsEditor.remove("account_preferences");
			accountEditor.apply();
		} catch (Exception e) {
			// Any exception is logged and reported as false, but steps already done are not rolled
			// back.
			ErrorLogger.log(e);
			return false;
		}

		return true;
	}

	/**
	 * Writes the account locally only and never contacts the server. Crash and analytics ids are
	 * set to the same userId.
	 */
	private static void saveAccount(Context context,
			long userId,
			String name,
			String description,
			String image,
			String title,
			String email,
			String accessToken,
			String accessTokenSecret,
			boolean canAccessInbox,
			boolean canChangeEmail,
			boolean canChangePassword,
			boolean canMessage,
			boolean shouldSendGoogleToken) {
		final PrefsEditorHolder.Editor accountEditor = new PrefsEditorHolder(context).edit()
				.setUserId(userId)
				.setName(name)
				.setDescription(description)
				.setImage(image)
				.setTitle(title)
				.setEmail(email);
		accountEditor.prefsEditor.putString("access_token", accessToken);
		accountEditor.prefsEditor.putString("access_token_secret", accessTokenSecret);
		accountEditor.setCanAccessInbox(canAccessInbox)
				.setCanChangeEmail(canChangeEmail)
				.setCanChangePassword(canChangePassword)
				.setCanMessage(canMessage)
				.setShouldSendGoogleToken(shouldSendGoogleToken)
				.apply();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutUtils.update(context.getSystemService(ShortcutManager.class));
		}
		Crashlytics.setUserIdentifier(String.valueOf(userId));
		Crashlytics.setUserName(name);

		AnalyticsUtils.setUserId(((PepperApplication) context.getApplicationContext()).getAppComponent(), userId);
		UserUtils.setUserId(context, userId);
	}

	/**
	 * With sync, device registration must succeed before anything is saved, and false means
	 * nothing was stored. Without sync, the account is always saved and true returned; a failed
	 * registration is handed to PostDeviceService.
	 */
	public static boolean login(Context context,
			boolean sync,
			long userId,
			String name,
			String description,
			String image,
			String title,
			String email,
			String accessToken,
			String accessTokenSecret,
			boolean canAccessInbox,
			boolean canChangeEmail,
			boolean canChangePassword,
			boolean canMessage,
			boolean shouldSendGoogleToken) {
		if (sync) {
			if (DeviceUtils.registerDevice(context, accessToken, accessTokenSecret)) {
				saveAccount(context, userId, name, description, image, title, email, accessToken,
						accessTokenSecret, canAccessInbox, canChangeEmail, canChangePassword,
						canMessage, shouldSendGoogleToken);
				return true;
			} else {
				return false;
			}
		} else {
			final boolean wasRegisteredButFailDueToAccountChanged =
					!DeviceUtils.registerDevice(context, accessToken, accessTokenSecret);
			saveAccount(context, userId, name, description, image, title, email, accessToken,
					accessTokenSecret, canAccessInbox, canChangeEmail, canChangePassword,
					canMessage, shouldSendGoogleToken);
			if (wasRegisteredButFailDueToAccountChanged) PostDeviceService.start(context);
			return true;
		}
	}
}
