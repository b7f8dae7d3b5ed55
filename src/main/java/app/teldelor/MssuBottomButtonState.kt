package app.teldelor

/**
 * Bottom submit button label contents plus whether it shows loading.
 */
data class MssuBottomButtonState(
    val mssuSubmitLabel: MssuSubmitLabel,
    val loading: Boolean
)
