package app.logging

object LogDispatcher {
    val sinks = mutableListOf<LogSink>()
    var sinkArray = emptyArray<LogSink>()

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
