/*
 * Maps network placeholder types onto same-named ImagePlaceholderType constants.
 */
package app.api.mapper

import app.search.ImagePlaceholderType
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

class PlaceholderTypeMapperImpl : PlaceholderTypeMapper {

    /**
     * There is no else branch, so a new network constant won't compile until it is mapped; HISTORY
     * never comes from here, only from SearchDisplayMapperImpl's null fallback.
     */
    override fun convert(input: SearchDisplayApiRepresentation.PlaceholderType) = when (input) {
        SearchDisplayApiRepresentation.PlaceholderType.USER -> ImagePlaceholderType.USER
        SearchDisplayApiRepresentation.PlaceholderType.MERCHANT -> ImagePlaceholderType.MERCHANT
        SearchDisplayApiRepresentation.PlaceholderType.THREAD_GROUP -> ImagePlaceholderType.THREAD_GROUP
    }
}
