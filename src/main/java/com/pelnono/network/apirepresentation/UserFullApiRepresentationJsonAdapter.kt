/*
 * Reads and writes UserFullApiRepresentation as a JSON object with snake_case keys through Moshi.
 * The fromJson method walks the object key by key. selectName turns each key into an index into
 * options, and that index picks the sub-adapter that reads the value. Required properties fail at
 * once on an explicit null, and again at construction time if their key never appeared. Unknown
 * keys are skipped. The toJson method writes the same 25 keys back in the same order, so a value
 * read and then written keeps its key names.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All sub-adapters are resolved once from the given Moshi when the adapter is built, then reused
 * for every read and write.
 */
class UserFullApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<com.pelnono.network.apirepresentation.UserFullApiRepresentation>() {
    /**
     * The position of each key here is the number selectName returns, and the when branches in
     * fromJson depend on it. Inserting or reordering a key shifts every later branch. Some keys
     * differ from their property names: "joined" feeds joinedDateInSeconds, "messagable" feeds
     * messageable, and "user_type_threads_banner" feeds threadUserTypeBanner.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "username", "active_threads", "comments_per_day", "comment_count", "can_ignore", "description", "followable", "followed", "icon_detail_url", "icon_list_url", "ignored", "joined", "likes_received", "messagable", "pepper_url", "statistics", "status", "threads", "title", "title_style", "user_type_icon_url", "user_type_expired_icon_url", "user_type_profile_banner", "user_type_threads_banner")

    /**
     * Shared by userId and joinedDateInSeconds; the trailing name argument is only the first
     * property it serves.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userId")

    /**
     * Used for the required strings username, pepperUrl and status. A JSON null comes back as
     * null, which the elvis branches in fromJson turn into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    /**
     * Shared by activeThreads, commentCount, likesReceived and threads.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "activeThreads")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "commentsPerDay")

    /**
     * Boolean::class.java is the primitive boolean type; it serves the required flags canIgnore,
     * ignored and messageable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "canIgnore")

    /**
     * Serves every optional string: description, both icon URLs, title, titleStyle and both
     * user-type icon URLs.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * javaObjectType asks for the boxed Boolean, so followable and followed may be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "followable")

    private val userStatisticsApiRepresentationAdapter: JsonAdapter<com.pelnono.network.apirepresentation.UserStatisticsApiRepresentation> = moshi.adapter(com.pelnono.network.apirepresentation.UserStatisticsApiRepresentation::class.java, emptySet(), "statistics")

    /**
     * One instance serves both banner properties.
     */
    private val nullableUserTypeBannerApiRepresentationAdapter: JsonAdapter<com.pelnono.network.apirepresentation.UserTypeBannerApiRepresentation?> = moshi.adapter(com.pelnono.network.apirepresentation.UserTypeBannerApiRepresentation::class.java, emptySet(), "profileUserTypeBanner")

    override fun toString(): String = "GeneratedJsonAdapter(UserFullApiRepresentation)"

