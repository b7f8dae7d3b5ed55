/*
 * Wires the main screen's extended floating action button. A click opens KeywordsActivity, and the
 * button extends when the motion layout completes a transition in its start state and shrinks in
 * any other state. A VisibilityViewModel shows or hides it. If the bottom bar is already laid out,
 * the transition listener is installed at once; otherwise it is installed after the bar's next
 * layout pass. The visibility observation is tied to the activity's lifecycle.
 */
package app.main.navigation

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelnono.apps.android.app.activity.KeywordsActivity
import app.navigation.VisibilityViewModel
import app.navigation.Visibility

class FloatingActionButtonDelegate(
    activity: AppCompatActivity,
    mainActivityFloatingActionButtonViewModel: VisibilityViewModel,
    view: ExtendedFloatingActionButton,
    bottomNavigationView: BottomNavigationView,
    mainMotionLayout: MotionLayout
) {

    /**
     * Exposed so the transition listeners and outside callers act on the same button instance.
     */
    val floatingActionButton = view

    init {
        // Each click builds a fresh intent, so no state is carried from one click to the next.
        view.setOnClickListener(OpenKeywordsClickListener(activity))

        // Wait for the layout to settle on final dimensions before using layout params or visibility constraints
        // for elements like FABs
        if (!ViewCompat.isLaidOut(bottomNavigationView) || bottomNavigationView.isLayoutRequested) {
            // One-shot listener that defers installing the transition listener until the bottom
            // bar has been measured and placed.
            bottomNavigationView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the listener runs only once; otherwise every later layout
                    // change would install another transition listener.
                    v.removeOnLayoutChangeListener(this)
                    val height = v.height
                    // setTransitionListener replaces the single listener slot of MotionLayout.
                    // Listeners registered with addTransitionListener keep receiving events
                    // alongside it.
                    mainMotionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                        override fun onTransitionChange(
                            motionLayout: MotionLayout,
                            startId: Int,
                            endId: Int,
                            progress: Float
                        ) {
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

                        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                            // Only a completion in the start state extends the button. A
                            // completion in the end state, or in any other state, shrinks it.
                            if (motionLayout.currentState == motionLayout.startState) {
                                floatingActionButton.extend()
                            } else {
                                floatingActionButton.shrink()
                            }
                        }
                    })
                }
            })
        } else {
            val height = bottomNavigationView.height
            // Same behaviour as the deferred branch, applied immediately because the bar's layout
            // is already settled.
            mainMotionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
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

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    if (motionLayout.currentState == motionLayout.startState) {
                        floatingActionButton.extend()
                    } else {
                        floatingActionButton.shrink()
                    }
                }
            })
        }

        // The observer only receives values while the activity is at least started, and it is
        // removed when the activity is destroyed.
        mainActivityFloatingActionButtonViewModel.actions.observe(activity, Observer<Visibility> { action ->
            if (action != null) {
                when (action) {
                    Visibility.SHOW -> {
                        // A repeated SHOW on a visible button does nothing, so it does not
                        // re-extend a button that a transition has shrunk.
                        if (floatingActionButton.visibility != View.VISIBLE) {
                            floatingActionButton.extend()
                            floatingActionButton.visibility = View.VISIBLE
                        }
                    }

                    Visibility.HIDE -> {
                        // GONE removes the button from layout as well as hiding it.
                        floatingActionButton.visibility = View.GONE
                    }
                }
            }
        })
    }

    private class OpenKeywordsClickListener(private val activity: AppCompatActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.startActivity(
                    KeywordsActivity.createIntent(activity)
            )
        }
    }
}
