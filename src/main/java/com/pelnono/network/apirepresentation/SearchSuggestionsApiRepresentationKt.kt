package com.pelnono.network.apirepresentation

import app.api.mapper.SearchSuggestionsMapper
import app.api.validator.SearchSuggestionsApiResponseValidator
import app.paging.TimeSource
import app.search.suggestion.model.SearchSection
import java.util.concurrent.TimeUnit

fun List<SearchSuggestionsApiRepresentation>.isValid(validator: SearchSuggestionsApiResponseValidator): Boolean =
    validator.isValid(this)

/** The sections of a response; they all carry the time they were fetched as their sync date. */
fun List<SearchSuggestionsApiRepresentation>.toData(mapper: SearchSuggestionsMapper, timeSource: TimeSource): List<SearchSection> =
    mapper.convert(Pair(this, timeSource.currentTimeIn(TimeUnit.MILLISECONDS)))
