/*
 * Popover variant without animations that stays until the user acts. Its end button runs the
 * caller's action and removes the view, and a mostly horizontal fling on the view also removes it.
 */
package app.ui.popover;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tippingcanoe.mydealz.R;

public class DismissablePopover extends BasePopover {
    public DismissablePopover(LayoutInflater layoutInflater) {
        super(layoutInflater, null, null);
    }

    public final void setupActionButton(ViewGroup viewGroup, View popoverView, String buttonText, OnActionListener onActionListener) {
        Button button = (Button) popoverView.findViewById(R.id.multi_purpose_card_end_button);
        button.setText(buttonText);
        // This listener accepts a null onActionListener and still removes the view.
        button.setOnClickListener(new ActionDismissClickListener(onActionListener, popoverView, viewGroup));
        final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            // A mostly horizontal fling dismisses the popover.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float coordinateX, float coordinateY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float displacementX = e1.getX() - e2.getX();
                float displacementY = Math.abs(e1.getY() - e2.getY());
                // The horizontal travel must be more than five times the vertical travel, in
                // either direction. For example, a 120 px swipe with 20 px of vertical drift
                // dismisses (120 > 100), but 120 px with 30 px does not (120 < 150).
                if (displacementX > 5.0f * displacementY || displacementX < displacementY * -5.0f) {
                    viewGroup.removeView(popoverView);
                }
                // Returns true for any fling that has both events, even when it did not dismiss.
                return true;
            }
        };
        androidx.core.view.GestureDetectorCompat gestureDetector = new androidx.core.view.GestureDetectorCompat(viewGroup.getContext(), gestureListener);
        // Every touch on the popover goes to the detector through GestureTouchListener.
        popoverView.setOnTouchListener(new GestureTouchListener(gestureDetector));
    }

    @Override
    public int getPopoverId() {
        return R.id.dismissable_popover;
    }

    /**
     * Receives the clicked view when the action button is pressed.
     */
    public interface OnActionListener {
        void onAction(View view);
    }
}
