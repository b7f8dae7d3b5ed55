package app.feed.model

import java.io.Serializable
import org.json.JSONObject

/**
 * Equality and hashing compare only the serialized JSON text.
 */
class JsonContext(val json: String) : Serializable {
    /** The same JSON text, as the legacy syncs read it. */
    @JvmField val value: String = json

    /**
     * Callers pass the serialized JSON and null as a second argument; only the JSON is kept.
     */
    constructor(json: String, @Suppress("UNUSED_PARAMETER") ignored: Any?) : this(json)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as JsonContext
        return json == other.json
    }


    override fun hashCode(): Int = json.hashCode()

    override fun toString(): String {
        return this.json
    }

    class Builder {
        val jsonObject = JSONObject()

        fun put(key: String, value: Any): Builder {
            jsonObject.put(key, value)
            return this
        }

        /**
         * A null value adds nothing here, so the key stays absent.
         */
        fun putOptional(key: String, value: Any?): Builder {
            jsonObject.putOpt(key, value)
            return this
        }

        /**
         * Serializes now, so later puts do not alter contexts already built.
         */
        fun build() = JsonContext(jsonObject.toString())
    }
}
