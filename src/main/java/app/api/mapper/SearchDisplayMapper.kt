/*
 * Declares the conversion from a network search display to the app's SearchDisplay.
 */
package app.api.mapper

import app.paging.Converter
import app.search.suggestion.model.SearchDisplay
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface SearchDisplayMapper : Converter<SearchDisplayApiRepresentation, SearchDisplay>
