package app.model.mapper

import app.criteria.model.SearchDisplayEntity
import app.paging.Converter
import app.search.suggestion.model.SearchDisplay

// SearchDisplayEntity to domain model SearchDisplay
interface CriteriaConverter :
  Converter<SearchDisplayEntity, SearchDisplay>
