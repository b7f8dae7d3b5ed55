package app.teldelor

/**
 * Bundles screen data with its animation type and toolbar back-button state.
 */
data class AnimatedMssuScreenData(
    val mssuScreenData: MssuScreenData,
    val mssuAnimationType: MssuAnimationType,
    val mssuToolbarBackButtonEnabled: Boolean
)
