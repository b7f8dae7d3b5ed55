/*
 * Serves search suggestions by passing local, remote and in-memory stores to the PagingSource
 * createPagedFlow helper. Local sections are read per criteria, sections fetched remotely are
 * handed to saveSections, and sections are mapped to SuggestionSections through the section
 * mapper.
 */
package app.search.suggestion.repository

import app.data.repository.PagingSource
import app.dispatch.DispatcherProvider
import app.model.Failure
import app.paging.Failure as Error
import app.paging.Loadable
import app.paging.Result
import app.paging.Success
import app.search.SearchCriteria
import app.search.SearchSuggestionRepository
import app.search.suggestion.mapper.SearchSectionMapper
import kotlinx.coroutines.flow.Flow

class SearchSuggestionRepositoryImpl(
    private val coroutineDispatcherProvider: DispatcherProvider,
    private val remoteDataStore: SearchSectionRemoteDataStore,
    private val localDataStore: SearchSectionLocalDataStore,
    private val inMemoryDataStore: SearchInMemoryDataStore,
    private val sectionMapper: SearchSectionMapper
) : SearchSuggestionRepository, PagingSource {
    /**
     * send yields true only when the in-memory store reports that the keyword is absent, and a
     * lookup failure yields false; refresh deletes that keyword. Both take the criteria label, or
     * SearchCriteria.noCriteriaText when the criteria or its label is null. emptyValue supplies an
     * empty list.
     */
    override suspend fun getSuggestions(criteria: SearchCriteria?):
            Flow<Loadable<Result<List<app.search.SearchSection.SuggestionSection>, Failure>>> =
        createPagedFlow(
            dispatcher = coroutineDispatcherProvider,
            loadLocal = { localDataStore.getSections(criteria) },
            remoteCount = {
                localDataStore.saveSections(
                    criteria,
                    it
                )
            },
            remoteFetch = { remoteDataStore.fetchRemoteSections(criteria) },
            toDomain = {
                it.map(sectionMapper::convert)
            },
            emptyValue = {
                emptyList()
            },
            send = {
                val keyword = criteria?.label ?: SearchCriteria.noCriteriaText
                when (val result = inMemoryDataStore.hasKeyword(keyword)) {
                    is Success -> !result.value
                    is Error -> false
                }
            },
            refresh = {
                val keyword = criteria?.label ?: SearchCriteria.noCriteriaText
                inMemoryDataStore.deleteKeyword(keyword)
            }
        )
}
