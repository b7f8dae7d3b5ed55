/*
 * Represents a check outcome as exactly two cases, so a when over CheckResult needs no else
 * branch.
 */
package app.check.result

import app.list.model.Destination2
import app.thread.navigation.ThreadNavigationResult

sealed class CheckResult {
    /**
     * Carries what a blocking screen shows; threads and both URLs may be null.
     */
    data class Invalid(
        val headerTitle: String,
        val imageUrl: String?,
        val title: String,
        val description: String,
        val threads: List<CriteriaThread>?,
        val firstButtonInfo: ThreadNavigationResult.ThreadNavigationAction,
        val secondButtonInfo: ThreadNavigationResult.ThreadNavigationAction,
        val screenViewPixelUrl: String?
    ) : CheckResult()

    data class Valid(
        val destination: Destination2
    ) : CheckResult()
}
