/*
 * Unchecks the owner's smiley toggle on click when it is checked, then notifies the owner unless
 * suppressCallback is set.
 */
package app.postthread.ui.follow;

import android.view.View;

/**
 * Click handler that unchecks the toggle of {@link RichContentHelper}.
 */
public class CheckedToggleClickListener implements View.OnClickListener {
    public final RichContentHelper owner;

    public CheckedToggleClickListener(RichContentHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // An already unchecked toggle is left alone and triggers no callback.
        if (owner.smileyButton.isChecked()) {
            owner.smileyButton.setChecked(false);
            if (!owner.suppressCallback) {
                owner.onToggleUnchecked();
            }
        }
    }
}
