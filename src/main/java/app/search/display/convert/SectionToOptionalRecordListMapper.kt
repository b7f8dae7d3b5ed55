/*
 * Declares the mapping from search sections to exploration definition entities built from item
 * destinations.
 */
package app.search.display.convert

import app.criteria.model.ExplorationDefinitionEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchSection

interface SectionToOptionalRecordListMapper :
    Mapper<List<SearchSection>, List<ExplorationDefinitionEntity>>
