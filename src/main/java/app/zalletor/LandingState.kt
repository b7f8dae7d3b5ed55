/*
 * Lists landing-screen outcomes; only Exit carries data, saying whether to confirm and whether
 * choices were saved.
 */
package app.zalletor

sealed class LandingState {
    object Back : LandingState()

    object AcceptAll : LandingState()

    data class Exit(
        val shouldAskForConfirmation: Boolean,
        val haveUserChoicesBeenSaved: Boolean
    ) : LandingState()

    object Customize : LandingState()
}
