package com.pelnono.presentation.thread

import com.pelnono.presentation.common.list.ThreadListAdapterModel
import r.r.s_2

/**
 * Observes loaded thread list results and hands them to the adapter.
 *
 * @property fragment fragment showing the thread list
 * @property adapterModel adapter model to present the result to
 */
internal class ThreadListLoadObserver<T>(val fragment: ThreadListFragment,
                                         val adapterModel: ThreadListAdapterModel
                                     ) : s_2<T> {
    override fun a(value: T) {
        // Every value must be a ThreadListResult; any other type throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val result = value as ThreadListResult
        adapterModel.isLoading = false
        // Each delivered result builds a new item listener bound to this observer.
        adapterModel.adapter.setItems(result.items, ThreadListItemListener(this))
    }
}
