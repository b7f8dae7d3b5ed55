/*
 * Asks for confirmation through a display command when the shared unsubscribe item is showing, and
 * otherwise toggles the subscription at once.
 */
package app.lorlaza

import app.ui.display.DisplayCommand

suspend fun LorlazaViewModel.onNotificationsSubscriptionToggleRequested() {
  if (menuItem.value == MenuItem.UnsubscribeMenuItem.instance) {
    displayCommands.emit(DisplayCommand.DisplayConfirmationDialogCommand(4))
  } else {
    toggleNotificationsSubscription()
  }
}
