/*
 * Declares batch insertion of exploration definition rows and a row count.
 */
package app.database.dao

import app.criteria.model.ExplorationDefinitionEntity

internal interface BatchInsertDao {
    fun insertAll(entities: List<ExplorationDefinitionEntity>)
    fun count(): Int
}
