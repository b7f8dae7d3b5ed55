/*
 * Posts a snackbar command, wrapped by asEvent, to the view model's global commands; the snackbar
 * says authentication is required and offers a log-in button.
 */
package app.threadlist

import android.view.View
import app.util.asEvent
import app.navigation.Command
import app.ui.display.SnackbarDisplayModel
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R

class SendUserNotAuthenticatedSuspend(
    private val viewModel: ThreadListViewModel,
    private val action: ThreadListViewModel.Action,
) {

    suspend operator fun invoke() {
        viewModel.globalCommands.setValue(
            Command.ShowSnackbar(
                SnackbarDisplayModel(
                    StringResource(R.string.snackbar_authentication_required),
                    0,
                    SnackbarDisplayModel.SnackbarButton(
                        StringResource(R.string.snackbar_action_log_in),
                        View.OnClickListener {
                            // The button's listener keeps the action given to this object and
                            // dispatches that same action again through the view model when
                            // tapped.
                            viewModel.dispatchActionSuspend(action)
                        }
                    ),
                )
            ).asEvent()
        )
    }
}
