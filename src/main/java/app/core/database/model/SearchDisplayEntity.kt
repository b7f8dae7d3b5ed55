package app.core.database.model

import app.criteria.model.SearchHistoryItemEntity

/**
 * A search history item read with its search_display row (SearchHistoryDaoImpl's observe queries);
 * its destination is looked up by the item's destination hash.
 */
class SearchDisplayEntity(
    @JvmField val entity: SearchHistoryItemEntity,
    @JvmField val display: app.criteria.model.SearchDisplayEntity
)
