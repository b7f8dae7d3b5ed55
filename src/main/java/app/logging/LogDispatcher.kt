package app.logging

object LogDispatcher {
    val sinks = mutableListOf<LogSink>()
    var sinkArray = emptyArray<LogSink>()

    /** The dispatcher itself, under the names its callers read it by. */
    @JvmField
    val instance: LogDispatcher = this

    @JvmField
    val CURRENT: LogDispatcher = this

    @JvmStatic
    fun getInstance(): LogDispatcher = this

    fun dispatch(
            priority: Int,
            tag: String?,
            t: Throwable?,
            message: String
    ) {
        // Only sinkArray is read here, so sinks left out of it receive nothing.
        sinkArray.forEach { it.write(priority, tag, t, message) }
    }

}
