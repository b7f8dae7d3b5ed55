/*
 * Turns a domain Failure from a thread-list request into one UI reaction: a call to one of the
 * view model's send or domainError methods, a navigation command, or a snackbar. Each branch
 * builds any text first and then switches to the main dispatcher, so all command posting and
 * handler calls run there whatever dispatcher the caller is on.
 */
package app.threadlist

import app.model.Failure
import app.navigation.Command
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringLiteral
import app.ui.display.StringResource
import app.util.asEvent
import app.toTextModel
import com.tippingcanoe.mydealz.R
import kotlinx.coroutines.withContext

internal suspend fun ThreadListViewModel.domainErrorHandlerCoroutine(
    failure: Failure,
    requestType: ThreadListViewModel.Action,
) {
    // Object failures match by equality and the rest by type; the first matching branch wins, and
    // any Failure not listed falls to else.
    when (failure) {
        Failure.RateLimitFailure -> {
            withContext(coroutineDispatcherProvider.main()) {
                // Only this branch passes requestType on; the others ignore it.
                sendUserNotAuthenticatedSuspend(requestType)
            }
        }

        Failure.ExpiredFailure -> {
            withContext(coroutineDispatcherProvider.main()) {
                sendAccountNotActivated()
            }
        }

        is Failure.UserBannedError -> {
            // A non-null server message is shown verbatim and the bundled string is only the
            // fallback, e.g. a banned error with message null yields
            // StringResource(snackbar_error_user_banned).
            val textModel = failure.message?.let { StringLiteral(it) }
                ?: StringResource(R.string.snackbar_error_user_banned)
            withContext(coroutineDispatcherProvider.main()) {
                domainErrorFirst(textModel)
            }
        }

        is Failure.UserSuspendedError -> {
            // Same message-or-fallback rule as the banned case, handed to domainErrorSecond.
            val textModel = failure.message?.let { StringLiteral(it) }
                ?: StringResource(R.string.snackbar_error_user_suspended)
            withContext(coroutineDispatcherProvider.main()) {
                domainErrorSecond(textModel)
            }
        }

        is Failure.UserDeletedError -> {
            val textModel = failure.message?.let { StringLiteral(it) }
                ?: StringResource(R.string.snackbar_error_user_deleted)
            withContext(coroutineDispatcherProvider.main()) {
                domainErrorThird(textModel)
            }
        }

        is Failure.NotAuthenticatedErrorOrInvalidToken -> {
            // Same rule again, routed to domainErrorFourth with the invalid-token string as
            // fallback.
            val textModel = failure.message?.let { StringLiteral(it) }
                ?: StringResource(R.string.snackbar_error_oauth_invalid_token)
            withContext(coroutineDispatcherProvider.main()) {
                domainErrorFourth(textModel)
            }
        }

        is Failure.NoDataFailure -> {
            withContext(coroutineDispatcherProvider.main()) {
                mutableCommands.value = Command.ShowHome.asEvent()
            }
        }

        is Failure.EmptyFailure -> {
            withContext(coroutineDispatcherProvider.main()) {
                mutableCommands.value = Command.ShowLogin.asEvent()
            }
        }

        is Failure.CancelledFailure -> {
            // This branch always shows the fixed emergency-mode string and ignores anything the
            // failure carries.
            val snackbarDisplayModel = SnackbarDisplayModel(
                text = StringResource(R.string.snackbar_error_emergency_mode_enabled),
                duration = 0
            )
            withContext(coroutineDispatcherProvider.main()) {
                mutableCommands.value = Command.ShowSnackbar(snackbarDisplayModel).asEvent()
            }
        }

        else -> {
            // Catch-all: the failure turns itself into text through toTextModel.
            val snackbarDisplayModel = SnackbarDisplayModel(
                text = failure.toTextModel(),
                duration = 0
            )

            withContext(coroutineDispatcherProvider.main()) {
                mutableCommands.value = Command.ShowSnackbar(snackbarDisplayModel).asEvent()
            }
        }
    }
}
