/*
 * Declares the mapping from search sections to a flat list of link items.
 */
package app.search.display.convert

import app.criteria.model.SearchLinkItem
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToLayoutItemMapper : Mapper<List<SearchSection>, List<SearchLinkItem>>
