package logout

import android.content.Context
import app.di.AppProviders
import app.dispatch.DispatcherProvider
import app.model.Failure
import app.model.usecase.LogOutUseCase
import app.paging.Result
import app.paging.Success
import kotlinx.coroutines.withContext
import app.paging.Failure as Failed

/**
 * Runs the app's logout off the main thread: push registration dropped, the user's cached data,
 * notifications, shortcuts and database rows cleared, then the account removed. A logout that did
 * not complete leaves the user logged in and answers UnknownFailure.
 */
class LogOutUseCaseImpl(
    private val context: Context,
    private val dispatcherProvider: DispatcherProvider
) : LogOutUseCase {

    override suspend fun invoke(params: Unit): Result<Unit, Failure> =
        withContext(dispatcherProvider.ioDispatcher) {
            if (AppProviders.logout(context.applicationContext)) Success(Unit)
            else Failed(Failure.UnknownFailure)
        }
}
