/*
 * Closed set of UI actions a screen can request; CommandHandler maps each variant to a navigation,
 * snackbar, bottom sheet or logout call.
 */
package app.navigation

import android.os.Bundle
import app.ui.display.SnackbarDisplayModel
import app.ui.display.TextModel
import com.pelnono.presentation.model.Destination

sealed class Command {
    object ShowLogin : Command()
    object ShowHome : Command()

    data class ShowBottomSheet(
        val menuResId: Int,
        val headerTitleResId: Int,
        val headerSubtitleResId: Int? = null,
        val resultListener: (requestKey: String, result: Bundle) -> Unit
    ) : Command()

    data class ShowSnackbar(val snackbar: SnackbarDisplayModel) : Command()

    data class Logout(
        val message: TextModel
    ) : Command()

    /**
     * destinationSource and screenName are forwarded unchanged to the destination router.
     */
    data class OpenDestination(
        val destination: Destination,
        val destinationSource: String,
        val screenName: String,
    ) : Command()
}
