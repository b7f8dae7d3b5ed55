package app.search.history

import app.model.Failure
import app.model.usecase.FlowUseCase
import app.search.SearchSectionItem

/**
 * The whole search history, newest first, as it changes.
 */
interface GetSearchHistoryUseCase : FlowUseCase<Unit, List<SearchSectionItem>, Failure>
