package app.core.presentation

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.TextView

/**
 * Lets the window resize for the keyboard, so that the field and the bottom button of a form screen
 * stay above it. Called before the content view is set.
 */
fun configureWindow(activity: Activity) {
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

/**
 * Sets the drawables at the start and the end of the text (null clears one), and the padding
 * between them and the text.
 */
fun TextView.setDrawablesAndPadding(start: Drawable? = null, end: Drawable? = null) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null)
    compoundDrawablePadding = if (start != null || end != null) paddingStart else 0
}
