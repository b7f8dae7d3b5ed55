package app.model.mapper

import app.criteria.model.SearchDisplayEntity
import app.paging.Mapper
import app.search.suggestion.model.SearchDisplay

// convert a SearchDisplay domain model to a SearchDisplayEntity db model
interface CriteriaReverseConverter :
  Mapper<SearchDisplay, SearchDisplayEntity>
