/*
 * Copies the query and the tab of the criteria, in that order, into a new API object without
 * changing either value.
 */
package app.search.criteria

import app.search.SearchCriteria
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation

/**
 * Maps [SearchCriteria] into an API representation.
 */
class SearchCriteriaMapper : SearchCriteriaConverter {

    override fun convert(input: SearchCriteria): SearchCriteriaApiRepresentation =
        SearchCriteriaApiRepresentation(
            input.query,
            input.tab
        )
}
