/*
 * Declares batch insertion of top display rows and a row count.
 */
package app.database.dao

import app.criteria.model.TopDisplayEntity

internal interface MessageBatchDao {
    fun insertAll(entities: List<TopDisplayEntity>)
    fun count(): Int
}
