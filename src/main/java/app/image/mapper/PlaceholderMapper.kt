/*
 * Contract for mapping a search section item to the image source shown for it.
 */
package app.image.mapper

import app.paging.Mapper
import app.search.SearchSectionItem
import app.ui.display.ImageSource

interface PlaceholderMapper : Mapper<SearchSectionItem, ImageSource>
