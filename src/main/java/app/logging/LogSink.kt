/*
 * Base type for log outputs; each receives priority, tag, throwable, message.
 */
package app.logging

abstract class LogSink {
    abstract fun write(
            priority: Int,
            tag: String?,
            t: Throwable?,
            message: String
    )
}
