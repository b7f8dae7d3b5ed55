/*
 * Holds the bottom button's submit label together with a loading flag.
 */
package app.teldelor

data class MssuBottomButtonState(
    val submitLabel: MssuSubmitLabel,
    val loading: Boolean
)
