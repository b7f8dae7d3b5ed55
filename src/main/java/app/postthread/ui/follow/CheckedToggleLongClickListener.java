package app.postthread.ui.follow;

import android.view.View;

/**
 * Long click handler that unchecks the toggle of {@link RichContentHelper}
 * without consuming the long click.
 */
public class CheckedToggleLongClickListener implements View.OnLongClickListener {
    public final RichContentHelper owner;

    public CheckedToggleLongClickListener(RichContentHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.smileyButton.isChecked()) {
            owner.smileyButton.setChecked(false);
            if (!owner.suppressCallback) {
                owner.onToggleUnchecked();
            }
        }
        // Returning false leaves the long press unconsumed, so the view may still treat it as a
        // click. By then the toggle is already unchecked.
        return false;
    }
}