    override fun fromJson(reader: JsonReader): com.pelnono.network.apirepresentation.UserFullApiRepresentation {
        // Every local starts null, meaning "key not seen yet". A repeated key simply overwrites
        // the earlier value, so the last occurrence wins.
        var userId: Long? = null
        var username: String? = null
        var activeThreads: Int? = null
        var commentsPerDay: Double? = null
        var commentCount: Int? = null
        var canIgnore: Boolean? = null
        var description: String? = null
        var followable: Boolean? = null
        var followed: Boolean? = null
        var iconDetailUrl: String? = null
        var iconListUrl: String? = null
        var ignored: Boolean? = null
        var joinedDateInSeconds: Long? = null
        var likesReceived: Int? = null
        var messageable: Boolean? = null
        var pepperUrl: String? = null
        var statistics: com.pelnono.network.apirepresentation.UserStatisticsApiRepresentation? = null
        var status: String? = null
        var threads: Int? = null
        var title: String? = null
        var titleStyle: String? = null
        var userTypeIconUrl: String? = null
        var userTypeExpiredIconUrl: String? = null
        var profileUserTypeBanner: com.pelnono.network.apirepresentation.UserTypeBannerApiRepresentation? = null
        var threadUserTypeBanner: com.pelnono.network.apirepresentation.UserTypeBannerApiRepresentation? = null
        
        
        // Fails unless the next token opens an object.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index into options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here and names both the
                // property and its JSON key. An absent key is caught later, in the constructor
                // call.
                0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                2 -> activeThreads = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activeThreads", "active_threads", reader)
                3 -> commentsPerDay = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commentsPerDay",
                            "comments_per_day", reader)
                4 -> commentCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commentCount", "comment_count",
                                reader)
                5 -> canIgnore = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canIgnore", "can_ignore", reader)
                // For optional properties, an explicit null and a missing key both leave the value
                // null.
                6 -> description = nullableStringAdapter.fromJson(reader)
                7 -> followable = nullableBooleanAdapter.fromJson(reader)
                8 -> followed = nullableBooleanAdapter.fromJson(reader)
                9 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
                10 -> iconListUrl = nullableStringAdapter.fromJson(reader)
                // ignored is required, unlike followable and followed just above it.
                11 -> ignored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ignored", "ignored", reader)
                // The value stays in seconds here; toData scales it to milliseconds.
                12 -> joinedDateInSeconds = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("joinedDateInSeconds", "joined",
                                reader)
                13 -> likesReceived = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("likesReceived", "likes_received",
                                reader)
                // The JSON key is spelled "messagable" while the property is messageable.
                14 -> messageable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageable", "messagable", reader)
                15 -> pepperUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pepperUrl", "pepper_url", reader)
                16 -> statistics = userStatisticsApiRepresentationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statistics", "statistics", reader)
                17 -> status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                18 -> threads = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("threads", "threads", reader)
                19 -> title = nullableStringAdapter.fromJson(reader)
                // Kept as the raw string; matching it to a TitleStyle happens in toData.
                20 -> titleStyle = nullableStringAdapter.fromJson(reader)
                21 -> userTypeIconUrl = nullableStringAdapter.fromJson(reader)
                22 -> userTypeExpiredIconUrl = nullableStringAdapter.fromJson(reader)
                // Both banners are optional and may be null or absent.
                23 -> profileUserTypeBanner = nullableUserTypeBannerApiRepresentationAdapter.fromJson(reader)
                24 -> threadUserTypeBanner = nullableUserTypeBannerApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed. Skipping only the name would leave the reader on the
                    // value, and the next selectName would be called on it.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object for the caller.
        reader.endObject()

        // Each missing required key throws missingProperty. The checks run in argument order, so
        // only the first gap is reported: a payload lacking both user_id and status fails on
        // userId.
        return com.pelnono.network.apirepresentation.UserFullApiRepresentation(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            activeThreads = activeThreads ?: throw Util.missingProperty("activeThreads",
                    "active_threads", reader),
            commentsPerDay = commentsPerDay ?: throw Util.missingProperty("commentsPerDay",
                    "comments_per_day", reader),
            commentCount = commentCount ?: throw Util.missingProperty("commentCount",
                    "comment_count", reader),
            canIgnore = canIgnore ?: throw Util.missingProperty("canIgnore", "can_ignore",
                    reader),
            description = description,
            followable = followable,
            followed = followed,
            iconDetailUrl = iconDetailUrl,
            iconListUrl = iconListUrl,
            ignored = ignored ?: throw Util.missingProperty("ignored", "ignored", reader),
            joinedDateInSeconds = joinedDateInSeconds ?: throw Util.missingProperty("joinedDateInSeconds", "joined", reader),
            likesReceived = likesReceived ?: throw Util.missingProperty("likesReceived",
                    "likes_received", reader),
            messageable = messageable ?: throw Util.missingProperty("messageable", "messagable",
                    reader),
            pepperUrl = pepperUrl ?: throw Util.missingProperty("pepperUrl", "pepper_url", reader),
            statistics = statistics ?: throw Util.missingProperty("statistics", "statistics",
                    reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            threads = threads ?: throw Util.missingProperty("threads", "threads", reader),
            title = title,
            titleStyle = titleStyle,
            userTypeIconUrl = userTypeIconUrl,
            userTypeExpiredIconUrl = userTypeExpiredIconUrl,
            profileUserTypeBanner = profileUserTypeBanner,
            threadUserTypeBanner = threadUserTypeBanner
        )
    }

    /**
     * Writes every property under the same key fromJson reads, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: com.pelnono.network.apirepresentation.UserFullApiRepresentation?) {
        // Non-null values only. A nullable value needs this adapter wrapped with nullSafe(), as
        // the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each writer.name call is followed by exactly one value, which keeps the writer's
        // name/value pairing valid.
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value.userId)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("active_threads")
        intAdapter.toJson(writer, value.activeThreads)
        writer.name("comments_per_day")
        doubleAdapter.toJson(writer, value.commentsPerDay)
        writer.name("comment_count")
        intAdapter.toJson(writer, value.commentCount)
        writer.name("can_ignore")
        booleanAdapter.toJson(writer, value.canIgnore)
        writer.name("description")
        // Optional properties are written even when null. With the writer's serializeNulls off,
        // Moshi drops a null entry together with its name.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("followable")
        nullableBooleanAdapter.toJson(writer, value.followable)
        writer.name("followed")
        nullableBooleanAdapter.toJson(writer, value.followed)
        writer.name("icon_detail_url")
        nullableStringAdapter.toJson(writer, value.iconDetailUrl)
        writer.name("icon_list_url")
        nullableStringAdapter.toJson(writer, value.iconListUrl)
        writer.name("ignored")
        booleanAdapter.toJson(writer, value.ignored)
        writer.name("joined")
        // Written back in seconds under "joined", the same unit fromJson read.
        longAdapter.toJson(writer, value.joinedDateInSeconds)
        writer.name("likes_received")
        intAdapter.toJson(writer, value.likesReceived)
        writer.name("messagable")
        // Uses the "messagable" spelling so the reader finds the key again on a round trip.
        booleanAdapter.toJson(writer, value.messageable)
        writer.name("pepper_url")
        stringAdapter.toJson(writer, value.pepperUrl)
        writer.name("statistics")
        // Delegates the nested statistics object to its own adapter.
        userStatisticsApiRepresentationAdapter.toJson(writer, value.statistics)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("threads")
        intAdapter.toJson(writer, value.threads)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("title_style")
        nullableStringAdapter.toJson(writer, value.titleStyle)
        writer.name("user_type_icon_url")
        nullableStringAdapter.toJson(writer, value.userTypeIconUrl)
        writer.name("user_type_expired_icon_url")
        nullableStringAdapter.toJson(writer, value.userTypeExpiredIconUrl)
        writer.name("user_type_profile_banner")
        // Profile banner first, then the threads banner, mirroring indices 23 and 24 in options.
        nullableUserTypeBannerApiRepresentationAdapter.toJson(writer, value.profileUserTypeBanner)
        writer.name("user_type_threads_banner")
        nullableUserTypeBannerApiRepresentationAdapter.toJson(writer, value.threadUserTypeBanner)
        // Closes the object opened by beginObject above; leaving it out would leave the JSON
        // document unfinished.
        writer.endObject()
    }
}
