/*
 * Declares the mapping from search sections to stored display entities taken from their items.
 */
package app.search.display.convert

import app.criteria.model.SearchDisplayEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToSearchDisplayListMapper : Mapper<List<SearchSection>, List<SearchDisplayEntity>>
