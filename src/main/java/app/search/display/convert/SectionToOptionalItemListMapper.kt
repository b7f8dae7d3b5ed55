/*
 * Declares the mapping from search sections to criteria entities derived from item destinations.
 */
package app.search.display.convert

import app.criteria.model.CriteriaEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToOptionalItemListMapper : Mapper<List<SearchSection>, List<CriteriaEntity>>
