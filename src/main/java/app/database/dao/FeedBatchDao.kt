/*
 * Declares batch insertion of banner rows and a row count.
 */
package app.database.dao

import app.criteria.model.BannerEntity

internal interface FeedBatchDao {
    fun insertAll(entities: List<BannerEntity>)
    fun count(): Int
}
