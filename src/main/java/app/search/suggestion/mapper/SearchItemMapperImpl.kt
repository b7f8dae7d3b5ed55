package app.search.suggestion.mapper

import app.list.model.toDomainRecord
import app.ixdetix.AppHelpers
import app.search.suggestion.model.SearchSectionItem

class SearchItemMapperImpl :
    SearchItemMapper {
    /**
     * syncDate is dropped. A null ocularOnClickEvent stays null; otherwise its hash comes from
     * AppHelpers.rightValueOrThrow.
     */
    override fun convert(input: SearchSectionItem): app.search.SearchSectionItem =
        app.search.SearchSectionItem(
            id = input.id,
            title = input.display.title,
            imageUrl = input.display.imageUrl,
            template = input.display.template,
            imagePlaceholderType = input.display.imagePlaceholderType,
            destination = input.destination.toDomainRecord(),
            ocularOnClickEventHash = input.ocularOnClickEvent?.let { AppHelpers.rightValueOrThrow(it) }
        )
}
