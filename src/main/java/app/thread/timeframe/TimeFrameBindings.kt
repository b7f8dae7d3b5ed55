@file:JvmName("TimeFrameBindings")

package app.thread.timeframe

import app.di.AppGraph
import app.dispatch.DispatcherProvider
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.ItemDiffCallback

/**
 * Binds what the time-frame sheet injects into the app's graph: its two row delegate factories,
 * the list adapter builder and its view model. Called once, after AppGraph.init.
 */
fun bindTimeFrameSheet() {
    AppGraph.bind(TimeFrameDelegate.TimeFrameDelegateFactory::class.java) { TimeFrameDelegate.TimeFrameDelegateFactory() }
    AppGraph.bind(TimeFrameHeaderDelegate.TimeFrameHeaderDelegateFactory::class.java) { TimeFrameHeaderDelegate.TimeFrameHeaderDelegateFactory() }
    AppGraph.bind(DelegatingListAdapter.Builder::class.java) { DelegatingListAdapter.Builder<ListItem>(ItemDiffCallback()) }
    AppGraph.bindViewModel(TimeFrameViewModel::class.java) { TimeFrameViewModel(AppGraph.get(DispatcherProvider::class.java)) }
}
