package app.search.display.convert

import app.criteria.model.SearchSectionEntity
import app.database.details.DestinationDetails
import app.database.model.SearchSuggestionDestinationKey
import app.helpers.toDestinationData
import app.model.mapper.CriteriaConverter
import app.paging.Either
import app.search.suggestion.model.SearchSection
import app.search.suggestion.model.SearchSectionItem

class SectionToEntryListMapperImpl(
    private val searchDisplayEntityToSearchDisplayMapper: CriteriaConverter
) : SectionToEntryListMapper {
    /**
     * Sections and their items keep input order, and an empty item list gives a section with no
     * items. The click event is the item's stored click event hash; an item without one leaves it
     * null. syncDate is null on both sections and items.
     */
    override fun map(
        input: List<Pair<SearchSectionEntity,
                List<Pair<SearchSuggestionDestinationKey, DestinationDetails>>>>
    ): List<SearchSection> = input.map { (section, items) ->
        SearchSection(
            id = section.sectionId,
            title = section.title,
            items = items.map { (display, destinationDetails) ->
                SearchSectionItem(
                    id = display.item.id,
                    display = searchDisplayEntityToSearchDisplayMapper.map(display.display),
                    destination = destinationDetails.toDestinationData(),
                    syncDate = null,
                    ocularOnClickEvent = display.item.onClickAnalyticsEvent?.let { Either.Right(it) }
                )
            },
            syncDate = null,
            analyticsId = section.analyticsId
        )
    }
}
