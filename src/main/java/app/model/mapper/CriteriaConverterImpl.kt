package app.model.mapper

import app.criteria.model.SearchDisplayEntity
import app.search.suggestion.model.SearchDisplay

/*
    Mapping from SearchDisplayEntity (local db model)
    to SearchDisplay (domain model)
 */
class CriteriaConverterImpl : CriteriaConverter {

  /**
   * The entity's messageHash is not carried over; CriteriaReverseConverterImpl rebuilds it with
   * buildKey().
   */
  override fun map(input: SearchDisplayEntity): SearchDisplay {

    return SearchDisplay(
      title = input.title,
      imageUrl = input.imageUrl,
      template = input.template,
      imagePlaceholderType = input.imagePlaceholderType
    )
  }
}
