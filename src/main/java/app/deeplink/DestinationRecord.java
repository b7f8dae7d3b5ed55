/*
 * Holds one deeplink destination loaded from a database row. The nested enums turn stored string
 * keys into constants through fromKey, falling back to UNKNOWN, and ThreadType does the same for a
 * numeric id. loadFromCursor copies the cursor's current row into the public fields. It builds
 * PreFilledFields and ExplorationDefinition only when their columns hold data. It remembers the
 * key it loaded, so a repeated call with that key does nothing. Ids use -1L and enums UNKNOWN as
 * their unset values, and both go back to those values before a different key is loaded.
 */
package app.deeplink;

import android.database.Cursor;
import android.text.TextUtils;

import com.pelnono.presentation.model.Criteria;
import com.pelnono.presentation.model.ExplorationDefinition;
import com.pelnono.presentation.model.PreFilledFields;
import com.pelnono.presentation.model.TopDisplay;

import app.feed.model.FeedSort;

import app.sync.legacy.SyncStub;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public class DestinationRecord extends SyncStub {
	/**
	 * Kind of screen or action a destination leads to, read from the destinations_destination_type
	 * column; each key matches the string fromKey accepts for that constant.
	 */
	public enum DestinationType {
		ADDITIONAL_INFO("additional_info"),
		COMMENT("comment"),
		LORLAZA_HOME("lorlaza_home"),
		EMAIL("email"),
		EVENT_PAGE("event_page"),
		EXPLORATION("exploration"),
		EXTERNAL_URL("external_url"),
		GROUP_PAGE("group_page"),
		KEYWORD_SETTINGS("keyword_settings"),
		LIGHTNING_DEALS("lightning_deals"),
		MERCHANT_EVENT_PAGE("merchant_event_page"),
		MERCHANT_PAGE("merchant_page"),
		SETTINGS_FIELD("settings_field"),
		SETTINGS_SECTION("settings_section"),
		THREAD("thread"),
		THREAD_LAST_COMMENT("thread_last_comment"),
		THREAD_LIST("thread_list"),
		THREAD_SEARCH("thread_search"),
		THREAD_SUBMISSION("thread_submission"),
		USER_ACTIVATION("user_activation"),
		USER_CONVERSATION("user_conversation"),
		USER_KEYWORD_FEED("user_keyword_feed"),
		USER_LOGIN("user_login"),
		USER_PASSWORD_RESET("user_password_reset"),
		USER_PROFILE("user_profile"),
		USER_REGISTER("user_register"),
		USER_SAVED_THREADS("user_saved_threads"),
		WEB_VIEW("web_view"),
		UNKNOWN("unknown");

		/**
		 * <p/>
		 * The deeplink destination type.
		 */
		public final String key;

		DestinationType(String key) {
			this.key = key;
		}

		/**
		 * Resolves a stored key by exact, case-sensitive match: "thread_list" gives THREAD_LIST,
		 * while "Thread_List", null, "" or any unlisted string gives UNKNOWN, so callers never get
		 * null back.
		 */
		public static DestinationType fromKey(String key) {
			if (TextUtils.isEmpty(key)) {
				String message = new Exception().getStackTrace()[1].toString();
				return UNKNOWN;
			}

			// A String switch compares with equals, so case order has no effect on the result and
			// only whole keys match.
			switch (key) {
				case "settings_field":
					return SETTINGS_FIELD;
				case "exploration":
					return EXPLORATION;
				case "external_url":
					return EXTERNAL_URL;
				case "keyword_settings":
					return KEYWORD_SETTINGS;
				case "user_activation":
					return USER_ACTIVATION;
				case "thread":
					return THREAD;
				case "merchant_event_page":
					return MERCHANT_EVENT_PAGE;
				case "web_view":
					return WEB_VIEW;
				case "user_register":
					return USER_REGISTER;
				case "user_password_reset":
					return USER_PASSWORD_RESET;
				case "user_conversation":
					return USER_CONVERSATION;
				case "additional_info":
					return ADDITIONAL_INFO;
				case "email":
					return EMAIL;
				case "thread_search":
					return THREAD_SEARCH;
				case "thread_last_comment":
					return THREAD_LAST_COMMENT;
				case "user_saved_threads":
					return USER_SAVED_THREADS;
				case "comment":
					return COMMENT;
				case "event_page":
					return EVENT_PAGE;
				case "settings_section":
					return SETTINGS_SECTION;
				case "user_profile":
					return USER_PROFILE;
				case "group_page":
					return GROUP_PAGE;
				case "lorlaza_home":
					return LORLAZA_HOME;
				case "user_keyword_feed":
					return USER_KEYWORD_FEED;
				case "user_login":
					return USER_LOGIN;
				case "thread_list":
					return THREAD_LIST;
				case "lightning_deals":
					return LIGHTNING_DEALS;
				case "thread_submission":
					return THREAD_SUBMISSION;
				case "merchant_page":
					return MERCHANT_PAGE;
				default:
					return UNKNOWN;
			}
		}
	}

	/**
	 * Feed tab read from destinations_tab into the tab field, with UNKNOWN as both the default and
	 * the fallback.
	 */
	public enum FeedTab {
		ACTIVITY("activity"),
		BADGES("badges"),
		DEALS("deals"),
		DISCUSSED("discussed"),
		DISCUSSIONS("discussions"),
		FEATURED("featured"),
		HOT("hot"),
		HOTTEST_DAY("hottest_day"),
		HOTTEST_MONTH("hottest_month"),
		HOTTEST_OVERALL("hottest_overall"),
		HOTTEST_WEEK("hottest_week"),
		MERCHANTS("merchants"),
		NEW("new"),
		UNKNOWN("unknown");

		/**
		 * <p/>
		 * The deeplink tab.
		 */
		public final String key;

		FeedTab(String key) {
			this.key = key;
		}

		/**
		 * Same exact-match rule as DestinationType: "hot" gives HOT, but "hottest" gives UNKNOWN
		 * because it is not a whole key.
		 */
		public static FeedTab fromKey(String key) {
			if (TextUtils.isEmpty(key)) {
				String message = new Exception().getStackTrace()[1].toString();
				return UNKNOWN;
			}

			switch (key) {
				case "activity":
					return ACTIVITY;
				case "badges":
					return BADGES;
				case "featured":
					return FEATURED;
				case "hottest_overall":
					return HOTTEST_OVERALL;
				case "discussed":
					return DISCUSSED;
				case "hot":
					return HOT;
				case "new":
					return NEW;
				case "deals":
					return DEALS;
				case "discussions":
					return DISCUSSIONS;
				case "hottest_week":
					return HOTTEST_WEEK;
				case "hottest_month":
					return HOTTEST_MONTH;
				case "hottest_day":
					return HOTTEST_DAY;
				case "merchants":
					return MERCHANTS;
				default:
					return UNKNOWN;
			}
		}
	}

	/**
	 * Settings section read from destinations_section. Several keys, such as "deals", "general"
	 * and "privacy_policy", also appear in other enums here. Each fromKey is independent, so the
	 * same string resolves according to the column it came from.
	 */
	public enum SettingsSection {
		DEALS("deals"),
		DISCUSSIONS("discussions"),
		FEEDBACK("feedback"),
		HOME("home"),
		ABOUT("about"),
		GENERAL("general"),
		THREAD_LIST_SETTINGS("thread_list_settings"),
		PUSH_NOTIFICATIONS("push_notifications"),
		NOTIFICATIONS("notifications"),
		APPLICATION_DATA("application_data"),
		LEGAL_DOCUMENTS("legal_documents"),
		ACCOUNT_CREDENTIALS("account_credentials"),
		FOLLOWED_USERS("followed_users"),
		MUTED_USERS("muted_users"),
		PRIVACY_POLICY("privacy_policy"),
		MANAGE_ALERTS("manage_alerts"),
		UNKNOWN("unknown");

		/**
		 * <p/>
		 * The deeplink section.
		 */
		public final String key;

		SettingsSection(String key) {
			this.key = key;
		}

		/**
		 * Null, empty or unlisted keys give UNKNOWN; for example, "manage_alerts" gives
		 * MANAGE_ALERTS.
		 */
		public static SettingsSection fromKey(String key) {
			if (TextUtils.isEmpty(key)) {
				String message = new Exception().getStackTrace()[1].toString();
				return UNKNOWN;
			}

			switch (key) {
				case "muted_users":
					return MUTED_USERS;
				case "legal_documents":
					return LEGAL_DOCUMENTS;
				case "followed_users":
					return FOLLOWED_USERS;
				case "push_notifications":
					return PUSH_NOTIFICATIONS;
				case "manage_alerts":
					return MANAGE_ALERTS;
				case "feedback":
					return FEEDBACK;
				case "thread_list_settings":
					return THREAD_LIST_SETTINGS;
				case "general":
					return GENERAL;
				case "application_data":
					return APPLICATION_DATA;
				case "home":
					return HOME;
				case "about":
					return ABOUT;
				case "deals":
					return DEALS;
				case "account_credentials":
					return ACCOUNT_CREDENTIALS;
				case "discussions":
					return DISCUSSIONS;
				case "privacy_policy":
					return PRIVACY_POLICY;
				case "notifications":
					return NOTIFICATIONS;
				default:
					return UNKNOWN;
			}
		}
	}

	/**
	 * Preference read from destinations_field_name into fieldName. Unlike the enums above, it
	 * keeps no key field, so fromKey is its only link to the stored strings.
	 */
	public enum PreferenceKey {
		APP_START_PAGE("app_start_page"),
		SHOW_EXPIRED_DEALS("show_expired_deals"),
		SHOW_LOCAL_DEALS("show_local_deals"),
		SHOW_EXPIRED_DISCUSSIONS("show_expired_discussions"),
		SHOW_NSFW_IMAGES("show_nsfw_images"),
		USE_DARK_MODE("use_dark_mode"),
		UNKNOWN("unknown");

		PreferenceKey(String key) {
		}

		/**
		 * For example, "use_dark_mode" gives USE_DARK_MODE, while "dark_mode", null or "" gives
		 * UNKNOWN.
		 */
		public static PreferenceKey fromKey(String key) {
			if (TextUtils.isEmpty(key)) {
				String message = new Exception().getStackTrace()[1].toString();
				return UNKNOWN;
			}

			switch (key) {
				case "show_expired_discussions":
					return SHOW_EXPIRED_DISCUSSIONS;
				case "show_expired_deals":
					return SHOW_EXPIRED_DEALS;
				case "show_local_deals":
					return SHOW_LOCAL_DEALS;
				case "show_nsfw_images":
					return SHOW_NSFW_IMAGES;
				case "app_start_page":
					return APP_START_PAGE;
				case "use_dark_mode":
					return USE_DARK_MODE;
				default:
					return UNKNOWN;
			}
		}
	}

	/**
	 * Settings page read from destinations_field_type into fieldType. Like PreferenceKey, it keeps
	 * no key field.
	 */
	public enum SettingsPage {
		GENERAL("general"),
		THREAD_LIST_SETTINGS("thread_list_settings"),
		PRIVACY_POLICY("privacy_policy"),
		PUSH_NOTIFICATIONS("push_notifications"),
		USER_SETTINGS("user_settings"),
		UNKNOWN("unknown");

		SettingsPage(String key) {
		}

		/**
		 * Exact match with an UNKNOWN fallback; for example, "user_settings" gives USER_SETTINGS,
		 * and "User_Settings" gives UNKNOWN.
		 */
		public static SettingsPage fromKey(String key) {
			if (TextUtils.isEmpty(key)) {
				String message = new Exception().getStackTrace()[1].toString();
				return UNKNOWN;
			}

			switch (key) {
				case "push_notifications":
					return PUSH_NOTIFICATIONS;
				case "thread_list_settings":
					return THREAD_LIST_SETTINGS;
				case "general":
					return GENERAL;
				case "privacy_policy":
					return PRIVACY_POLICY;
				case "user_settings":
					return USER_SETTINGS;
				default:
					return UNKNOWN;
			}
		}
	}

	/**
	 * The additional info id.
	 */
	public long additionalInfoId = -1L;

	/**
	 * The canonical url.
	 */
	public String canonicalUrl = null;

	/**
	 * The comment id.
	 */
	public long commentId = -1L;

	/**
	 * True only when destinations_append_debug_info_to_body holds exactly 1; 0, 2 or any other
	 * integer gives false.
	 */
	public boolean appendDebugInfo;
	public String body;
	/**
	 * Null unless the row has a non-null exploration_definition_section; otherwise rebuilt on each
	 * completed load.
	 */
	public ExplorationDefinition explorationDefinition;
	/**
	 * Comes from the destinations_field_type column despite the field name; it is reset to UNKNOWN
	 * before a different key is loaded.
	 */
	public SettingsPage fieldType = SettingsPage.UNKNOWN;
	/**
	 * Comes from the destinations_field_name column; it has the same UNKNOWN default and reset.
	 */
	public PreferenceKey fieldName = PreferenceKey.UNKNOWN;

	/**
	 * The event id.
	 */
	public long eventId = -1L;

	/**
	 * The group id.
	 */
	public long groupId = -1L;
	/**
	 * Name of the group.
	 */
	public String groupName;
	/**
	 * Loaded from the destinations_hash_code column.
	 */
	public String contentHash;
	/**
	 * Null by default; cleared together with bririniaCampaignUrl when a different key is about to
	 * be loaded.
	 */
	public String bririniaCampaignId = null;
	public String bririniaCampaignUrl;
	/**
	 * The merchant id.
	 */
	public long merchantId = -1L;
	/**
	 * Null when all four destinations_pre_filled_fields_* columns are null.
	 */
	public PreFilledFields preFilledFields;
	/**
	 * Query used to do a search query
	 */
	public String query;

	/**
	 * Loaded from destinations_recipient. Like subject and body, it is not in the pre-reload
	 * reset, but each completed load assigns it again.
	 */
	public String recipient;

	public String subject;

	/**
	 * The thread id.
	 */
	public long threadId = -1L;

	/**
	 * The thread type id.
	 */
	public ThreadType threadType = ThreadType.UNKNOWN;

	/**
	 * Read from destinations_url, separately from canonicalUrl.
	 */
	public String url;
	/**
	 * -1L marks unset, as for the other id fields; loaded from destinations_update_id.
	 */
	public long updateId = -1L;
	public long userId = -1L;
	public String username;
	/**
	 * Copied as stored from destinations_utm_referrer, as utmThreadList is from
	 * destinations_utm_thread_list.
	 */
	public String utmReferrer;
	public String utmThreadList;
	/**
	 * Key of the last load that ran to completion; loadFromCursor compares against it to skip
	 * repeated reads.
	 */
	public String cachedKey;
	public SettingsSection section = SettingsSection.UNKNOWN;
	public FeedTab tab = FeedTab.UNKNOWN;
	public DestinationType destinationType = DestinationType.UNKNOWN;

	/**
	 * Fills this record from the cursor's current row unless key equals cachedKey. Column indexes
	 * are looked up by name on each call, so column order in the query does not matter. Enum
	 * columns are checked for SQL NULL first so that a null maps straight to UNKNOWN.
	 */
	public void loadFromCursor(Cursor cursor, String key) {
		// TextUtils.equals treats two nulls as equal, so a fresh record, whose cachedKey is null,
		// called with a null key returns here without reading the cursor.
		if (TextUtils.equals(cachedKey, key)) {
			TextUtils.isEmpty(key);
			return;
		}

		// Runs only after an earlier completed load. It restores ids to -1L, enums to UNKNOWN and
		// several strings to null. It also clears cachedKey, so that if a later step throws, the
		// record is not treated as holding either the old key or the new one.
		if (!TextUtils.isEmpty(cachedKey)) {
			additionalInfoId = -1L;
			commentId = -1L;
			eventId = -1L;
			groupId = -1L;
			bririniaCampaignId = null;
			merchantId = -1L;
			threadId = -1L;
			threadType = ThreadType.UNKNOWN;
			updateId = -1L;
			userId = -1L;

			canonicalUrl = null;
			destinationType = DestinationType.UNKNOWN;
			fieldName = PreferenceKey.UNKNOWN;
			fieldType = SettingsPage.UNKNOWN;
			section = SettingsSection.UNKNOWN;
			tab = FeedTab.UNKNOWN;

			groupName = null;
			contentHash = null;
			bririniaCampaignUrl = null;
			query = null;
			url = null;
			username = null;

			cachedKey = null;
		}

		int columnIndex;
		int column;
		String field;

		// A non-null but unrecognised string still ends as UNKNOWN, because fromKey handles it.
		columnIndex = cursor.getColumnIndex("destinations_destination_type");
		if (cursor.isNull(columnIndex)) {
			destinationType = DestinationType.UNKNOWN;
		} else {
			destinationType = DestinationType.fromKey(cursor.getString(columnIndex));
		}

		columnIndex = cursor.getColumnIndex("destinations_tab");
		if (cursor.isNull(columnIndex)) {
			tab = FeedTab.UNKNOWN;
		} else {
			tab = FeedTab.fromKey(cursor.getString(columnIndex));
		}

		columnIndex = cursor.getColumnIndex("destinations_section");
		if (cursor.isNull(columnIndex)) {
			section = SettingsSection.UNKNOWN;
		} else {
			section = SettingsSection.fromKey(cursor.getString(columnIndex));
		}

		columnIndex = cursor.getColumnIndex("destinations_field_type");
		if (cursor.isNull(columnIndex)) {
			fieldType = SettingsPage.UNKNOWN;
		} else {
			fieldType = SettingsPage.fromKey(cursor.getString(columnIndex));
		}

		columnIndex = cursor.getColumnIndex("destinations_field_name");
		if (cursor.isNull(columnIndex)) {
			fieldName = PreferenceKey.UNKNOWN;
		} else {
			fieldName = PreferenceKey.fromKey(cursor.getString(columnIndex));
		}

		column = cursor.getColumnIndex("destinations_canonical_url");
		canonicalUrl = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_group_id");
		groupId = cursor.getLong(column);
		column = cursor.getColumnIndex("destinations_group_name");
		groupName = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_merchant_id");
		merchantId = cursor.getLong(column);
		column = cursor.getColumnIndex("destinations_event_id");
		eventId = cursor.getLong(column);
		column = cursor.getColumnIndex("destinations_query");
		query = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_thread_id");
		threadId = cursor.getLong(column);
		column = cursor.getColumnIndex("destinations_thread_type_id");
		// The numeric id goes through ThreadType.fromId, so any value other than 1 to 4 becomes
		// UNKNOWN.
		threadType = ThreadType.fromId(cursor.getLong(column));

		column = cursor.getColumnIndex("destinations_comment_id");
		commentId = cursor.getLong(column);

		column = cursor.getColumnIndex("destinations_additional_info_id");
		additionalInfoId = cursor.getLong(column);

		column = cursor.getColumnIndex("destinations_update_id");
		updateId = cursor.getLong(column);
		column = cursor.getColumnIndex("destinations_user_id");
		userId = cursor.getLong(column);
		column = cursor.getColumnIndex("destinations_username");
		username = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_hash_code");
		contentHash = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_url");
		url = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_bririnia_campaign_id");
		bririniaCampaignId = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_bririnia_campaign_url");
		bririniaCampaignUrl = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_recipient");
		recipient = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_subject");
		subject = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_body");
		body = cursor.getString(column);

		column = cursor.getColumnIndex("destinations_utm_thread_list");
		utmThreadList = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_utm_referrer");
		utmReferrer = cursor.getString(column);

		// The four values are read into locals first, so the null test below can decide whether to
		// create a PreFilledFields at all.
		String title, description, urlSource, code;

		column = cursor.getColumnIndex("destinations_pre_filled_fields_title");
		title = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_pre_filled_fields_description");
		description = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_pre_filled_fields_url");
		urlSource = cursor.getString(column);
		column = cursor.getColumnIndex("destinations_pre_filled_fields_code");
		code = cursor.getString(column);

		// Built only when at least one of the four columns is non-null; if all are null,
		// preFilledFields is set to null.
		if (title != null || description != null || urlSource != null || code != null) {
			preFilledFields = new PreFilledFields(title, description, urlSource, code);
		} else {
			preFilledFields = null;
		}

		column = cursor.getColumnIndex("destinations_append_debug_info_to_body");
		appendDebugInfo = 1 == cursor.getInt(column);

		// This column acts as the switch: when it is non-null, the top_display_* and criteria_*
		// columns are read to build the definition, and when it is null, explorationDefinition is
		// set to null.
		column = cursor.getColumnIndex("exploration_definition_section");
		if (!cursor.isNull(column)) {
			field = "top_display_title";
			column = cursor.getColumnIndex(field);
			String topDisplayTitle = cursor.getString(column);

			field = "top_display_image_url";
			column = cursor.getColumnIndex(field);
			String topDisplayImageUrl = cursor.getString(column);

			field = "top_display_template";
			column = cursor.getColumnIndex(field);
			String topDisplayTemplate = cursor.getString(column);

			TopDisplay topDisplay = new TopDisplay(topDisplayTitle, topDisplayImageUrl, topDisplayTemplate);

			field = "criteria_query";
			column = cursor.getColumnIndex(field);
			// The local query, tab, section and id variables in this block shadow the fields with
			// the same names, so the fields keep the values read from the destinations_* columns.
			String query = cursor.getString(column);

			field = "criteria_tab";
			column = cursor.getColumnIndex(field);
			String tab = cursor.getString(column);

			// The Kotlin null check throws when criteria_tab is null, which ends the load before
			// cachedKey is set.
			Intrinsics.checkNotNullParameter(tab, "value");
			FeedSort feedSort = null;
			// Linear scan for the FeedSort whose getValue() equals the tab string; the first match
			// wins.
			for (FeedSort v : FeedSort.values()) {
				if (Intrinsics.areEqual(tab, v.getValue())) {
					feedSort = v;
					break;
				}
			}
			// When nothing matches, the exception leaves loadFromCursor before cachedKey is set,
			// so a repeated call with the same non-empty key reads the row again.
			if (feedSort == null) {
				throw new NoSuchElementException("Array contains no element matching the predicate.");
			}

			// getLong returns a primitive, so these boxed Longs are never null here.
			Long groupId = cursor.getLong(cursor.getColumnIndex("criteria_group_id"));

			Long merchantId = cursor.getLong(cursor.getColumnIndex("criteria_merchant_id"));

			Long eventId = cursor.getLong(cursor.getColumnIndex("criteria_event_id"));

			Long userId = cursor.getLong(cursor.getColumnIndex("criteria_user_id"));

			// The eight trailing arguments are passed as null.
			Criteria criteria = new Criteria(query, feedSort, groupId, merchantId, eventId, userId, null, null, null, null, null, null,
					null, null);

			// Reads the switch column again, this time as the section value for the definition.
			column = cursor.getColumnIndex("exploration_definition_section");
			String section = cursor.getString(column);

			explorationDefinition = new ExplorationDefinition(topDisplay, criteria, section);
		} else {
			explorationDefinition = null;
		}

		// Set last, so only a load that reached the end counts as cached.
		cachedKey = key;
	}
}
