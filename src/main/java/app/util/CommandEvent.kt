package app.util

import app.navigation.Command
import app.threadlist.ThreadListCommand
import app.threadlist.toCommand

/** An app-wide command as the one-time event a thread list's command channel carries to its screen's handler. */
fun Command.asEvent(): ThreadListCommand = toCommand()
