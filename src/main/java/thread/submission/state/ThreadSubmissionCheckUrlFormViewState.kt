/*
 * Immutable state of the URL check form. urlFieldError defaults to null when no error is passed.
 */
package thread.submission.state

import app.ui.display.TextModel

data class ThreadSubmissionCheckUrlFormViewState(
    val screenTitle: TextModel,
    val selectedTabIndex: Int,
    val headerTitle: TextModel,
    val description: TextModel,
    val urlFieldHint: TextModel,
    val urlFieldError: TextModel? = null,
    val shouldVoucherCodeFieldBeVisible: Boolean,
)
