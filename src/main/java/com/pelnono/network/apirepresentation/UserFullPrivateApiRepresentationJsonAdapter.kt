/*
 * Converts UserFullPrivateApiRepresentation to and from JSON with Moshi, in one streaming pass
 * each way. Reading matches each incoming key against a fixed table of 34 wire names and keeps the
 * value in a local variable per field. The object is built only after the whole JSON object has
 * been read, so required fields are checked once at the end. Writing emits the same 34 names in
 * table order, through the same per-type adapters. The adapters are fetched from the Moshi
 * instance once, at construction, and reused on every call.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi is used only to look up the delegate adapters below; nested types such as statistics,
 * device and access token are handled by whatever adapters that instance supplies.
 */
class UserFullPrivateApiRepresentationJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<UserFullPrivateApiRepresentation>() {

	/**
	 * Wire names in index order: selectName returns a position in this list, and the when branches
	 * in fromJson match on those positions. Adding or reordering a name here means renumbering
	 * every later branch; for example, "email" sits at index 32 and lands in branch 32.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"user_id"
		, "username"
		, "active_threads"
		, "comments_per_day"
		, "comment_count"
		, "can_ignore"
		, "description"
		, "followable"
		, "followed"
		, "icon_detail_url"
		, "icon_list_url"
		, "ignored"
		, "joined"
		, "likes_received"
		, "messagable"
		, "pepper_url"
		, "statistics"
		, "status"
		, "threads"
		, "title"
		, "title_style"
		, "user_type_icon_url"
		, "user_type_expired_icon_url"
		, "user_type_profile_banner"
		, "user_type_threads_banner"
		, "device"
		, "access_token"
		, "allow_to_be_followed"
		, "can_access_inbox"
		, "can_change_email"
		, "can_change_password"
		, "can_message"
		, "email"
		, "should_send_google_token_when_updating_password_or_email"
	)

	/**
	 * Long::class.java is the primitive long type, so Moshi's built-in primitive adapter is used;
	 * it is shared by user_id and joined.
	 */
	private val longAdapter: JsonAdapter<Long> = moshi.adapter(
		Long::class.java,
		emptySet(), "userId"
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(), "username"
	)

