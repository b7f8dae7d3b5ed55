/*
 * Image button that keeps a checked flag, adds android state_checked to its drawable state while
 * checked, and announces changes to accessibility services through a delegate. setChecked updates
 * the flag, refreshes the drawable state (which calls onCreateDrawableState) and sends an
 * accessibility event, and toggle goes through setChecked.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;

import app.presentation.accessibility.CheckableImageButtonAccessibilityDelegate;

/**
 * Image button with a checked state (e.g. the smiley toggle of an editor); the state is shown
 * through android:state_checked in its drawables and announced by accessibility services.
 */
public class CheckableImageButton extends AppCompatImageButton implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    /**
     * While false, setChecked and toggle leave the state unchanged.
     */
    public boolean checkable = true;
    private boolean checked;

    public CheckableImageButton(Context context) {
        this(context, null);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        // Uses the appcompat image button style so the default button look applies.
        this(context, attrs, androidx.appcompat.R.attr.imageButtonStyle);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setAccessibilityDelegate(this, new CheckableImageButtonAccessibilityDelegate(this));
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current value does nothing, so no redundant redraw or event is sent.
        if (checkable && this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates can append the checked state into the
        // array.
        if (checked) {
            return View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + CHECKED_STATE.length), CHECKED_STATE);
        }
        return super.onCreateDrawableState(extraSpace);
    }
}
