package app.teldelor.model

/**
 * What a move in the sign-up and login flow leads to: a step with the next screen, a navigation
 * out of the flow, or nothing when the move did not run.
 */
sealed class MssuOutcome

/** The move did not run, because another move of the flow was still running. */
object NoOutcome : MssuOutcome()

/**
 * The flow is left: [close] is true when it ends (a confirmation was reached), false when the user
 * went back from its first screen.
 */
data class MssuNavigation(val close: Boolean) : MssuOutcome()

/**
 * The screen shown at position [index] of the flow, with the entries the user made so far.
 */
data class MssuStep(
    val index: Int,
    val screen: MssuScreen,
    val formState: FormState
) : MssuOutcome()
