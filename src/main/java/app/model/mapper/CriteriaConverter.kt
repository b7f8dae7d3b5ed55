package app.model.mapper

import app.criteria.model.SearchDisplayEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchDisplay

// SearchDisplayEntity to domain model SearchDisplay
interface CriteriaConverter :
  Mapper<SearchDisplayEntity, SearchDisplay>
