/*
 * Events that start either a remote check or a full thread submission. Each event carries the
 * user's pre-filled fields.
 */
package thread.submission.state

import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields

sealed class ThreadSubmissionEvent {
	data class StartRemoteCheck(
		val preFilledFields: ThreadSubmissionUserPreFilledFields
	): ThreadSubmissionEvent()

	data class StartFullThreadSubmission(
		val preFilledFields: ThreadSubmissionUserPreFilledFields
	): ThreadSubmissionEvent()
}
