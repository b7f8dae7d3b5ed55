/*
 * Pairs screen data with its entry animation and back-button enabled flag.
 */
package app.teldelor

data class AnimatedMssuScreenData(
    val screenData: MssuScreenData,
    val animationType: MssuAnimationType,
    val toolbarBackButtonEnabled: Boolean
)
