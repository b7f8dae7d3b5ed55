package app.search.history

import app.model.Failure
import app.model.usecase.UseCase

/**
 * Deletes every search history entry.
 */
interface ClearSearchHistoryUseCase : UseCase<Unit, Unit, Failure>
