/*
 * Passes every fragment result, with its request key, to one callback without filtering keys.
 */
package app.ui.util

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class FragmentResultForwarder(
    private val callback: (String, Bundle) -> Unit
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        callback(requestKey, result)
    }
}
