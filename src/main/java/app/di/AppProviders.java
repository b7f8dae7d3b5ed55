/*
 * Static helpers that a dependency container and the app's screens call directly. The factory
 * methods check their collaborators for null and wire the thread-list use cases, paginators and
 * view-model factory from them. The other helpers read and write the signed-in account, report to
 * Crashlytics, derive a device id, set up a notification channel and empty-state buttons, and
 * prune the local database. Account state is shared in two places: the account preferences file,
 * read on each call through a new AccountSharedPreferencesWrapper over the application's settings
 * DAO, and the app-wide preferences file that holds the configuration token and the device id
 * issued by the server. Logout runs in a fixed order: push registration is redone without
 * credentials first, and only after that succeeds are notifications, caches, database rows and
 * finally the account removed; its database step refuses to run on the main thread.
 */
package app.di;

import app.dispatch.DispatcherProvider;
import app.presentation.adapter.IdProvider;
import app.paging.TimeSource;
import app.analytics.dispatch.AnalyticsEventSender;
import app.apprating.AppRatingCardConfigRepository;
import app.apprating.MarkAppRatingCardInteractedUseCase;
import app.apprating.MarkAppRatingCardInteractedUseCaseImpl;
import app.banner.GetListBannerListUseCase;
import app.banner.ListBannerFetcherImpl;
import app.country.CountryConfigurationStore;
import app.dealcard.SponsoredThreadTrafficker;
import app.exploration.GetExplorationListUseCase;
import app.presentation.adapter.BoundaryTracker;
import app.thread.list.CriteriaPreprocessorImpl;
import app.thread.list.ThreadListPaginatorImpl;
import app.thread.list.ThreadListSource;
import app.thread.list.sponsored.GetSponsoredItemListUseCase;
import app.thread.list.sponsored.SponsoredThreadFetcher;
import app.thread.list.sponsored.SponsoredThreadFetcherImpl;
import app.thread.list.sponsored.SponsoredThreadPaginatorImpl;
import app.threadlist.ThreadAnalyticsDelegate;
import app.threadlist.ThreadListAnalyticsHelper;
import app.threadlist.ThreadListReducer;
import app.threadlist.ThreadListViewModelFactory;
import domain.userprivacychoices.GetUserPrivacyChoicesValuesUseCase;
import app.analytics.FirebaseAnalyticsUtilsBridge;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import timber.log.Timber;
import java.util.UUID;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.sync.base.Syncable;
import app.api.request.PepperApiService;
import app.sync.action.PushDeviceRegistrationTask;
import startup.task.base.Task;
import java.util.ArrayList;
import com.pelnono.apps.android.app.PepperApplication;
import com.app.apps.android.provider.ProviderContract;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.tools.DeviceUtils;

import app.error.ErrorCallback;
import app.model.auth.IsUserAuthenticatedUseCase;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.inject.DependencyProvider;
import app.logging.LogDispatcher;
import app.lists.UserListIds;
import app.account.prefs.AccountSharedPreferencesWrapper;
import app.db.entity.AuthenticatedUserEntity;
import app.db.dao.AuthenticatedUserDao;
import app.db.model.AccountField;
import app.common.DefaultPreferencesWrapper;
import app.thread.ThreadRepository;
import app.thread.bookmark.RemoveThreadBookmarkUseCase;
import app.thread.bookmark.RemoveThreadFromBookmarksUseCaseImpl;
import app.thread.bookmark.ThreadBookmarkUseCase;
import app.thread.bookmark.AddThreadToBookmarksUseCaseImpl;
import app.thread.list.ThreadListRepository;
import app.thread.list.sponsored.SponsoredItemRepository;
import app.thread.list.sponsored.SponsoredThreadDeleter;
import app.thread.list.sponsored.SponsoredThreadDeleterImpl;
import app.thread.list.sponsored.SponsoredThreadUpdater;
import app.thread.list.sponsored.SponsoredThreadUpdaterImpl;
import app.thread.list.pinned.GetPinnedThreadListUseCase;
import app.thread.list.pinned.ThreadListPinnedFetcherImpl;
import app.thread.list.CriteriaPreprocessor;
import app.thread.list.ThreadListFilter;
import app.thread.list.ThreadListFilterImpl;
import app.banner.HideListBannerImpl;
import app.banner.HideListBannerUseCase;
import app.banner.ListBannerRepository;
import app.thread.list.pinned.HidePinnedThreadImpl;
import app.thread.list.pinned.HidePinnedThreadUseCase;
import app.thread.list.pinned.UnhidePinnedThreadImpl;
import app.thread.list.pinned.UnhidePinnedThreadUseCase;
import app.thread.vote.VoteOnThreadUseCase;
import app.thread.vote.VoteOnThreadUseCaseImpl;
import app.batch.EmptyStateHost;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;
import app.ixdetix.DismissActivityListener;
import app.ixdetix.FinishActivityListener;
import app.ixdetix.MarkReadTypeOneClickListener;
import app.ixdetix.MarkReadTypeTwoClickListener;
import app.ixdetix.MssuClickListener;
import app.ixdetix.RefreshClickAltListener;
import app.ixdetix.RefreshClickListener;
import app.ixdetix.ResultOkFinishListener;
import app.ixdetix.TrackedFinishAltListener;
import app.ixdetix.TrackedFinishListener;
import app.batch.RefreshListener;
import app.ui.account.ContinuableScreen;
import app.account.prefs.AppPreferences;
import app.criteria.model.TemplateNotification;
import app.database.dao.TemplateNotificationDao;
import androidx.core.app.NotificationManagerCompat;
import com.pelnono.database.PepperDatabase;
import android.text.format.Time;
import app.database.dao.QueryEntryDao;
import app.database.dao.LorlazaDao;
import app.database.dao.ThreadDao;
import app.database.dao.ConversationListDao;
import app.database.dao.HistoryDao;
import app.database.dao.MerchantListDao;
import app.criteria.model.SavedThreadUpdate;
import app.criteria.model.LorlazaRecord;
import app.criteria.model.MerchantListRecord;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Every member shown is static and reads no instance field, so callers reach them through the
 * class name. Each account reader builds its own preferences wrapper for the call instead of
 * keeping one in a field.
 */
public final class AppProviders implements DependencyProvider {

    /**
     * Kotlin's Intrinsics.checkNotNullParameter throws at once for a null argument and names that
     * parameter, so a missing binding fails here rather than later inside the use case. Every
     * factory below follows the same pattern: check each argument, then pass them unchanged to one
     * constructor.
     */
    public static VoteOnThreadUseCase createVoteOnThreadUseCase(
            IsUserAuthenticatedUseCase isUserAuthenticatedUseCase,
            ThreadRepository threadRepository) {
        Intrinsics.checkNotNullParameter(isUserAuthenticatedUseCase, "isUserAuthenticatedUseCase");
        Intrinsics.checkNotNullParameter(threadRepository, "threadRepository");
        return new VoteOnThreadUseCaseImpl(isUserAuthenticatedUseCase, threadRepository);
    }

