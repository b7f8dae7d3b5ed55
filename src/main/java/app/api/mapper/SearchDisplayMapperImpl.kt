/*
 * Builds a SearchDisplay by copying the title and image URL and converting the template and
 * placeholder type through injected mappers.
 */
package app.api.mapper

import app.search.ImagePlaceholderType
import app.search.suggestion.model.SearchDisplay
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

class SearchDisplayMapperImpl(
    private val displayTemplateMapper: TemplateMapper,
    private val displayPlaceholderTypeMapper: PlaceholderTypeMapper,
) : SearchDisplayMapper {

    /**
     * A null placeholder type falls back to HISTORY, a value the placeholder mapper never returns.
     * The template has no such fallback and is always converted.
     */
    override fun convert(input: SearchDisplayApiRepresentation) = SearchDisplay(
        title = input.title,
        imageUrl = input.imageUrl,
        template = displayTemplateMapper.convert(input.template),
        imagePlaceholderType = input.imagePlaceholderType?.let {
            displayPlaceholderTypeMapper.convert(it)
        } ?: ImagePlaceholderType.HISTORY,
    )
}
