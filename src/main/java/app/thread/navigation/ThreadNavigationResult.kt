/*
 * Represents the outcome of checking a thread link: Valid holds the destination to open, while
 * Invalid holds the content of an explanatory screen with two action buttons, each either Cancel
 * or NavigateToDestination, both carrying label text and an optional click pixel URL.
 */
package app.thread.navigation

import app.feed.model.RegulationModel
import app.thread.Post

sealed class ThreadNavigationResult {

    data class Valid(
        val destination: RegulationModel
    ) : ThreadNavigationResult()

    /**
     * The internal constructor keeps creation of Invalid inside this module.
     */
    data class Invalid internal constructor(
        val headerTitle: String,
        val imageUrl: String?,
        val title: String,
        val description: String,
        val threads: List<Post>?,
        val firstButtonInfo: ThreadNavigationAction,
        val secondButtonInfo: ThreadNavigationAction,
        val screenViewPixelUrl: String?
    ) : ThreadNavigationResult()

    sealed class ThreadNavigationAction {
        abstract val text: String
        abstract val onClickPixelUrl: String?

        data class Cancel(
                override val text: String,
                override val onClickPixelUrl: String?
        ) : ThreadNavigationAction()

        data class NavigateToDestination(
                override val text: String,
                val destination: RegulationModel,
                override val onClickPixelUrl: String?
        ) : ThreadNavigationAction()

        companion object
    }
}
