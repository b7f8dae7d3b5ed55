/*
 * Inserts list banner metadata, returning a Long, and counts rows by category id.
 */
package app.database.dao

import app.criteria.model.ListBannersMetadata

interface ThreadInsertDao {
    suspend fun insert(entity: ListBannersMetadata): Long
    fun countById(categoryId: Long): Int
}
