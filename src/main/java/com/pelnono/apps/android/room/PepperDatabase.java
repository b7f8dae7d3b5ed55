/*
 * Builds the app's Room database and exposes one abstract accessor per DAO. getInstance first
 * compares the schema version stored in shared preferences with VERSION and runs a content
 * migration through ContentHelper when the stored value is lower. It then builds the database from
 * a fixed file name, stores it in the public static instance, and only after that records the new
 * version. Because the version is written after the build, a failed build leaves the old number in
 * place and the migration runs again on the next call.
 */
package com.pelnono.apps.android.room;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.pelnono.apps.android.content.ContentHelper;
import com.pelnono.apps.android.content.prefs.AccountPrefs;
import com.pelnono.apps.android.content.prefs.PrefsManager;
import com.pelnono.apps.android.room.dao.AlertDao;
import com.pelnono.apps.android.room.dao.ArchiveDao;
import com.pelnono.apps.android.room.dao.BadgeDao;
import com.pelnono.apps.android.room.dao.BlockDao;
import com.pelnono.apps.android.room.dao.BookmarkDao;
import com.pelnono.apps.android.room.dao.CacheDao;
import com.pelnono.apps.android.room.dao.CategoryDao;
import com.pelnono.apps.android.room.dao.ChannelDao;
import com.pelnono.apps.android.room.dao.CommentDao;
import com.pelnono.apps.android.room.dao.CouponDao;
import com.pelnono.apps.android.room.dao.DealDao;
import com.pelnono.apps.android.room.dao.DeviceDao;
import com.pelnono.apps.android.room.dao.DraftDao;
import com.pelnono.apps.android.room.dao.EventDao;
import com.pelnono.apps.android.room.dao.ExportDao;
import com.pelnono.apps.android.room.dao.FeedDao;
import com.pelnono.apps.android.room.dao.FilterDao;
import com.pelnono.apps.android.room.dao.FollowDao;
import com.pelnono.apps.android.room.dao.ForumDao;
import com.pelnono.apps.android.room.dao.GroupDao;
import com.pelnono.apps.android.room.dao.HashtagDao;
import com.pelnono.apps.android.room.dao.HistoryDao;
import com.pelnono.apps.android.room.dao.ImageDao;
import com.pelnono.apps.android.room.dao.LabelDao;
import com.pelnono.apps.android.room.dao.LinkDao;
import com.pelnono.apps.android.room.dao.LocationDao;
import com.pelnono.apps.android.room.dao.MessageDao;
import com.pelnono.apps.android.room.dao.MuteDao;
import com.pelnono.apps.android.room.dao.NotificationDao;
import com.pelnono.apps.android.room.dao.PollDao;
import com.pelnono.apps.android.room.dao.PreferenceDao;
import com.pelnono.apps.android.room.dao.ProfileDao;
import com.pelnono.apps.android.room.dao.RatingDao;
import com.pelnono.apps.android.room.dao.ReplyDao;
import com.pelnono.apps.android.room.dao.ReportDao;
import com.pelnono.apps.android.room.dao.SearchDao;
import com.pelnono.apps.android.room.dao.SessionDao;
import com.pelnono.apps.android.room.dao.SettingDao;
import com.pelnono.apps.android.room.dao.ShareDao;
import com.pelnono.apps.android.room.dao.StatDao;
import com.pelnono.apps.android.room.dao.StoreDao;
import com.pelnono.apps.android.room.dao.TagDao;
import com.pelnono.apps.android.room.dao.ThreadDao;
import com.pelnono.apps.android.room.dao.ThreadMetaDao;
import com.pelnono.apps.android.room.dao.TopicDao;
import com.pelnono.apps.android.room.dao.UserDao;
import com.pelnono.apps.android.room.dao.VoteDao;
import com.pelnono.apps.android.room.dao.VoucherDao;

public abstract class PepperDatabase extends RoomDatabase {

	/**
	 * Public and static, so other code can read the last built database directly; getInstance
	 * overwrites it on every call.
	 */
	public static PepperDatabase instance;

