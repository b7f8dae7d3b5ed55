@file:JvmName("ThreadListBindings")

package app.threadlist

import app.di.AppGraph
import app.image.binding.InstanceInfoFormatter

/**
 * Binds what the thread list screen injects into the app's graph and the app can make now: the
 * card date formatter's factory. Called once, after AppGraph.init.
 */
fun bindThreadList() {
    AppGraph.bind(InstanceInfoFormatter.InstanceInfoFormatterFactory::class.java) { InstanceInfoFormatter.InstanceInfoFormatterFactory() }
}
