/*
 * Executes Command objects against one screen's activity, fragment manager, lifecycle owner and
 * optional view, dispatching each variant of the sealed class to the matching navigator, router or
 * UI call. The nested factory keeps the shared navigator and router, so each screen only supplies
 * its own Android objects. A snackbar is skipped without error when the view is null.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.navigation2.AppNavigator
import app.navigation2.DestinationRouter
import app.resolveText
import app.showBottomSheet
import app.ui.util.showSnackbar
import com.pelnono.presentation.logout.LogoutActivity

class CommandHandler(
    val activity: Activity,
    val parentFragmentManager: FragmentManager,
    val viewLifecycleOwner: LifecycleOwner,
    val view: View?,
    val activityBridge: AppNavigator,
    val destinationUtilsBridge: DestinationRouter
) {
    /**
     * Logout is launched with this base context, not with the activity itself.
     */
    val context: Context = activity.baseContext

    /**
     * Logout resolves its text model against the base context and passes the result on as a plain
     * string.
     */
    fun execute(command: Command) {
        when (command) {
            Command.ShowLogin -> activityBridge.openHome(activity)
            Command.ShowHome -> activityBridge.openHistory(activity)
            is Command.ShowSnackbar -> view?.showSnackbar(command.snackbar)
            is Command.ShowBottomSheet -> parentFragmentManager.showBottomSheet(viewLifecycleOwner, command)
            is Command.Logout -> LogoutActivity.LogoutLauncher.launch(context, command.message.resolveText(context).toString())
            is Command.OpenDestination -> {
                val destinationInformation = command.destination.destinationInformation
                // This is true only when destinationInformation and its body are both non-null and
                // the body is non-empty.
                val isDestinationInformationNotEmpty = destinationInformation?.body?.isNotEmpty() == true
                // Only the destination, screen name, source and the computed flag vary here; the
                // other three booleans are always passed as false.
                destinationUtilsBridge.navigate(
                    activity,
                    false,
                    false,
                    command.destination,
                    command.screenName,
                    command.destinationSource,
                    isDestinationInformationNotEmpty,
                    false
                )
            }
        }
    }

    /**
     * Each create call builds a new handler that reuses the same navigator and router instances.
     */
    class CommandHandlerFactory(
        private val activityBridge: AppNavigator,
        private val destinationUtilsBridge: DestinationRouter
    ) {
        fun create(
            activity: Activity,
            parentFragmentManager: FragmentManager,
            viewLifecycleOwner: LifecycleOwner,
            view: View?
        ) = CommandHandler(
            activity, parentFragmentManager, viewLifecycleOwner, view, activityBridge, destinationUtilsBridge
        )
    }
}
