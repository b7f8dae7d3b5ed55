/*
 * Dismisses a bottom sheet dialog the first time its own lifecycle stops, unregistering itself
 * first so it acts only once.
 */
package com.pelnono.presentation.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DismissOnStopObserver(private val dialog: BottomSheetDialogFragment) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun doOnStop() {
        dialog.lifecycle.removeObserver(this)
        // The state-loss variant avoids failing when dismissal comes after the fragment's state
        // was saved.
        dialog.dismissAllowingStateLoss()
    }
}
