package app.ui.popover;

import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final s.i.k.d gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ((s.i.k.d.b) this.gestureDetector.a).a.onTouchEvent(motionEvent);
        // Always returns true. Returning false on the down event would stop the detector from
        // seeing the rest of the gesture.
        return true;
    }

    public GestureTouchListener(s.i.k.d detector) {
        this.gestureDetector = detector;
    }
}
