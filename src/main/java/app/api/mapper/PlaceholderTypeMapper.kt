/*
 * Declares the conversion from the network placeholder type to the app's ImagePlaceholderType.
 */
package app.api.mapper

import app.paging.Converter
import app.search.ImagePlaceholderType
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface PlaceholderTypeMapper : Converter<SearchDisplayApiRepresentation.PlaceholderType, ImagePlaceholderType>
