/*
 * Holds the privacy-choices list state: Loading carries one loading placeholder row by default,
 * and Loaded carries the real rows, which may be empty.
 */
package app.zalletor

import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem

sealed class ChoicesState {
    abstract val userPrivacyChoices: List<ListItem>
    data class Loading(
        override val userPrivacyChoices: List<ListItem> =
            listOf(EmptyViewState.LoadingEmptyState)
    ) : ChoicesState()

    data class Loaded(
        override val userPrivacyChoices: List<ListItem>
    ) : ChoicesState()
}
