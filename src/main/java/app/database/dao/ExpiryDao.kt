/*
 * Declares removal by key and a count of entries expired since a time.
 */
package app.database.dao

interface ExpiryDao {
    fun removeByKey(key: String)

    fun countExpiredSince(expiry: Long): Int
}
