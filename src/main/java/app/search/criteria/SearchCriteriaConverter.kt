package app.search.criteria

import app.paging.Converter
import app.search.SearchCriteria
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation

/**
 * Converts [SearchCriteria] into its network representation.
 */
interface SearchCriteriaConverter : Converter<SearchCriteria, SearchCriteriaApiRepresentation>
