/*
 * Declares the mapping from search sections to top display entities from item destinations.
 */
package app.search.display.convert

import app.criteria.model.TopDisplayEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToOptionalLayoutMapper : Mapper<List<SearchSection>, List<TopDisplayEntity>>
