/*
 * Either a global command to run, or a request to show the thread creation sheet for a given type.
 */
package app.threadlist

import app.navigation.Command
import app.deeplink.ThreadType

sealed class ThreadCreationEvent {
    data class Global(val command: Command) : ThreadCreationEvent()

    data class ShowThreadCreationBottomSheet(
        val threadType: ThreadType,
        val showAfterMssu: Boolean,
    ) : ThreadCreationEvent()
}
