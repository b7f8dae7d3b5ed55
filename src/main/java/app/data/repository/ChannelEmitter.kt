/*
 * Forwards each value it is asked to emit into the producer scope's channel by sending it.
 */
package app.data.repository

import app.paging.Loadable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class ChannelEmitter(private val channel: ProducerScope<Loadable<Any>>) : FlowCollector<Loadable<Any>> {
    override suspend fun emit(value: Loadable<Any>) {
        channel.send(value)
    }
}
