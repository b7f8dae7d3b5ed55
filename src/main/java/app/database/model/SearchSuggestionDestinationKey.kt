package app.database.model

import app.criteria.model.SearchDisplayEntity
import app.criteria.model.SearchLinkItem

/**
 * A section item read with its display row (SearchSectionDaoImpl.findItems); its destination is
 * looked up by the item's destination hash.
 */
class SearchSuggestionDestinationKey(
    @JvmField val item: SearchLinkItem,
    @JvmField val display: SearchDisplayEntity
)
