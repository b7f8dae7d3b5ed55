package app.search.history

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Deletes the history entry with the given item id.
 */
interface DeleteSearchHistoryItemUseCase : UseCase<String, Unit, Failure>