    /**
     * Unlike the voting use case, removing a bookmark also gets the thread list repository, so
     * wiring code must supply three collaborators here.
     */
    public static RemoveThreadBookmarkUseCase createRemoveThreadBookmarkUseCase(
            IsUserAuthenticatedUseCase isUserAuthenticatedUseCase,
            ThreadRepository threadRepository,
            ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(isUserAuthenticatedUseCase, "isUserAuthenticatedUseCase");
        Intrinsics.checkNotNullParameter(threadRepository, "threadRepository");
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new RemoveThreadFromBookmarksUseCaseImpl(isUserAuthenticatedUseCase, threadRepository, threadListRepository);
    }

    /**
     * The Crashlytics key is the tag and property joined by " - ". For example,
     * setIntCrashKey("Feed", "page", 3) stores 3 under "Feed - page". Setting the same pair again
     * overwrites the earlier value.
     */
    public static void setIntCrashKey(String tag, String property, int value) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey(tag + " - " + property, value);
    }

    public static void setLongCrashKey(String tag, String property, long value) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey(tag + " - " + property, value);
    }

    /**
     * A null Boolean skips the call, so the unboxing on the next line never sees null. Any earlier
     * value under that key is left as it was.
     */
    public static void setBooleanCrashKey(String tag, String property, Boolean value) {
        if (value != null) {
            boolean booleanValue = value;
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey(tag + " - " + property, booleanValue);
        }
    }

    /**
     * Null is skipped and does not clear the key. Any other value is unboxed and handed to the int
     * variant, so both variants build the same key.
     */
    public static void setNullableIntCrashKey(String tag, String property, Integer value) {
        if (value != null) {
            setIntCrashKey(tag, property, value);
        }
    }

    public static void setNullableLongCrashKey(String tag, String property, Long value) {
        if (value != null) {
            setLongCrashKey(tag, property, value);
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so neither one overwrites a value
     * already stored under this key.
     */
    public static void setStringCrashKey(String tag, String property, String value) {
        if (!TextUtils.isEmpty(value)) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey(tag + " - " + property, value);
        }
    }

    /**
     * Persists a freshly authenticated account and then resets the state tied to the previous
     * session. The configuration token is dropped, app shortcuts are removed, and the Crashlytics
     * and analytics user ids are set again. The account fields are written before any of the later
     * steps, so a failure in those steps does not undo the stored account.
     */
    public static void storeAccount(Context context, long id, String name, String title, boolean hasProfileUserTypeBanner, String userTypeIconUrl, String email, String image, String description, String accessToken, String accessTokenSecret, boolean canMessage, boolean canAccessInbox, boolean canChangeEmail, boolean canChangePassword, boolean shouldSendGoogleTokenWhenUpdatingEmailOrPassword) {
        AuthenticatedUserDao authenticatedUserDao = PepperApplication.sharedPreferencesDatabase.getSettingsDao();
        SharedPreferences accountPreferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
        AccountSharedPreferencesWrapper.Editor accountEditor = new AccountSharedPreferencesWrapper.Editor(accountPreferences, authenticatedUserDao);
        accountEditor.setUserId(id);
        // Fields that the editor has no setter for are written by hand in two places: the
        // preferences editor and the changes list of AuthenticatedUserEntity rows. A new
        // hand-written field needs both lines so that each store gets it.
        accountEditor.editor.putString("name", name);
        accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.NAME, name));
        accountEditor.editor.putString("account_title", title);
        accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.TITLE, title));
        accountEditor.setHasProfileUserTypeBanner(hasProfileUserTypeBanner);
        accountEditor.editor.putString("user_type_icon_url", userTypeIconUrl);
        accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.USER_TYPE_ICON_URL, userTypeIconUrl));
        accountEditor.setUserEmail(email);
        accountEditor.setImage(image);
        accountEditor.setDescription(description);
        accountEditor.editor.putString("access_token", accessToken);
        accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, accessToken));
        accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.ACCESS_TOKEN, accessToken));
        accountEditor.editor.putString("access_token_secret", accessTokenSecret);
        accountEditor.changes.add(new AuthenticatedUserEntity(AccountField.ACCESS_TOKEN_SECRET, accessTokenSecret));
        accountEditor.setCanMessage(canMessage);
        accountEditor.setCanAccessInbox(canAccessInbox);
        accountEditor.setCanChangeEmail(canChangeEmail);
        accountEditor.setCanChangePassword(canChangePassword);
        accountEditor.setShouldSendGoogleTokenWhenUpdatingEmailOrPassword(shouldSendGoogleTokenWhenUpdatingEmailOrPassword);
        // SharedPreferences editor puts are not persisted until the editor is applied or
        // committed, and the changes list is only a list. Every field above must therefore be set
        // before this call, and a field set after it would not be passed on by it.
        accountEditor.saveChanges();

        // Drop the cached configuration token.
        SharedPreferences pepperPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor pepperEditor = pepperPreferences.edit();
        // The token and its date are removed in the same edit, so neither is left behind without
        // the other.
        pepperEditor.remove("pepper_configuration_token").remove("pepper_configuration_token_date");
        pepperEditor.apply();
        // ShortcutManager exists only from API 25 (N_MR1), so older devices skip the shortcut
        // removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppHelpers.removeShortcuts(context.getSystemService(ShortcutManager.class));
        }
        // getDeviceId can throw through getBuildSerial without declaring it. The catch logs that
        // failure so that storing the account still completes.
        try {
            String deviceId = getDeviceId(context.getContentResolver());
            FirebaseCrashlytics.getInstance().setUserId(deviceId);
        } catch (Exception e) {
            AppHelpers.logErrorWithThrowable(LogDispatcher.instance, "FirebaseUtils", e);
        }
        SharedPreferences devicePreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
        // The default of -1 marks a device id that the server never issued. Only stored values of
        // 0 or more are handed to analytics.
        long deviceIdFromServer = devicePreferences.getLong("device_id_from_server", -1L);
        if (deviceIdFromServer > -1L) {
            Analytics.setUserId(context, deviceIdFromServer);
        }
    }

    /**
     * Anonymous sessions throw instead of returning false, so callers can tell "no account" apart
     * from "account without inbox access". A signed-in account with no stored flag reads as false.
     */
    public static boolean canAccessInbox(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return preferences.sharedPreferences.getBoolean("account_can_access_inbox", false);
    }

    /**
     * Runs a one-task list that registers this device's Firebase messaging token with the given
     * credentials; logout passes null for both. The result is true only when the registration task
     * reports 1, or when no token could be obtained and nothing was attempted.
     */
    public static boolean registerPushDevice(Context context, String accessToken, String accessTokenSecret) {
        String token = AppHelpers.getFirebaseTokenBlocking(FirebaseMessaging.getInstance());
        if (!TextUtils.isEmpty(token)) {
            // The remaining null arguments are passed as they stand, and false is the second
            // constructor argument.
            PushDeviceRegistrationTask registrationTask = new PushDeviceRegistrationTask(context, false, accessToken, accessTokenSecret, token, null, null, null, null, null);
            ArrayList<Task> taskList = new ArrayList<>();
            taskList.add(registrationTask);
            Task[] tasks = taskList.toArray(new Task[taskList.size()]);
            PepperApiService apiClient = PepperApiService.fromCurrentUser(context);
            int result = 0;
            for (Task task : tasks) {
                // Only tasks implementing Syncable need an API session, so each of them gets the
                // client of the current user before it runs.
                if (task instanceof Syncable) {
                    ((Syncable) task).session = apiClient;
                }
                result = task.run();
                // Stop at the first task that neither succeeded (1) nor was skipped (2).
                if (result != 1 && result != 2) {
                    break;
                }
            }
            // Only the last result decides the return value. With the single task here, 1 gives
            // true, while 2 (skipped) or any failure code gives false.
            return result == 1;
        }
        // Without a token there is nothing to register, so success is reported. This lets logout
        // go on when messaging has no token.
        return true;
    }

    /**
     * The array order is fixed: index 0 is can-change-email, 1 is can-change-password, 2 is
     * whether a Google token must be sent with such changes. A stored flag that is missing reads
     * as false.
     */
    public static boolean[] getEditPermissions(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return new boolean[]{preferences.sharedPreferences.getBoolean("account_can_change_email", false),
                preferences.sharedPreferences.getBoolean("account_can_change_password", false),
                preferences.sharedPreferences.getBoolean("should_send_google_token_when_updating_email_or_password", false)};
    }

    public static boolean canMessage(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return preferences.sharedPreferences.getBoolean("can_message", false);
    }

    /**
     * Upper-cases only the first character and leaves the rest as they are. "deal" becomes "Deal",
     * "Deal" comes back as the same object, and null or "" both give "". A leading digit such as
     * "1st" passes through the toUpperCase branch unchanged and gives an equal new string.
     */
    public static String capitalize(String subject) {
        if (subject != null && subject.length() != 0) {
            char first = subject.charAt(0);
            if (!Character.isUpperCase(first)) {
                return "" + Character.toUpperCase(first) + subject.substring(1);
            }
            return subject;
        }
        return "";
    }

    /**
     * Writes the bitmap to the file in the given format and quality, then recycles the bitmap. The
     * caller gives up the bitmap: it cannot be drawn after this call, even when writing fails.
     */
    public static void saveBitmap(Bitmap bitmap, File file, int compressQuality, Bitmap.CompressFormat format) {
        try {
            BufferedOutputStream bos = null;

            try {
                // The FileOutputStream either opens or throws before bos is assigned, so the
                // finally block closes only a stream that was actually opened.
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(format, compressQuality, bos);
            } finally {
                if (bos != null) {
                    bos.close();
                }
                // Recycling sits in finally so that the bitmap's pixel memory is released on the
                // failure paths too.
                bitmap.recycle();
            }

            file.length();
        } catch (Throwable throwable) {
            // Any IOException from opening, compressing or closing leaves here as the original
            // exception, even though saveBitmap declares none.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Creates a default-importance notification channel whose sound, vibration and lights come
     * from the user's preferences. NotificationChannel exists only from API 26, so callers must
     * run this on API 26 or later.
     */
    public static void createNotificationChannel(Context context, DefaultPreferencesWrapper preferencesWrapper, String id, String name, String description) {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // An existing channel is left untouched. Android does not let an app change a created
        // channel's sound or vibration, so changes to the preferences after the first creation do
        // not reach this channel.
        if (manager.getNotificationChannel(id) != null) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        String soundUriString = preferencesWrapper.getRingtoneUri(context);
        // Notification usage with the notification stream makes the ringtone play as an alert
        // rather than as media.
        if (!TextUtils.isEmpty(soundUriString)) {
            channel.setSound(Uri.parse(soundUriString), (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_NOTIFICATION).setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).build());
        } else {
            // With no ringtone chosen, the channel is created with no sound at all rather than
            // with the system default.
            channel.setSound((Uri)null, (AudioAttributes)null);
        }

        channel.setShowBadge(true);
        boolean vibrate = preferencesWrapper.isVibrateEnabled(context);
        boolean lights = preferencesWrapper.isLightsEnabled(context);
        channel.enableVibration(vibrate);
        channel.enableLights(lights);
        manager.createNotificationChannel(channel);
    }

    /**
     * Records a non-fatal exception: it is logged and sent to Crashlytics with the next report.
     */
    public static void logException(Throwable e) {
        Timber.e(e);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Like logException, with the values that the failing step worked on logged alongside.
     */
    public static void logError(Throwable e, String... values) {
        // The values are joined with ", " into the log message, so ("a", "b") logs "a, b". With no
        // values the message is empty. Only the throwable reaches Crashlytics, not the joined
        // values.
        Timber.e(e, "%s", TextUtils.join(", ", values));
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * A new id for one filling of a form, so that a form sent twice can be recognised.
     */
    public static String newFormId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Only a final '\n' counts: "a\n" and "a\r\n" give true, "a\r" gives false, and null or ""
     * give false.
     */
    public static boolean endsWithNewline(CharSequence str) {
        return str == null || str.length() == 0 ? false : str.charAt(str.length() - 1) == '\n';
    }

    /**
     * The host must be either a Fragment or an Activity. A fragment that is not attached makes
     * requireActivity throw IllegalStateException, and any other host type fails the cast.
     */
    public static <T extends EmptyStateHost> Activity getActivity(T view) {
        return view instanceof Fragment ? ((Fragment)view).requireActivity() : (Activity)view;
    }

    /**
     * The array order is fixed: 0 name, 1 image, 2 title, 3 description, 4 email, 5 the banner
     * flag as "true" or "false", 6 user type icon URL. Index 5 is never null; the other entries
     * may be null when the value was never stored.
     */
    public static String[] getAccountInfo(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return new String[]{preferences.getName(), preferences.sharedPreferences.getString("account_image", null),
                preferences.sharedPreferences.getString("account_title", null),
                preferences.sharedPreferences.getString("account_description", null),
                preferences.sharedPreferences.getString("user_email", null),
                String.valueOf(preferences.sharedPreferences.getBoolean("has_profile_user_type_banner", false)),
                preferences.sharedPreferences.getString("user_type_icon_url", null)};
    }

    /**
     * Like the other readers, it throws for anonymous sessions instead of returning null.
     */
    public static String getAccountName(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return preferences.getName();
    }

    /**
     * The stored OAuth access token of the signed-in user; anonymous users get an exception.
     */
    public static String getAuthToken(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        // A signed-in account that never stored a token gets null rather than an exception.
        return preferences.sharedPreferences.getString("access_token", null);
    }

    /**
     * Maps the missing-account exception to -1, exactly like getCurrentUserId below, so the two
     * can be used interchangeably.
     */
    public static long getUserIdOrDefault(Context context) {
        try {
            return getUserId(context);
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            return -1L;
        }
    }

    /**
     * The id of the logged-in user, or -1 when no user is logged in.
     */
    public static long getCurrentUserId(Context context) {
        try {
            return getUserId(context);
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            return -1L;
        }
    }

    /**
     * Two cases count as "no account": an anonymous session, and a stored id of -1 or lower. The
     * preference default is -1, so an account saved without a user id also throws.
     */
    public static long getUserId(Context context) throws AccountUtils.NoAuthAccountFoundException {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        if (preferences.isAnonymous()) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        long userId = preferences.sharedPreferences.getLong("user_id", -1L);
        if (userId <= -1L) {
            throw new AccountUtils.NoAuthAccountFoundException();
        }
        return userId;
    }

    /**
     * Prefers Settings.Secure's ANDROID_ID. If that is empty, it falls back to the build serial,
     * which throws without declaring it when the serial is also empty. The raw id is then hashed
     * with the algorithm named MD5, so the readable id is never handed out as it is.
     */
    public static String getDeviceId(ContentResolver contentResolver) {
        String id = Settings.Secure.getString(contentResolver, "android_id");
        if (TextUtils.isEmpty(id)) {
            id = getBuildSerial();
        }

        return AppHelpers.hashString(id, "MD5");
    }

    /**
     * Three tiers. First the hash of the build serial plus the current time. If that throws, for
     * instance because no serial exists, the hash of the time alone. If hashing also throws, the
     * bare millisecond time. Two calls within the same millisecond on the last tiers give equal
     * ids.
     */
    public static String generateFallbackDeviceId() {
        try {
            return AppHelpers.sha1Hex(getBuildSerial() + System.currentTimeMillis());
        } catch (Exception e) {
            String s2;
            try {
                s2 = AppHelpers.sha1Hex(String.valueOf(System.currentTimeMillis()));
            } catch (Exception e2) {
                s2 = String.valueOf(System.currentTimeMillis());
            }

            return s2;
        }
    }

    /**
     * An empty serial throws NullBuildSerialException. The catch passes it unchanged through
     * rethrowUnchecked, so callers get that exception although this method declares none.
     */
    public static String getBuildSerial() {
        try {
            String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                throw new DeviceUtils.NullBuildSerialException();
            }

            // The literal "unknown" is swapped for a fixed name, so that value never reaches the
            // device-id hashes.
            if ("unknown".equals(serial)) {
                serial = "genymotion";
            }

            return serial;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The device as diagnostics name it: manufacturer and model (the model alone when it already
     * starts with the manufacturer's name) and the Android release, e.g. "Google Pixel 8, Android 14".
     */
    public static String getDeviceInfo(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "acme" with model "acme X1" gives "Acme X1",
        // while manufacturer "Acme" with model "acme X1" gives "Acme acme X1".
        String device = model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
        return device + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * Tells the observers of the app's content uris (the lists' cursor loaders) that a sync changed
     * the stored data; notifying the base uri reaches every table's uri below it.
     */
    public static void refreshProviders(Context context) {
        // notifyChange with a null observer notifies every registered observer, and those
        // registered with descendants enabled on the base uri also get the change.
        context.getContentResolver().notifyChange(ProviderContract.baseUri, null);
    }

    /**
     * E-mail alerts need an account with an e-mail address to send them to.
     */
    public static boolean areEmailNotificationsAvailable(Context context) {
        AccountSharedPreferencesWrapper preferences = new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao());
        return !preferences.isAnonymous() && !TextUtils.isEmpty(preferences.sharedPreferences.getString("user_email", null));
    }

    public static boolean isLoggedIn(Context context) {
        return !new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao()).isAnonymous();
    }

    /**
     * Every class listed except CertPathValidatorException extends IOException, so in effect any
     * IOException or certificate path failure counts as a network error. With checkNestedCause
     * set, the immediate cause gets one more check.
     */
    public static boolean isNetworkError(Throwable throwable, boolean checkNestedCause) {
        if (!(throwable instanceof UnknownHostException) && !(throwable instanceof SocketTimeoutException) && !(throwable instanceof SSLPeerUnverifiedException) && !(throwable instanceof SSLHandshakeException) && !(throwable instanceof CertPathValidatorException) && !(throwable instanceof SSLException) && !(throwable instanceof InterruptedIOException) && !(throwable instanceof ConnectException) && !(throwable instanceof SocketException) && !(throwable instanceof IOException)) {
            // The recursion passes false, so at most one level of cause is inspected. A
            // RuntimeException wrapping a SocketTimeoutException gives true, but a wrapper of a
            // wrapper of an IOException gives false. A null cause gives false because instanceof
            // is false for null.
            return checkNestedCause ? isNetworkError(throwable.getCause(), false) : false;
        } else {
            return true;
        }
    }

    /**
     * Null, "" and strings made only of whitespace such as " \t\n" all count as blank. The loop
     * stops at the first non-whitespace character.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Connectivity failures are dropped here, so only other failures end up in Crashlytics.
     */
    public static void reportNonNetworkError(Throwable throwable) {
        if (!isNetworkError(throwable, true)) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }

    }

    /**
     * For a network error neither the callback nor Crashlytics is called, so the caller's
     * onFailure runs only for non-network errors and comes before the report.
     */
    public static void handleFailure(ErrorCallback callback) {
        Throwable throwable = callback.getError();
        if (!isNetworkError(throwable, true)) {
            callback.onFailure();
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * The URL is set as a custom key first so that it is attached to this exception's report. An
     * empty or null URL is not set, and any earlier value of that key stays.
     */
    public static void logEncodingError(UnsupportedEncodingException exception, String url) {
        setStringCrashKey("ENCODING", "url", url);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /**
     * Adding a bookmark gets the same three collaborators as removing one, in the same order.
     */
    public static ThreadBookmarkUseCase createAddThreadBookmarkUseCase(
            IsUserAuthenticatedUseCase isUserAuthenticatedUseCase,
            ThreadRepository threadRepository,
            ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(isUserAuthenticatedUseCase, "isUserAuthenticatedUseCase");
        Intrinsics.checkNotNullParameter(threadRepository, "threadRepository");
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new AddThreadToBookmarksUseCaseImpl(isUserAuthenticatedUseCase, threadRepository, threadListRepository);
    }

    /**
     * The banner-hiding use case needs only the banner repository.
     */
    public static HideListBannerUseCase createHideListBannerUseCase(ListBannerRepository listBannerRepository) {
        Intrinsics.checkNotNullParameter(listBannerRepository, "listBannerRepository");
        return new HideListBannerImpl(listBannerRepository);
    }

    /**
     * Hiding and unhiding pinned threads both work on the thread list repository alone.
     */
    public static HidePinnedThreadUseCase createHidePinnedThreadUseCase(ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new HidePinnedThreadImpl(threadListRepository);
    }

    public static UnhidePinnedThreadUseCase createUnhidePinnedThreadUseCase(ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new UnhidePinnedThreadImpl(threadListRepository);
    }

    /**
     * The list filter and the pinned-thread fetcher below take the same pair of arguments: a
     * criteria preprocessor and the thread list repository.
     */
    public static ThreadListFilter createThreadListFilter(
            CriteriaPreprocessor criteriaPreprocessor,
            ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(criteriaPreprocessor, "criteriaPreprocessor");
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new ThreadListFilterImpl(criteriaPreprocessor, threadListRepository);
    }

    public static GetPinnedThreadListUseCase createGetPinnedThreadListUseCase(
            CriteriaPreprocessor criteriaPreprocessor,
            ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(criteriaPreprocessor, "criteriaPreprocessor");
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new ThreadListPinnedFetcherImpl(criteriaPreprocessor, threadListRepository);
    }

    /**
     * Deleting sponsored threads goes through the criteria preprocessor, while updating them in
     * the next factory needs only the sponsored item repository.
     */
    public static SponsoredThreadDeleter createSponsoredThreadDeleter(
            CriteriaPreprocessor criteriaPreprocessor,
            SponsoredItemRepository sponsoredItemRepository) {
        Intrinsics.checkNotNullParameter(criteriaPreprocessor, "criteriaPreprocessor");
        Intrinsics.checkNotNullParameter(sponsoredItemRepository, "sponsoredItemRepository");
        return new SponsoredThreadDeleterImpl(criteriaPreprocessor, sponsoredItemRepository);
    }

    public static SponsoredThreadUpdater createSponsoredThreadUpdater(
            SponsoredItemRepository sponsoredItemRepository) {
        Intrinsics.checkNotNullParameter(sponsoredItemRepository, "sponsoredItemRepository");
        return new SponsoredThreadUpdaterImpl(sponsoredItemRepository);
    }

    /**
     * Runs the DAO steps that strip user-specific data after logout, logging each step's returned
     * count under a label. It starts no transaction of its own; logout wraps it in one so that all
     * the steps are kept or rolled back together.
     */
    public static void cleanDatabaseAfterLogout(PepperDatabase dataBase) {
        LogDispatcher logger = LogDispatcher.instance;
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "cleanAfterLogout()");
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllActivities() count = " + dataBase.actionDao().deleteAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllThreadSuggestions() count = " + dataBase.threadSuggestionDao().limit());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "updateAdditionalInfo() count = " + dataBase.additionalInfoDao().countFiltered(false, true, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "updateCommentMetadata() count = " + dataBase.commentMetadataDao().countFiltered(false, false, false, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "updateComments() count = " + dataBase.commentDao().updateEditableAndLiked(false, true, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteCommentsByStatus() count = " + dataBase.commentDao().deleteByStatus("moderation"));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllConversationLists() count = " + dataBase.conversationListDao().deleteAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllConversations() count = " + dataBase.conversationDao().countAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllMessages() count = " + dataBase.messageDao().deleteAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllKeywordLists() count = " + dataBase.keywordListDao().deleteAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllKeywords() count = " + dataBase.keywordDao().deleteAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllSubscribedKeywords() count = " + dataBase.subscribedKeywordDao().deleteAll());
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "deleteThreadListByListId() count = " + dataBase.threadListDao().deleteAllWithName("savedThreads"));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "updateThreadsMetadata() count = " + dataBase.threadMetadataDao()
                .updateSubscriptionFlags(false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                null, false, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "updateThread() count = " + dataBase.threadDao().countFiltered(false, 0, false, true, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "updateUpdates() count = " + dataBase.updateDao().updateCanEdit(false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils",
                "deleteUserListByListId() count = " + dataBase.userListDao().deleteByListIds(UserListIds.primary(), UserListIds.secondary()));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "updateUserFlagsByFlags() count = " + dataBase.userDao().countBetween(1, 0));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "updateUsers() count = " + dataBase.userDao().countFlags(false, false));
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "deleteAllDestinationUrls() count = " + dataBase.destinationUrlDao().deleteAll());
        // This destination step stays after the destination URL step above, so it runs once those
        // rows are gone. Moving it earlier changes what it finds.
        AppHelpers.logDebug(logger, "CleanDatabaseUtils", "cleanDestinations() count = " + dataBase.destinationDao().deleteOrphans());
    }

    /**
     * Returns true only when push registration succeeded and every local step completed. A false
     * result from registration returns false before anything local is touched, so the user stays
     * signed in locally. An exception partway leaves the steps done before it in place.
     */
    public static boolean logout(Context context) {
        try {
            // Null credentials register the device without the account. If this returns false, the
            // early exit keeps all local data.
            if (registerPushDevice(context, (String)null, (String)null)) {
                SharedPreferences pepperPreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                AppPreferences.PreferencesEditor preferencesEditor = new AppPreferences.PreferencesEditor(pepperPreferences);
                // The configuration token is cleared through the preferences editor and applied
                // before the caches are emptied.
                preferencesEditor.clearConfigurationToken();
                preferencesEditor.editor.apply();
                PepperApplication.sharedPreferencesDatabase.getCacheDao().deleteAll();
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

                TemplateNotificationDao notificationDao = PepperApplication.sharedDatabase.notificationDao();
                com.bumptech.glide.Glide.with(context);
                context.getSharedPreferences("pending_intent_preferences", Context.MODE_PRIVATE);
                PepperApplication.sharedDatabase.destinationDao();
                // Each stored notification is cancelled under its own tag and under the summary
                // tag of its stack, both with id 0, so both single and grouped notifications
                // disappear.
                for (TemplateNotification notification : notificationDao.getAll()) {
                    notificationManager.cancel(notification.uniqueId, 0);
                    notificationManager.cancel("summary_" + notification.stackWith, 0);
                }

                PepperDatabase dataBase = PepperApplication.sharedDatabase;
                // Room throws here when called on the main thread. The catch below turns that into
                // a false result, so logout has to run on a worker thread to get this far.
                dataBase.assertNotMainThread();
                dataBase.beginTransaction();

                try {
                    // If the cleanup throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls back every step. The exception then reaches the outer
                    // catch and logout returns false.
                    cleanDatabaseAfterLogout(dataBase);
                    dataBase.setTransactionSuccessful();
                } finally {
                    dataBase.endTransaction();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    AppHelpers.removeShortcuts(context.getSystemService(ShortcutManager.class));
                }

                SharedPreferences devicePreferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                // As in storeAccount, only a device id issued by the server (0 or more) replaces
                // the analytics user id, so events after logout are tied to the device rather than
                // the account.
                long deviceIdFromServer = devicePreferences.getLong("device_id_from_server", -1L);
                if (deviceIdFromServer > -1L) {
                    Analytics.setUserId(context, deviceIdFromServer);
                }
                Analytics.setUserProperty(context, "logged_in", false);
                // The account wrapper is logged out last, so every earlier step still sees the
                // signed-in account. A failure before this line leaves the session signed in.
                new AccountSharedPreferencesWrapper(context, PepperApplication.sharedPreferencesDatabase.getSettingsDao()).logout();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Network failures return false without a Crashlytics report; other failures are
            // recorded and also return false.
            reportNonNetworkError(e);
            return false;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // Through type erasure the cast to T is never checked at runtime, so the original
        // throwable, checked or not, is thrown as it is. The RuntimeException return type exists
        // only so that callers can write "throw rethrowUnchecked(t)" and the compiler treats the
        // path as ending there.
        throw (T) throwable;
    }

    /**
     * The sponsored thread fetcher reads through the thread repository rather than the sponsored
     * item repository.
     */
    public static SponsoredThreadFetcher createSponsoredThreadFetcher(ThreadRepository threadRepository) {
        Intrinsics.checkNotNullParameter(threadRepository, "threadRepository");
        return new SponsoredThreadFetcherImpl(threadRepository);
    }

    /**
     * The parameter name is longer than its type suggests, but any AppRatingCardConfigRepository
     * fits here.
     */
    public static MarkAppRatingCardInteractedUseCase createMarkAppRatingCardInteractedUseCase(
            AppRatingCardConfigRepository appRatingCardVisibilityConfigurationRepository) {
        Intrinsics.checkNotNullParameter(appRatingCardVisibilityConfigurationRepository, "appRatingCardVisibilityConfigurationRepository");
        return new MarkAppRatingCardInteractedUseCaseImpl(appRatingCardVisibilityConfigurationRepository);
    }

    /**
     * Typed as the list source but built as the list paginator, from the same two collaborators as
     * the list filter.
     */
    public static ThreadListSource createThreadListSource(
            CriteriaPreprocessor criteriaPreprocessor,
            ThreadListRepository threadListRepository) {
        Intrinsics.checkNotNullParameter(criteriaPreprocessor, "criteriaPreprocessor");
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        return new ThreadListPaginatorImpl(criteriaPreprocessor, threadListRepository);
    }

    /**
     * Bundles the six collaborators that the sponsored-thread trafficker needs into one dependency
     * object, after the same non-null checks, so that the view-model factory receives them as a
     * single argument.
     */
    public static SponsoredThreadTrafficker.TraffickerDependencies createTraffickerDependencies(
            Context context,
            DispatcherProvider coroutineDispatcherProvider,
            SponsoredThreadDeleter deleteSponsoredThreadList,
            SponsoredThreadUpdater updateSponsoredThreadUseCase,
            SponsoredThreadFetcher fetchSponsoredThreadUseCase,
            GetUserPrivacyChoicesValuesUseCase getUserPrivacyChoicesUseCase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(deleteSponsoredThreadList, "deleteSponsoredThreadList");
        Intrinsics.checkNotNullParameter(updateSponsoredThreadUseCase, "updateSponsoredThreadUseCase");
        Intrinsics.checkNotNullParameter(fetchSponsoredThreadUseCase, "fetchSponsoredThreadUseCase");
        Intrinsics.checkNotNullParameter(getUserPrivacyChoicesUseCase, "getUserPrivacyChoicesUseCase");
        return new SponsoredThreadTrafficker.TraffickerDependencies(context, coroutineDispatcherProvider, deleteSponsoredThreadList, updateSponsoredThreadUseCase, fetchSponsoredThreadUseCase, getUserPrivacyChoicesUseCase);
    }

    /**
     * Declared to return the analytics helper interface, but it builds ThreadAnalyticsDelegate
     * over the Firebase analytics bridge.
     */
    public static ThreadListAnalyticsHelper createThreadAnalyticsDelegate(
            FirebaseAnalyticsUtilsBridge firebaseAnalyticsUtilsBridge) {
        Intrinsics.checkNotNullParameter(firebaseAnalyticsUtilsBridge, "firebaseAnalyticsUtilsBridge");
        return new ThreadAnalyticsDelegate(firebaseAnalyticsUtilsBridge);
    }

    /**
     * List banners and sponsored items below both get the criteria preprocessor together with
     * their own repository.
     */
    public static GetListBannerListUseCase createGetListBannerListUseCase(
            CriteriaPreprocessor criteriaPreprocessor,
            ListBannerRepository listBannerRepository) {
        Intrinsics.checkNotNullParameter(criteriaPreprocessor, "criteriaPreprocessor");
        Intrinsics.checkNotNullParameter(listBannerRepository, "listBannerRepository");
        return new ListBannerFetcherImpl(criteriaPreprocessor, listBannerRepository);
    }

    public static GetSponsoredItemListUseCase createGetSponsoredItemListUseCase(
            CriteriaPreprocessor criteriaPreprocessor,
            SponsoredItemRepository sponsoredItemRepository) {
        Intrinsics.checkNotNullParameter(criteriaPreprocessor, "criteriaPreprocessor");
        Intrinsics.checkNotNullParameter(sponsoredItemRepository, "sponsoredItemRepository");
        return new SponsoredThreadPaginatorImpl(criteriaPreprocessor, sponsoredItemRepository);
    }

    /**
     * The reducer's coroutine dispatchers, unique ids and clock are bundled into one dependency
     * object, which is handed to the view-model factory.
     */
    public static ThreadListReducer.ReducerDependencies createReducerDependencies(DispatcherProvider coroutineDispatcherProvider,
                                                                IdProvider uniqueIdProvider,
                                                                TimeSource timeProvider) {
        Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(uniqueIdProvider, "uniqueIdProvider");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        return new ThreadListReducer.ReducerDependencies(coroutineDispatcherProvider, uniqueIdProvider, timeProvider);
    }

    /**
     * Every collaborator is checked before construction, so a single missing binding fails here
     * with its parameter name instead of when a list screen opens.
     */
    public static ThreadListViewModelFactory createThreadListViewModelFactory(
            DispatcherProvider coroutineDispatcherProvider,
            ThreadListReducer.ReducerDependencies threadListReducerFactory,
            BoundaryTracker.BoundaryCallbackHolder adapterOnBindItemCollectorFactory,
            SponsoredThreadTrafficker.TraffickerDependencies sponsoredThreadTraffickerFactory,
            GetExplorationListUseCase getExplorationListUseCase,
            AnalyticsEventSender analyticsDispatcher,
            ThreadListFilter paginateThreadListUseCase,
            VoteOnThreadUseCase voteOnThreadUseCase,
            ThreadBookmarkUseCase addThreadToBookmarksUseCase,
            RemoveThreadBookmarkUseCase removeThreadFromBookmarksUseCase,
            HidePinnedThreadUseCase hidePinnedThreadUseCase,
            UnhidePinnedThreadUseCase unhidePinnedThreadUseCase,
            ThreadListAnalyticsHelper analyticsHelper,
            HideListBannerUseCase hideListBannerUseCase,
            MarkAppRatingCardInteractedUseCase markAppRatingCardAsInteractedWithUseCase) {
        Intrinsics.checkNotNullParameter(coroutineDispatcherProvider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(threadListReducerFactory, "threadListReducerFactory");
        Intrinsics.checkNotNullParameter(adapterOnBindItemCollectorFactory, "adapterOnBindItemCollectorFactory");
        Intrinsics.checkNotNullParameter(sponsoredThreadTraffickerFactory, "sponsoredThreadTraffickerFactory");
        Intrinsics.checkNotNullParameter(getExplorationListUseCase, "getExplorationListUseCase");
        Intrinsics.checkNotNullParameter(analyticsDispatcher, "analyticsDispatcher");
        Intrinsics.checkNotNullParameter(paginateThreadListUseCase, "paginateThreadListUseCase");
        Intrinsics.checkNotNullParameter(voteOnThreadUseCase, "voteOnThreadUseCase");
        Intrinsics.checkNotNullParameter(addThreadToBookmarksUseCase, "addThreadToBookmarksUseCase");
        Intrinsics.checkNotNullParameter(removeThreadFromBookmarksUseCase, "removeThreadFromBookmarksUseCase");
        Intrinsics.checkNotNullParameter(hidePinnedThreadUseCase, "hidePinnedThreadUseCase");
        Intrinsics.checkNotNullParameter(unhidePinnedThreadUseCase, "unhidePinnedThreadUseCase");
        Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
        Intrinsics.checkNotNullParameter(hideListBannerUseCase, "hideListBannerUseCase");
        Intrinsics.checkNotNullParameter(markAppRatingCardAsInteractedWithUseCase, "markAppRatingCardAsInteractedWithUseCase");
        // The constructor order differs from this method's parameters: analyticsDispatcher comes
        // before getExplorationListUseCase, and analyticsHelper before the two pinned-thread use
        // cases. Keep this mapping when adding an argument.
        return new ThreadListViewModelFactory(
                coroutineDispatcherProvider,
                threadListReducerFactory,
                adapterOnBindItemCollectorFactory,
                sponsoredThreadTraffickerFactory,
                analyticsDispatcher,
                getExplorationListUseCase,
                paginateThreadListUseCase,
                voteOnThreadUseCase,
                addThreadToBookmarksUseCase,
                removeThreadFromBookmarksUseCase,
                analyticsHelper,
                hidePinnedThreadUseCase,
                unhidePinnedThreadUseCase,
                hideListBannerUseCase,
                markAppRatingCardAsInteractedWithUseCase);
    }

    /**
     * The criteria preprocessor combines the thread list repository with the country configuration
     * store.
     */
    public static CriteriaPreprocessor createCriteriaPreprocessor(
            ThreadListRepository threadListRepository,
            CountryConfigurationStore countryConfigurationStore) {
        Intrinsics.checkNotNullParameter(threadListRepository, "threadListRepository");
        Intrinsics.checkNotNullParameter(countryConfigurationStore, "countryConfigurationStore");
        return new CriteriaPreprocessorImpl(threadListRepository, countryConfigurationStore);
    }

    /**
     * Picks the empty-state button and its click listener from the type's ordinal. Some choices
     * depend on which interfaces the screen also implements, and types outside every case get no
     * setButton call at all.
     */
    public static <F extends EmptyStateHost> void setupEmptyViewButton(F screen, EmptyView.Type type) {
        EmptyView view = screen.getEmptyView();
        // Cases are EmptyView.Type ordinals.
        switch (type.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 24:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 39:
            case 43:
            case 44:
            case 47:
            case 51:
            case 53:
            case 56:
            case 57:
            case 58:
            case 59:
            case 63:
            case 64:
            case 65:
            case 66:
            case 68:
                // The largest group gets a back button whose listener finishes the screen, without
                // any interface check.
                view.setButton(R.string.empty_button_back, new FinishActivityListener(screen));
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 25:
            case 26:
            case 27:
            case 34:
                // The refresh button is set only on screens that implement RefreshListener. Other
                // screens of these types get no setButton call, so there is no fallback.
                if (screen instanceof RefreshListener) {
                    view.setButton(R.string.empty_button_refresh, new RefreshClickListener(screen));
                }
                break;
            case 36:
                // Each of the four continue cases, 36, 37, 38 and 40, requires a ContinuableScreen
                // and uses its own listener. Any other screen gets no setButton call.
                if (screen instanceof ContinuableScreen) {
                    view.setButton(R.string.empty_button_continue, new MarkReadTypeOneClickListener(screen));
                }
                break;
            case 37:
                if (screen instanceof ContinuableScreen) {
                    view.setButton(R.string.empty_button_continue, new TrackedFinishListener(screen));
                }
                break;
            case 38:
                if (screen instanceof ContinuableScreen) {
                    view.setButton(R.string.empty_button_continue, new TrackedFinishAltListener(screen));
                }
                break;
            case 40:
                if (screen instanceof ContinuableScreen) {
                    view.setButton(R.string.empty_button_continue, new MarkReadTypeTwoClickListener(screen));
                }
                break;
            case 42:
            case 45:
            case 46:
            case 54:
            case 55:
            case 61:
            case 62:
                // Unlike the earlier refresh group, these types fall back to a back button with
                // the dismiss listener when the screen cannot refresh. The break inside the if
                // keeps the refresh choice from being replaced.
                if (screen instanceof RefreshListener) {
                    view.setButton(R.string.empty_button_refresh, new RefreshClickAltListener(screen));
                    break;
                }
                view.setButton(R.string.empty_button_back, new DismissActivityListener(screen));
                break;
            case 48:
            case 49:
            case 50:
                // These three types get the authenticate button with no interface check.
                view.setButton(R.string.authenticate_button, new MssuClickListener(screen));
                break;
            case 52:
            case 60:
                // The OK button's listener is the result-OK finish listener, with no interface
                // check.
                view.setButton(R.string.empty_button_ok, new ResultOkFinishListener(screen));
                break;
            default:
                break;
        }
    }

    /**
     * Prunes cached rows older than a cutoff: local midnight today minus the number of days in the
     * synchronization preference. Each table's step returns an integer that is logged only when
     * positive. The start time is stored first, so a run that fails partway still records when it
     * began.
     */
    public static void cleanOldRecords(
            PepperDatabase pepperDatabase,
            Context context,
            DefaultPreferencesWrapper appSharedPreferencesWrapper,
            AppPreferences preferencesWrapper,
            boolean keepRecentActions,
            int threadListLimit
    ) {
        AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData()");
        Time now = new Time();
        now.setToNow();
        // Zeroing hour, minute and second moves the base to local midnight, so every run on the
        // same day gets the same cutoff.
        now.hour = 0;
        now.minute = 0;
        now.second = 0;
        // The preference is stored as a string, default "5", and a non-numeric value makes
        // parseInt throw. With 5 days the offset is 5 × 86,400,000 = 432,000,000 ms, so a run at
        // 14:30 cuts at midnight five days before today.
        long synchronizationMaxDays = Integer.parseInt(appSharedPreferencesWrapper.preferences.getString(context.getString(R.string.preferences_synchronization_max_days_key),
                "5")) * 86400000L;
        long dateLimit = now.toMillis(true) - synchronizationMaxDays;
        AppPreferences.PreferencesEditor edit = preferencesWrapper.edit();
        long currentTimeMillis = System.currentTimeMillis();
        // The start time is applied before any table is touched, so it is recorded even if a later
        // step throws.
        edit.editor.putLong("clean_database_last_start_date", currentTimeMillis);
        edit.editor.apply();

        QueryEntryDao queryEntryDao = pepperDatabase.threadListDao();
        SavedThreadUpdate[] threadLists = queryEntryDao.getAll();
        int threadListRows = 0;
        for (SavedThreadUpdate threadList : threadLists) {
            // Lists without a search query are trimmed against the date cutoff with the fixed
            // argument 10. Search lists instead get the caller's threadListLimit.
            if ("NO_SEARCH_QUERY".equals(threadList.query)) {
                threadListRows += queryEntryDao.deleteAllBefore(threadList.listId, threadList.query, dateLimit, 10);
            } else {
                // This is the same accumulation as +=, with the operands in the other order.
                threadListRows = queryEntryDao.deleteAllAfter(threadList.listId, threadList.query, threadListLimit) + threadListRows;
            }
        }
        if (threadListRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_lists rows deleted = " + threadListRows);
        }

        // The count here comes from lorlazaDao.update calls, not from deletes.
        LorlazaDao lorlazaDao = pepperDatabase.threadGapDao();
        LorlazaRecord[] threadGaps = lorlazaDao.getAll();
        int threadGapRows = 0;
        for (LorlazaRecord threadGap : threadGaps) {
            threadGapRows += lorlazaDao.deleteListGapsBefore(threadGap.listId, threadGap.query);
        }
        if (threadGapRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_gaps rows deleted = " + threadGapRows);
        }

        long[] userIds = pepperDatabase.userDao().getAllUserIds();
        int userActionRows = 0;
        for (long userId : userIds) {
            userActionRows += pepperDatabase.actionDao().deleteOld(userId, dateLimit, 10);
        }
        if (userActionRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = actions rows deleted = " + userActionRows);
        }

        ThreadDao actionDao = pepperDatabase.activitiesDao();
        int actionRows = 0;
        // With keepRecentActions unset, every row is deleted but the count is discarded, so
        // actionRows stays 0 and nothing is logged for that branch.
        if (keepRecentActions) {
            actionRows += actionDao.trim(dateLimit, 10);
        } else {
            actionDao.deleteAll();
        }
        if (actionRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = actions rows deleted = " + actionRows);
        }

        // From here on deletedRows is reused for each single-call step and reset by every
        // assignment. Each log line reports only that step's value and appears only when it is
        // positive.
        int deletedRows = pepperDatabase.criteriaThreadListOrderDao().countById(dateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_thread_list_order rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaThreadListDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_thread_list rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaPinnedThreadDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_pinned_thread rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaSponsoredThreadDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_sponsored_thread rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.criteriaListBannerDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria_list_banners rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = threads rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadMetadataDao().deleteOrphanedMetadata();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_metadata rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadGroupDao().countThreadLists();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_groups rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadSuggestionDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_suggestions rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.additionalInfoDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = additional_info rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.updateDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = updates rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.keywordListDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = keyword_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.keywordDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = keywords rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentListDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comment_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentGapDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comment_gaps rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comments rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.commentMetadataDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = comment_metadata rows deleted = " + deletedRows);
        }

        ConversationListDao conversationListDao = pepperDatabase.conversationListDao();
        String[] conversationListIds = conversationListDao.getListIds();
        int conversationListRows = 0;
        for (String conversationListId : conversationListIds) {
            // Each conversation list is handled on its own with the date cutoff and the fixed
            // argument 10, and the per-list results are summed.
            conversationListRows += conversationListDao.updateList(conversationListId, dateLimit, 10);
        }
        if (conversationListRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = conversation_lists rows deleted = " + conversationListRows);
        }

        deletedRows = pepperDatabase.conversationDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = conversations rows deleted = " + deletedRows);
        }

        HistoryDao messageDao = pepperDatabase.messageDao();
        // The conversation ids are read after the conversation step above, so the loop only visits
        // conversations that remain after it.
        long[] conversationIds = pepperDatabase.conversationDao().getIds();
        int messageRows = 0;
        for (long conversationId : conversationIds) {
            messageRows += messageDao.updateByThreadAndPosition(conversationId, dateLimit, 10);
        }
        // The message total adds the single messageDao.count() result to the per-conversation sum,
        // so one log line covers both.
        messageRows = messageDao.count() + messageRows;
        if (messageRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = messages rows deleted = " + messageRows);
        }

        deletedRows = pepperDatabase.userListDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = user_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userDao().deleteOrphanedUsers();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = users rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userStatisticsDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = user_statistics rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userBadgeDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = users_badges rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userTopBadgeDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = users_top_badges rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.userTypeBannerDao().deleteAll();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = user_type_banners rows deleted = " + deletedRows);
        }

        MerchantListDao merchantListDao = pepperDatabase.merchantListDao();
        MerchantListRecord[] merchantLists = merchantListDao.getAll();
        int merchantListRows = 0;
        for (MerchantListRecord merchantList : merchantLists) {
            // Merchant lists are handled per query and list id, each with the fixed argument 10,
            // and the results are summed.
            merchantListRows += merchantListDao.deleteByQuery(merchantList.query, merchantList.listId, 10);
        }
        if (merchantListRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = merchant_lists rows deleted = " + merchantListRows);
        }

        deletedRows = pepperDatabase.merchantDao().countMessageGaps();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = merchants rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.merchantStatisticsDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = merchant_statistics rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadEventDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_events rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.groupListDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = group_lists rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.eventStatisticsDao().deleteOrphaned();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = event_statistics rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.threadLocationDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = thread_locations rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.pinnedThreadMetadataDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = pinned_threads_metadata rows deleted = " + deletedRows);
        }

        // List banner metadata is kept for 30 days.
        long listBannerDateLimit = System.currentTimeMillis() - 2592000000L;
        // Unlike dateLimit, this cutoff counts back from the current time rather than from
        // midnight, and it ignores the synchronization preference.
        deletedRows = pepperDatabase.listBannerMetadataDao().countById(listBannerDateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = list_banners_metadata rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.bannerDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = banners rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.priceComparisonTitleDao().countOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = price_comparison_title rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.priceComparisonProductDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = price_comparison_product rows deleted = " + deletedRows);
        }
        // The search suggestion and section join steps reuse the same midnight-based dateLimit as
        // the thread lists.
        deletedRows = pepperDatabase.searchSuggestionListDao().countSince(dateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_list rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSectionAndSectionItemsJoinDao().countExpiredSince(dateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_section_and_section_items_join rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSectionDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_section rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchSuggestionSectionItemDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_section_item rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.searchDisplayDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = search_display rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.ocularOnClickEventDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = ocular_on_click_event rows deleted = " + deletedRows);
        }

        // Destination URLs are kept for one day.
        long destinationUrlDateLimit = System.currentTimeMillis() - 86400000L;
        // This cutoff is the current time minus 86,400,000 ms, one day back from now rather than
        // from midnight.
        deletedRows = pepperDatabase.destinationUrlDao().deleteSyncedSince(destinationUrlDateLimit);
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = destination_urls rows deleted = " + deletedRows);
        }
        // As in the logout cleanup, the destination step runs after the destination URL step, so
        // it sees the table as that step left it.
        deletedRows = pepperDatabase.destinationDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = destinations rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.explorationDefinitionDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = exploration_definition rows deleted = " + deletedRows);
        }
        // The criteria step comes after every criteria_* and list step above, so it runs against
        // their results.
        deletedRows = pepperDatabase.criteriaDao().deleteOrphans();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = criteria rows deleted = " + deletedRows);
        }
        deletedRows = pepperDatabase.topDisplayDao().count();
        if (deletedRows > 0) {
            AppHelpers.logDebug(LogDispatcher.instance, "CleanDatabaseUtils", "cleanOldData() table = top_display rows deleted = " + deletedRows);
        }
    }
}
