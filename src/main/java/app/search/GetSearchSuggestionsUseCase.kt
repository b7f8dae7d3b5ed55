/*
 * Use case contract: optional search criteria in, a flow of loadable section lists or failures
 * out.
 */
package app.search

import app.model.Failure
import app.model.usecase.FlowUseCase

interface GetSearchSuggestionsUseCase : FlowUseCase<SearchCriteria?, List<SearchSection>, Failure>
