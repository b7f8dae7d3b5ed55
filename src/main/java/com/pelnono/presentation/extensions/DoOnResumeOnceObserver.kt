/*
 * Runs an action on the first ON_RESUME only, removing itself first; callers must add it to the
 * same lifecycle they pass in.
 */
package com.pelnono.presentation.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DoOnResumeOnceObserver(
        private val lifecycle: Lifecycle,
        private val action: () -> Unit
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun doOnResume() {
        lifecycle.removeObserver(this)
        action()
    }
}