	/**
	 * Compared with the value stored under room_database_version; raising it makes the next
	 * getInstance call treat the database as upgraded.
	 */
	static final int VERSION = 13;

	/**
	 * Each call builds a new database object rather than returning a cached one, and the
	 * preference check runs each time too.
	 */
	public static PepperDatabase getInstance(Context context) {
		final PrefsManager pm = PrefsManager.getInstance(context);
		// A missing key reads as 0, so on a first install 0 < 13 holds and the upgrade branch
		// runs.
		final int oldVersion = pm.prefs.getInt("room_database_version", 0);
		// With 13 already stored the comparison is false, so neither the migration nor the version
		// write happens.
		final boolean upgrade = oldVersion < VERSION;
		if (upgrade) {
			new StringBuilder("create() Room database has been upgraded from ").append(oldVersion).append(" to " + VERSION);
			// Runs before the Room builder, so the migration is done before the new database
			// object is built.
			ContentHelper.migrate(new AccountPrefs(context));
		}
		// The database builder requires a non-empty name
		if ("pepper_room.db".trim().length() == 0) {
			throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
		}
		// The same file name is used on every call, so each built instance points at the same
		// database file.
		RoomDatabase.Builder<PepperDatabase> dbBuilder =
				new RoomDatabase.Builder<>(context, PepperDatabase.class, "pepper_room.db");
		dbBuilder.a_4 = false;
		instance = dbBuilder.build();
		// Written only when an upgrade was detected, so ordinary launches skip the preference
		// write.
		if (upgrade) {
			final PrefsManager.Editor editor = pm.edit();
			editor.prefsEditor.putInt("room_database_version", VERSION);
			editor.apply();
		}
		return instance;
	}

	/**
	 * Each accessor below hands out the DAO for one set of entities; callers reach the tables
	 * through these methods on the built instance.
	 */
	public abstract SettingDao settingDao();

	public abstract MessageDao messageDao();

	public abstract ReplyDao replyDao();

	public abstract ImageDao imageDao();

	public abstract FeedDao feedDao();

	public abstract PollDao pollDao();

	public abstract ReportDao reportDao();

	public abstract RatingDao ratingDao();

	public abstract SessionDao sessionDao();

	public abstract DeviceDao deviceDao();

	public abstract PreferenceDao preferenceDao();

	public abstract BookmarkDao bookmarkDao();

	public abstract LinkDao linkDao();

	public abstract LocationDao locationDao();

	public abstract ShareDao shareDao();

	public abstract CacheDao cacheDao();

	public abstract StatDao statDao();

	public abstract TopicDao topicDao();

	public abstract EventDao eventDao();

	public abstract LabelDao labelDao();

	public abstract ThreadMetaDao threadMetaDao();

	public abstract VoucherDao voucherDao();

	public abstract DraftDao draftDao();

	public abstract ArchiveDao archiveDao();

	public abstract BlockDao blockDao();

	public abstract FollowDao followDao();

	public abstract MuteDao muteDao();

	public abstract HashtagDao hashtagDao();

	public abstract ExportDao exportDao();

	public abstract DealDao dealDao();

	public abstract CommentDao commentDao();

	public abstract ThreadDao threadDao();

	/**
	 * Returns the DAO type whose findByType and deleteById calls are used by the notification
	 * cancel service.
	 */
	public abstract NotificationDao notificationDao();

	public abstract UserDao userDao();

	public abstract GroupDao groupDao();

	public abstract ForumDao forumDao();

	public abstract ChannelDao channelDao();

	public abstract FilterDao filterDao();

	public abstract SearchDao searchDao();

	public abstract VoteDao voteDao();

	public abstract BadgeDao badgeDao();

	public abstract HistoryDao historyDao();

	public abstract CouponDao couponDao();

	public abstract StoreDao storeDao();

	public abstract CategoryDao categoryDao();

	public abstract TagDao tagDao();

	public abstract AlertDao alertDao();

	public abstract ProfileDao profileDao();
}
