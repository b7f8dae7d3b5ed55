/*
 * Builds a SearchDisplayEntity from a SearchDisplay by copying the four display fields and taking
 * the entity's hash from buildKey(). CriteriaConverterImpl leaves that hash out when mapping back.
 */
package app.model.mapper

import app.criteria.model.SearchDisplayEntity
import app.search.suggestion.model.SearchDisplay

class CriteriaReverseConverterImpl : CriteriaReverseConverter {

  override fun map(input: SearchDisplay): SearchDisplayEntity {

    return SearchDisplayEntity(
      hash = input.buildKey(),
      title = input.title,
      imageUrl = input.imageUrl,
      template = input.template,
      imagePlaceholderType = input.imagePlaceholderType
    )
  }
}
