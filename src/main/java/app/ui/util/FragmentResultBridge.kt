package app.ui.util

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener

/**
 * Passes the fragment result for [requestKey] to [resultCallback] and then clears
 * the result listener for that key.
 */
internal class FragmentResultBridge(
    private val fragment: FragmentActivity,
    private val requestKey: String,
    private val resultCallback: (Bundle) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Results for other keys are ignored and keep the listener registered.
        if (requestKey != this.requestKey) return

        resultCallback(result)
        // The listener is cleared after the callback, so it handles at most one result for this
        // key.
        fragment.supportFragmentManager.clearFragmentResultListener(this.requestKey)
    }
}
