package app.presentation.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pelnono.apps.android.widget.CheckableImageButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate that reports the checkable and checked state of a {@link CheckableImageButton}.
 *
 * @see AccessibilityDelegateCompat
 * @see CheckableImageButton
 */
public class CheckableImageButtonAccessibilityDelegate extends AccessibilityDelegateCompat {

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
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // The base delegate initializes the event first; only then is the checked flag set from
        // the button's current state.
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setChecked(checkableButton.isChecked());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // Checkable comes from the button's checkable field and checked from isChecked(), and both
        // are read again on every call.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setCheckable(checkableButton.checkable);
        accessibilityNodeInfoCompat.setChecked(checkableButton.isChecked());
    }
}
