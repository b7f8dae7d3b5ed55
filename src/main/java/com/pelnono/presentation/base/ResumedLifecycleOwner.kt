/*
 * Gives observers a lifecycle that is STARTED only while the observed lifecycle is resumed and
 * falls back to CREATED when it pauses. Construction alone registers it on the observed lifecycle,
 * and on destroy it drops its observers from the given LiveData.
 */
package com.pelnono.presentation.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent

/**
 *  A LifecycleOwner tied to another LifecycleOwner, but only active while in a state of Resumed.
 */
class ResumedLifecycleOwner(
    lifecycleToObserve: Lifecycle,
    private val liveDataToClean: LiveData<*>
) : LifecycleOwner, LifecycleObserver {

    /**
     * The registry starts in INITIALIZED and is moved only by the two handlers below, so a
     * LiveData observed with this owner is active only between resume and pause.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        lifecycleToObserve.addObserver(this)
    }

    /**
     * The registry itself never reaches DESTROYED, so LiveData would not clear these observers on
     * its own.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() = liveDataToClean.removeObservers(this)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startListening() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopListening() = lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
}
