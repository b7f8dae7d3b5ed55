package app.main.navigation

import android.os.Bundle
import androidx.constraintlayout.motion.widget.MotionLayout
import com.pelnono.apps.android.presentation.BottomItem
import com.tippingcanoe.mydealz.R

/**
 * Picks the motion scene for the selected bottom item. A(0) waits until a running transition
 * completes.
 */
class MainMotionLayoutDelegate(
    view: MotionLayout,
    initialBottomItem: BottomItem,
    savedInstanceState: Bundle?
) {

    private val motionLayout = view
    /**
     * Set while an A(0) call waits for the current transition to complete, and cleared once it is
     * applied.
     */
    private var isTransitionPending = false
    var currentBottomItem: BottomItem? = null

    init {
        // Added rather than set, so it coexists with the listener from
        // FloatingActionButtonDelegate.
        view.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                // Do nothing.
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                // Do nothing.
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                startId: Int,
                isForward: Boolean,
                progress: Float
            ) {
                // Do nothing.
            }

            // Any completed transition applies the waiting A(0) once and clears the flag.
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                if (isTransitionPending) {
                    isTransitionPending = false
                    this@MainMotionLayoutDelegate.motionLayout.loadLayoutDescription(0)
                }
            }
        })

        // On first creation, initialize the state to match the given bottom item
        updateSceneForItem(
            savedInstanceState?.getBundle("state:main_motion_layout_delegate")
                ?.getParcelable<BottomItem>("state:current_bottom_item") ?: initialBottomItem
        )
    }

    fun resetProgress() {
        // Posted, so it runs later on the UI thread instead of during the caller's current work.
        motionLayout.post {
            motionLayout.progress = 0f
        }
    }

    fun updateSceneForItem(item: BottomItem) {
        // Applied at once whatever the progress. isTransitionPending is cleared here, so a
        // later completion does not apply A(0).
        if (item is BottomItem.Home || item is BottomItem.Profile) {
            motionLayout.loadLayoutDescription(R.xml.scene_main_activity)
            isTransitionPending = false
        } else if (item == BottomItem.Notifications || item is BottomItem.Inbox || item == BottomItem.Search) {
            // If the transition is at its start, apply immediately,
            // otherwise wait for the transition to finish.
            if (motionLayout.progress == 0f) {
                motionLayout.loadLayoutDescription(0)
                isTransitionPending = false
            } else {
                // Items outside both groups change neither the scene nor this flag.
                isTransitionPending = true
            }
        }
    }
}
