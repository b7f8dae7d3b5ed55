/*
 * On click, runs the fragment view model's save coroutine through that view model's launch.
 */
package app.zalletor

import android.view.View

class SaveButtonClickListener(private val fragment: UserPrivacyChoicesOptionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel
        viewModel.launch { viewModel.saveChoicesCoroutine() }
    }
}
