package app.coroutines

import app.model.Failure
import app.paging.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** The flow's results, ended by a database failure instead of the exception when reading fails. */
fun <T> Flow<Result<T, Failure>>.asResultFlow(): Flow<Result<T, Failure>> =
    catch { emit(app.paging.Failure(Failure.DatabaseFailure)) }
