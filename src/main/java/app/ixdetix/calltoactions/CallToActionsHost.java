package app.ixdetix.calltoactions;

import com.pelnono.calltoactions.PepperCallToActionsLayout;

/**
 * A screen that shows a row of call-to-action buttons under its header.
 */
public interface CallToActionsHost {
    PepperCallToActionsLayout getCallToActionsLayout();
}
