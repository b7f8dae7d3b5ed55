/*
 * Feeds choice-loading state into the options list: loading shows one placeholder row, while
 * loaded shows the choices and then enables and reveals the save button.
 */
package app.zalletor

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter

class OptionsStateObserver<T>(
    private val adapter: DelegatingListAdapter<ListItem>,
    private val saveButton: Button
) : Observer<T> {
    override fun onChanged(state: T) {
        // The cast throws ClassCastException for any emitted value that is not a ChoicesState,
        // whatever T is.
        when (val choicesState = state as ChoicesState) {
            is ChoicesState.Loading -> adapter.submitList(listOf(EmptyViewState.LoadingEmptyState))
            is ChoicesState.Loaded -> {
                adapter.submitList(choicesState.userPrivacyChoices)
                saveButton.apply {
                    isEnabled = true
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
