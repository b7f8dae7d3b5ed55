/*
 * Maps each item in the pair's list to a SearchSectionItem, converting the display and click event
 * through injected mappers and the destination with the TimeSource.
 */
package app.api.mapper

import app.paging.Either
import app.paging.TimeSource
import app.search.suggestion.model.SearchSectionItem
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation
import com.pelnono.network.apirepresentation.toData

class SearchSectionItemsMapperImpl(
    private val timeProvider: TimeSource,
    private val searchDisplayMapper: SearchDisplayMapper,
    private val ocularOnClickEventMapper: OcularOnClickEventMapper,
) : SearchSectionItemsMapper {

    /**
     * Every item is stamped with the pair's Long as its syncDate. For example, two items paired
     * with 5000 yield two models, both with syncDate 5000, and an empty list yields an empty list.
     * A present click event is wrapped in Either.Left, and an absent one leaves the field null.
     */
    override fun convert(input: Pair<List<SearchSectionItemApiRepresentation>, Long>) = input.first.map { searchSectionItemApiRepresentation ->
        SearchSectionItem(
            id = searchSectionItemApiRepresentation.id,
            display = searchDisplayMapper.convert(searchSectionItemApiRepresentation.display),
            destination = searchSectionItemApiRepresentation.destination.toData(timeProvider),
            syncDate = input.second,
            ocularOnClickEvent = searchSectionItemApiRepresentation.ocularOnClickEvent?.
            let { onClickEventRepresentation ->
                Either.Left(ocularOnClickEventMapper.convert(onClickEventRepresentation))
            },
        )
    }
}