	/**
	 * Shared by all four Int fields: active_threads, comment_count, likes_received and threads.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(
		Int::class.java,
		emptySet(), "activeThreads"
	)

	private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
		Double::class.java,
		emptySet(), "commentsPerDay"
	)

	/**
	 * Primitive boolean adapter, used for the required flags; the optional flags use
	 * nullableBooleanAdapter instead.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
		Boolean::class.java,
		emptySet(), "canIgnore"
	)

	/**
	 * Asks for the same String class as stringAdapter. Whether a string is required or optional
	 * depends only on whether fromJson follows the read with an unexpectedNull check, not on which
	 * of the two adapters is used.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(), "description"
	)

	/**
	 * javaObjectType asks for the boxed Boolean, whose adapter returns null for a JSON null
	 * instead of failing.
	 */
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
		Boolean::class.javaObjectType,
		emptySet(), "followable"
	)

	/**
	 * Statistics is a required nested object: fromJson rejects a null or absent value.
	 */
	private val userStatisticsApiRepresentationAdapter: JsonAdapter<UserStatisticsApiRepresentation> =
		moshi.adapter(
			UserStatisticsApiRepresentation::class.java,
			emptySet(), "statistics"
		)

	/**
	 * One adapter serves both the profile banner key and the threads banner key, since they share
	 * a type.
	 */
	private val nullableUserTypeBannerApiRepresentationAdapter: JsonAdapter<UserTypeBannerApiRepresentation?> =
		moshi.adapter(
			UserTypeBannerApiRepresentation ::class.java,
			emptySet(), "profileUserTypeBanner"
		)

	private val nullableDeviceApiRepresentationAdapter: JsonAdapter<DeviceApiRepresentation?> =
		moshi.adapter(
			DeviceApiRepresentation::class.java,
			emptySet(), "device"
		)

	private val nullableUserAccessTokenApiRepresentationAdapter: JsonAdapter<UserAccessTokenApiRepresentation?> =
		moshi.adapter(
			UserAccessTokenApiRepresentation::class.java,
			emptySet(), "accessToken"
		)

	/**
	 * Capacity 54 is the exact length of the result: 21 characters for the prefix with its opening
	 * parenthesis, 32 for the class name and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(54) {
		append("GeneratedJsonAdapter(").append("UserFullPrivateApiRepresentation")
		append(')')
	}

	/**
	 * Reads one JSON object. The reader must be positioned at the object's opening brace, and it
	 * is left just past the closing brace.
	 */
	override fun fromJson(reader: JsonReader): UserFullPrivateApiRepresentation {
		reader.beginObject()
		// Every local starts as null, meaning "not seen yet". If a key appears twice, the later
		// value overwrites the earlier one, so the last occurrence wins.
		var userId: Long? = null
		var username: String? = null
		var activeThreads: Int? = null
		var commentsPerDay: Double? = null
		var commentCount: Int? = null
		var canIgnore: Boolean? = null
		var profileDescription: String? = null
		var isFollowable: Boolean? = null
		var isFollowerLocal: Boolean? = null
		var iconDetailUrl: String? = null
		var iconListUrl: String? = null
		var ignored: Boolean? = null
		var joinedDateInSeconds: Long? = null
		var likesReceived: Int? = null
		var isMessageable: Boolean? = null
		var pepperUrl: String? = null
		var statistics: UserStatisticsApiRepresentation? = null
		var status: String? = null
		var threads: Int? = null
		var profileTitle: String? = null
		var profileTitleStyle: String? = null
		var badgeIconUrl: String? = null
		var expiredBadgeIconUrl: String? = null
		var profileUserTypeBanner: UserTypeBannerApiRepresentation? = null
		var threadUserTypeBanner: UserTypeBannerApiRepresentation? = null
		var device: DeviceApiRepresentation? = null
		var accessToken: UserAccessTokenApiRepresentation? = null
		var allowToBeFollowed: Boolean? = null
		var canAccessInbox: Boolean? = null
		var canChangeEmail: Boolean? = null
		var canChangePassword: Boolean? = null
		var canMessage: Boolean? = null
		var email: String? = null
		var shouldSendGoogleTokenWhenUpdatingPasswordOrEmail: Boolean? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A required field rejects an explicit JSON null here, and the
					// JsonDataException names both the Kotlin property and the wire key. For
					// number and boolean fields, the primitive adapter may fail on the null before
					// this check, with the same exception type.
					userId = longAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("userId", "user_id", reader)
				}
				1 -> {
					username = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("username", "username", reader)
				}
				2 -> {
					activeThreads = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("activeThreads", "active_threads", reader)
				}
				3 -> {
					commentsPerDay = doubleAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("commentsPerDay", "comments_per_day", reader)
				}
				4 -> {
					commentCount = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("commentCount", "comment_count", reader)
				}
				5 -> {
					canIgnore = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("canIgnore", "can_ignore", reader)
				}
				// Optional fields: an explicit null and an absent key both leave the local as
				// null, and the two cases cannot be told apart afterwards.
				6 -> profileDescription = nullableStringAdapter.fromJson(reader)
				7 -> isFollowable = nullableBooleanAdapter.fromJson(reader)
				8 -> isFollowerLocal = nullableBooleanAdapter.fromJson(reader)
				9 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
				10 -> iconListUrl = nullableStringAdapter.fromJson(reader)
				11 -> {
					ignored = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("ignored", "ignored", reader)
				}
				12 -> {
					joinedDateInSeconds = longAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("joinedDateInSeconds", "joined", reader)
				}
				13 -> {
					likesReceived = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("likesReceived", "likes_received", reader)
				}
				14 -> {
					// The wire key is spelled "messagable" while the property is messageable. The
					// options table, this error text and toJson all use the wire spelling and must
					// stay in step.
					isMessageable = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("messageable", "messagable", reader)
				}
				15 -> {
					pepperUrl = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("pepperUrl", "pepper_url", reader)
				}
				16 -> {
					// A nested object is parsed in full by its own adapter before control returns
					// to this loop.
					statistics = userStatisticsApiRepresentationAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("statistics", "statistics", reader)
				}
				17 -> {
					status = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("status", "status", reader)
				}
				18 -> {
					threads = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("threads", "threads", reader)
				}
				19 -> profileTitle = nullableStringAdapter.fromJson(reader)
				20 -> profileTitleStyle = nullableStringAdapter.fromJson(reader)
				21 -> badgeIconUrl = nullableStringAdapter.fromJson(reader)
				22 -> expiredBadgeIconUrl = nullableStringAdapter.fromJson(reader)
				23 -> profileUserTypeBanner = nullableUserTypeBannerApiRepresentationAdapter.fromJson(reader)
				24 -> threadUserTypeBanner = nullableUserTypeBannerApiRepresentationAdapter.fromJson(reader)
				25 -> device = nullableDeviceApiRepresentationAdapter.fromJson(reader)
				26 -> accessToken = nullableUserAccessTokenApiRepresentationAdapter.fromJson(reader)
				27 -> allowToBeFollowed = nullableBooleanAdapter.fromJson(reader)
				28 -> canAccessInbox = nullableBooleanAdapter.fromJson(reader)
				29 -> canChangeEmail = nullableBooleanAdapter.fromJson(reader)
				30 -> canChangePassword = nullableBooleanAdapter.fromJson(reader)
				31 -> canMessage = nullableBooleanAdapter.fromJson(reader)
				32 -> email = nullableStringAdapter.fromJson(reader)
				33 -> shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = nullableBooleanAdapter.fromJson(reader)
				-1 -> {
					// Unknown keys (selectName returns -1) are dropped. skipName consumes the name
					// and skipValue consumes the whole value, including any nested object or
					// array, so the loop resumes at the next key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// Closing the object before building means a missing required key is reported only after
		// every key has been seen, so it does not matter where in the object a required key
		// appears.
		reader.endObject()
		// A required local that is still null here means its key never appeared, which raises a
		// missingProperty error. For example, a payload without "pepper_url" fails even if every
		// other field is valid. Optional locals pass through as null.
		return UserFullPrivateApiRepresentation(
			userId = userId
				?: throw Util.missingProperty("userId", "user_id", reader)
			, username = username
				?: throw Util.missingProperty("username", "username", reader)
			, activeThreads = activeThreads
				?: throw Util.missingProperty("activeThreads", "active_threads", reader)
			, commentsPerDay = commentsPerDay
				?: throw Util.missingProperty("commentsPerDay", "comments_per_day", reader)
			, commentCount = commentCount
				?: throw Util.missingProperty("commentCount", "comment_count", reader)
			, canIgnore = canIgnore
				?: throw Util.missingProperty("canIgnore", "can_ignore", reader)
			, description = profileDescription
			, followable = isFollowable
			, followed = isFollowerLocal
			, iconDetailUrl = iconDetailUrl
			, iconListUrl = iconListUrl
			, ignored = ignored
				?: throw Util.missingProperty("ignored", "ignored", reader)
			, joinedDateInSeconds = joinedDateInSeconds
				?: throw Util.missingProperty("joinedDateInSeconds", "joined", reader)
			, likesReceived = likesReceived
				?: throw Util.missingProperty("likesReceived", "likes_received", reader)
			, messageable = isMessageable
				?: throw Util.missingProperty("messageable", "messagable", reader)
			, pepperUrl = pepperUrl
				?: throw Util.missingProperty("pepperUrl", "pepper_url", reader)
			, statistics = statistics
				?: throw Util.missingProperty("statistics", "statistics", reader)
			, status = status
				?: throw Util.missingProperty("status", "status", reader)
			, threads = threads
				?: throw Util.missingProperty("threads", "threads", reader)
			, title = profileTitle
			, titleStyle = profileTitleStyle
			, userTypeIconUrl = badgeIconUrl
			, userTypeExpiredIconUrl = expiredBadgeIconUrl
			, profileUserTypeBanner = profileUserTypeBanner
			, threadUserTypeBanner = threadUserTypeBanner
			, device = device
			, accessToken = accessToken
			, allowToBeFollowed = allowToBeFollowed
			, canAccessInbox = canAccessInbox
			, canChangeEmail = canChangeEmail
			, canChangePassword = canChangePassword
			, canMessage = canMessage
			, email = email
			, shouldSendGoogleTokenWhenUpdatingPasswordOrEmail = shouldSendGoogleTokenWhenUpdatingPasswordOrEmail
		)
	}

	/**
	 * Writes the same wire names as the options table, in the same order, so the output carries
	 * every key that fromJson looks for.
	 */
	override fun toJson(
		writer: JsonWriter,
		value_: UserFullPrivateApiRepresentation?,
	) {
		// A null top-level value is rejected here. Wrapping this adapter with nullSafe() makes a
		// null be written as a JSON null instead.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("user_id")
		longAdapter.toJson(writer, value_.userId)
		writer.name("username")
		stringAdapter.toJson(writer, value_.username)
		writer.name("active_threads")
		intAdapter.toJson(writer, value_.activeThreads)
		writer.name("comments_per_day")
		doubleAdapter.toJson(writer, value_.commentsPerDay)
		writer.name("comment_count")
		intAdapter.toJson(writer, value_.commentCount)
		writer.name("can_ignore")
		booleanAdapter.toJson(writer, value_.canIgnore)
		writer.name("description")
		// The name is emitted even when the value is null, and the delegate then writes a null
		// value. Moshi's JsonWriter drops that name together with the null unless serializeNulls
		// is enabled.
		nullableStringAdapter.toJson(writer, value_.description)
		writer.name("followable")
		nullableBooleanAdapter.toJson(writer, value_.followable)
		writer.name("followed")
		nullableBooleanAdapter.toJson(writer, value_.followed)
		writer.name("icon_detail_url")
		nullableStringAdapter.toJson(writer, value_.iconDetailUrl)
		writer.name("icon_list_url")
		nullableStringAdapter.toJson(writer, value_.iconListUrl)
		writer.name("ignored")
		booleanAdapter.toJson(writer, value_.ignored)
		writer.name("joined")
		longAdapter.toJson(writer, value_.joinedDateInSeconds)
		writer.name("likes_received")
		intAdapter.toJson(writer, value_.likesReceived)
		writer.name("messagable")
		booleanAdapter.toJson(writer, value_.messageable)
		writer.name("pepper_url")
		stringAdapter.toJson(writer, value_.pepperUrl)
		writer.name("statistics")
		userStatisticsApiRepresentationAdapter.toJson(writer, value_.statistics)
		writer.name("status")
		stringAdapter.toJson(writer, value_.status)
		writer.name("threads")
		intAdapter.toJson(writer, value_.threads)
		writer.name("title")
		nullableStringAdapter.toJson(writer, value_.title)
		writer.name("title_style")
		nullableStringAdapter.toJson(writer, value_.titleStyle)
		writer.name("user_type_icon_url")
		nullableStringAdapter.toJson(writer, value_.userTypeIconUrl)
		writer.name("user_type_expired_icon_url")
		nullableStringAdapter.toJson(writer, value_.userTypeExpiredIconUrl)
		writer.name("user_type_profile_banner")
		// Both banner properties go through the same adapter under different keys;
		// threadUserTypeBanner is written as user_type_threads_banner.
		nullableUserTypeBannerApiRepresentationAdapter.toJson(writer, value_.profileUserTypeBanner)
		writer.name("user_type_threads_banner")
		nullableUserTypeBannerApiRepresentationAdapter.toJson(writer, value_.threadUserTypeBanner)
		writer.name("device")
		nullableDeviceApiRepresentationAdapter.toJson(writer, value_.device)
		writer.name("access_token")
		nullableUserAccessTokenApiRepresentationAdapter.toJson(writer, value_.accessToken)
		writer.name("allow_to_be_followed")
		nullableBooleanAdapter.toJson(writer, value_.allowToBeFollowed)
		writer.name("can_access_inbox")
		nullableBooleanAdapter.toJson(writer, value_.canAccessInbox)
		writer.name("can_change_email")
		nullableBooleanAdapter.toJson(writer, value_.canChangeEmail)
		writer.name("can_change_password")
		nullableBooleanAdapter.toJson(writer, value_.canChangePassword)
		writer.name("can_message")
		nullableBooleanAdapter.toJson(writer, value_.canMessage)
		writer.name("email")
		nullableStringAdapter.toJson(writer, value_.email)
		writer.name("should_send_google_token_when_updating_password_or_email")
		nullableBooleanAdapter.toJson(writer, value_.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail)
		// Closes the object opened above; the writer accepts this only if each name written since
		// then was followed by exactly one value.
		writer.endObject()
	}
}
