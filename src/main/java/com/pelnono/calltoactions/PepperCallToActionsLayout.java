package com.pelnono.calltoactions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal row of call-to-action buttons in a screen header (follow, message, share, visit
 * site); the header shows it once its data is loaded.
 */
public class PepperCallToActionsLayout extends LinearLayout {

    public PepperCallToActionsLayout(Context context) {
        this(context, null);
    }

    public PepperCallToActionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
