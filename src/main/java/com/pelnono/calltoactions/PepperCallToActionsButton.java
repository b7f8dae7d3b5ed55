package com.pelnono.calltoactions;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * A button of a PepperCallToActionsLayout; checkable, so a follow button shows its followed
 * state.
 */
public class PepperCallToActionsButton extends MaterialButton {

    public PepperCallToActionsButton(Context context) {
        this(context, null);
    }

    public PepperCallToActionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckable(true);
    }
}
