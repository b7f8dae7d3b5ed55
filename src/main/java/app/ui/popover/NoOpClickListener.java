/*
 * Shared click listener that does nothing; AutoDismissPopover sets it so the card consumes taps.
 */
package app.ui.popover;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
