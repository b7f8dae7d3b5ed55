/*
 * View extensions that show a styled balloon anchored below the view, raise the soft keyboard for
 * it, and show a snackbar from a display model. Text is resolved against the view's context in
 * each case. If a snackbar cannot find a parent container, the error is logged along with the
 * activity's fragment states instead of crashing.
 */
package app.ui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import app.resolveText
import app.ui.display.BalloonDisplayModel
import app.ui.display.SnackbarDisplayModel
import com.google.android.material.snackbar.Snackbar
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.createBalloon
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayCircle
import com.tippingcanoe.mydealz.R
import app.logging.logError
import timber.log.Timber

fun View.showBalloon(displayModel: BalloonDisplayModel) {
    val balloonTextSize = 14F
    val padding = 12
    val margin = 4
    val radius = 4F
    val iconSize = 32
    val iconSpace = 12
    val overlayColorResId = R.color.dialog_background_stable
    val textColorResId = android.R.color.white
    val backgroundColorResId = R.color.secondary
    val arrowSize = 10
    // This holds a dimension resource id, not a pixel value.
    val radiusOverlay = R.dimen.onboarding_overlay_radius

    val balloon = createBalloon(context) {
        setArrowSize(arrowSize)
        setWidth(BalloonSizeSpec.WRAP)
        setHeight(BalloonSizeSpec.WRAP)

        setPaddingLeft(padding)
        setPaddingTop(padding)
        setPaddingRight(padding)
        setPaddingBottom(padding)

        setMarginLeft(margin)
        setMarginTop(margin)
        setMarginRight(margin)
        setMarginBottom(margin)

        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)

        setCornerRadius(radius)
        setText(displayModel.text.resolveText(context))
        setTextSize(balloonTextSize)
        setTextColorResource(textColorResId)

        setIconSpace(iconSpace)
        setIconWidth(iconSize)
        setIconHeight(iconSize)
        setIconDrawableResource(displayModel.image.resId)

        // The model's onDismiss, if any, runs however the balloon closes, and clicking it or
        // showing it again also dismisses it.
        setOnBalloonDismissListener { displayModel.onDismiss?.invoke() }
        setDismissWhenShowAgain(true)
        setDismissWhenClicked(true)

        setBackgroundColorResource(backgroundColorResId)
        setBalloonAnimation(BalloonAnimation.OVERSHOOT)
        setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
        // A fading overlay dims the screen around a circular highlight of the overlay radius.
        setIsVisibleOverlay(true)
        setOverlayColorResource(overlayColorResId)
        setOverlayShape(BalloonOverlayCircle(radiusOverlay))
    }

    // The balloon appears below this view with no offset, and ALIGN_ANCHOR lines its arrow up with
    // the view.
    balloon.showAlignBottom(
            xOff = 0,
            yOff = 0,
            anchor = this
    )
}

fun View.showKeyboard() {
    // If the context or the service lookup yields nothing, the call is skipped.
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
        as? InputMethodManager
    // SHOW_IMPLICIT makes an implicit request, which the system may decline.
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.showSnackbar(displayModel: SnackbarDisplayModel) {
    // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for this
    // view, which is caught below.
    try {
        Snackbar
            .make(
                this,
                displayModel.text.resolveText(context),
                displayModel.duration
            )
            .apply {
                // An action button is added only when the model has one.
                displayModel.actionButton?.let { action ->
                    setAction(
                        action.text.resolveText(context),
                        action.onClick
                    )
                }
                show()
            }
    } catch (e: IllegalArgumentException) {

        // If the context is not a FragmentActivity, the log carries null for both the activity and
        // the fragment list.
        val rootActivity = context as? FragmentActivity
        val fragmentsText = rootActivity?.supportFragmentManager?.fragments
            ?.joinToString(separator = "\n") {
                "$it visible:${it.isVisible} hidden:${it.isHidden} added:${it.isAdded} removing:${it.isRemoving}"
            }

        Timber.logError(
            "ViewExtensions",
            "Could not find a suitable parent container to show a snackbar.\n " +
                rootActivity + " \n " + fragmentsText
        )
    }
}
