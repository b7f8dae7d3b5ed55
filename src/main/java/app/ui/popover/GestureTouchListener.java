/*
 * Touch listener that passes every event to a gesture detector and reports each one as consumed.
 */
package app.ui.popover;

import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final androidx.core.view.GestureDetectorCompat gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning true keeps the later events of a gesture coming to this view, which fling
        // detection needs.
        return true;
    }

    public GestureTouchListener(androidx.core.view.GestureDetectorCompat detector) {
        this.gestureDetector = detector;
    }
}
