package app.presentation.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pelnono.presentation.widget.CheckableImageButton;

import s.i.k.z.b;

/**
 * Accessibility delegate that reports the checkable and checked state of a {@link CheckableImageButton}.
 *
 * @see s.i.k.a
 * @see CheckableImageButton
 */
public class CheckableImageButtonAccessibilityDelegate extends s.i.k.a {

    public final CheckableImageButton checkableButton;

    /**
     * Creates a delegate for the given button.
     *
     * @param checkableButton Button used by this delegate
     */
    public CheckableImageButtonAccessibilityDelegate(CheckableImageButton checkableButton) {
        this.checkableButton = checkableButton;
    }

    @Override
    public void c(View view, AccessibilityEvent accessibilityEvent) {
        // The base delegate initializes the event first; only then is the checked flag set from
        // the button's current state.
        a_4.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setChecked(checkableButton.isChecked());
    }

    @Override
    public void d(View view, b accessibilityNodeInfoCompat) {
        // Checkable comes from the button's checkable field and checked from isChecked(), and both
        // are read again on every call.
        a_4.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
        accessibilityNodeInfoCompat.a.setCheckable(checkableButton.checkable);
        accessibilityNodeInfoCompat.a.setChecked(checkableButton.isChecked());
    }
}
