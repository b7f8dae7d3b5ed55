/*
 * Hides a pinned thread through the hidePinnedThread use case and reports the outcome: success
 * posts a snackbar with an undo button, and failure goes to onDomainError tagged HIDE_PINNED. The
 * undo path captures the same ThreadDataHolder, so it acts on the thread that was just hidden.
 */
package app.threadlist

import android.view.View
import app.paging.Success
import app.thread.display.ThreadDataHolder
import app.navigation.Command
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import app.util.asEvent
import com.tippingcanoe.mydealz.R

internal suspend fun ThreadListViewModel.hidePinnedThreadCoroutine(
    threadDataHolder: ThreadDataHolder,
) {
    when (val result = hidePinnedThread.invoke(threadDataHolder.threadId)) {
        is Success -> {
            val snackbarDisplayModel = SnackbarDisplayModel(
                message = StringResource(
                    stringId = when (threadDataHolder.threadType) {
                        // This when is an expression with no else, so it must cover every
                        // ThreadType; a DEAL_INSTORE_DIRECT thread shares the deal wording.
                        ThreadType.DEAL, ThreadType.DEAL_INSTORE_DIRECT ->
                            R.string.snackbar_pinned_deal_hidden
                        ThreadType.DISCUSSION ->
                            R.string.snackbar_pinned_discussion_hidden
                        ThreadType.FEEDBACK ->
                            R.string.snackbar_pinned_feedback_hidden
                    },
                ),
                actionText = SnackbarDisplayModel.SnackbarButton(
                    message = StringResource(stringId = R.string.snackbar_action_undo),
                    action = View.OnClickListener {
                        // The click handler starts a new coroutine, so undoHidePinnedAction runs
                        // after this function has already returned.
                        launch {
                            undoHidePinnedAction(threadDataHolder)
                        }
                    }
                )
            )
            mutableCommands.value = Command.ShowSnackbar(snackbarDisplayModel).asEvent()
        }

        is app.paging.Failure -> onDomainError(
            failure = result.value,
            requestType = ThreadListViewModel.Action.HIDE_PINNED
        )
    }
}
