/*
 * Declares deletion by key and a count since a given expiry value.
 */
package app.database.dao

interface KeyValueDao {
    fun deleteByKey(key: String)

    fun countSince(expiry: Long): Int
}
