/*
 * Reads and writes UserLightApiRepresentation as JSON through Moshi's streaming reader and writer.
 * Four value adapters are fetched once from the Moshi instance at construction and reused for
 * every call. fromJson collects each recognised key into a local and builds the object after the
 * closing brace, so required keys are checked only at the end. toJson writes all eleven keys in a
 * fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserLightApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<UserLightApiRepresentation>() {
    /**
     * The order of these names sets the index that selectName returns, so it must match the when
     * branches in fromJson; for example, "joined" sits at index 5 and is read by branch 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "username", "followable", "icon_detail_url", "icon_list_url", "joined", "status", "title", "title_style", "user_type_icon_url", "user_type_expired_icon_url")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "userId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "username")
    /**
     * The boxed Boolean type is needed here because followable may be null, which a primitive
     * boolean cannot hold.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "followable")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "iconDetailUrl")
    override fun toString(): String = "GeneratedJsonAdapter(UserLightApiRepresentation)"
    override fun fromJson(reader: JsonReader): UserLightApiRepresentation {
        // Each local stays null until its key is read, which lets the end of fromJson tell a
        // missing required key from a present one; a key that appears twice keeps its last value.
        var userId: Long? = null
        var username: String? = null
        var followable: Boolean? = null
        var iconDetailUrl: String? = null
        var iconListUrl: String? = null
        var joinedDateInSeconds: Long? = null
        var status: String? = null
        var title: String? = null
        var titleStyle: String? = null
        var userTypeIconUrl: String? = null
        var userTypeExpiredIconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1, and that key and its whole value are skipped, so
            // unknown fields never fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key given with an explicit JSON null throws at once, separately from
                // the missing-key check after the loop.
                0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
                2 -> followable = nullableBooleanAdapter.fromJson(reader)
                3 -> iconDetailUrl = nullableStringAdapter.fromJson(reader)
                4 -> iconListUrl = nullableStringAdapter.fromJson(reader)
                5 -> joinedDateInSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinedDateInSeconds", "joined", reader)
                6 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                7 -> title = nullableStringAdapter.fromJson(reader)
                8 -> titleStyle = nullableStringAdapter.fromJson(reader)
                9 -> userTypeIconUrl = nullableStringAdapter.fromJson(reader)
                10 -> userTypeExpiredIconUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required keys never seen in the object throw here, naming both the property and its JSON
        // key; optional ones pass through as null.
        return UserLightApiRepresentation(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                username = username ?: throw Util.missingProperty("username", "username", reader),
                followable = followable,
                iconDetailUrl = iconDetailUrl,
                iconListUrl = iconListUrl,
                joinedDateInSeconds = joinedDateInSeconds ?: throw Util.missingProperty("joinedDateInSeconds", "joined", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                title = title,
                titleStyle = titleStyle,
                userTypeIconUrl = userTypeIconUrl,
                userTypeExpiredIconUrl = userTypeExpiredIconUrl
        )
    }
    override fun toJson(writer: JsonWriter, value: UserLightApiRepresentation?) {
        // A null value throws rather than writing JSON null.
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value.userId)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        // Nullable properties are passed to the nullable adapters even when null; whether such a
        // key then appears in the output depends on the writer's null handling.
        writer.name("followable")
        nullableBooleanAdapter.toJson(writer, value.followable)
        writer.name("icon_detail_url")
        nullableStringAdapter.toJson(writer, value.iconDetailUrl)
        writer.name("icon_list_url")
        nullableStringAdapter.toJson(writer, value.iconListUrl)
        writer.name("joined")
        longAdapter.toJson(writer, value.joinedDateInSeconds)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("title_style")
        nullableStringAdapter.toJson(writer, value.titleStyle)
        writer.name("user_type_icon_url")
        nullableStringAdapter.toJson(writer, value.userTypeIconUrl)
        writer.name("user_type_expired_icon_url")
        nullableStringAdapter.toJson(writer, value.userTypeExpiredIconUrl)
        writer.endObject()
    }
}
