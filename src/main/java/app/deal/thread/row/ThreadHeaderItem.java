/*
 * ClickableRowBinder for GapHolder rows that passes its listener and text straight to the
 * superclass.
 */
package app.deal.thread.row;

import app.ui.viewholders.GapHolder;

public class ThreadHeaderItem extends ClickableRowBinder<GapHolder, ClickableRowBinder.ClickableRowListener> {

    public ThreadHeaderItem(ClickableRowListener clickableRowListener, String text) {
        super(clickableRowListener, text);
    }
}
