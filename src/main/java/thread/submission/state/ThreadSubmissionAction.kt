/*
 * Actions the submission screen can emit: run a global navigation command, do nothing, or open a
 * thread's detail with its data.
 */
package thread.submission.state

import app.thread.display.ThreadListItem
import app.navigation.Command

sealed class ThreadSubmissionAction {
	data class Global(val command: Command): ThreadSubmissionAction()

	object Empty: ThreadSubmissionAction()

	data class OpenThreadDetail(val dataHolder: ThreadListItem.ThreadData): ThreadSubmissionAction()
}
