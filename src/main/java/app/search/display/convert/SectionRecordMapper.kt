/*
 * Declares the mapping from search sections to stored section records, one per section.
 */
package app.search.display.convert

import app.criteria.model.SearchSectionEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionRecordMapper :
    Mapper<List<SearchSection>, List<SearchSectionEntity>>
