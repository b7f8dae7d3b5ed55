package app.core.common

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Lets the activity draw behind the status and navigation bars, which become transparent. Called
 * before setContentView, so the content view is laid out edge to edge from the start.
 */
fun Activity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}
