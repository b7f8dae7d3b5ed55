package app.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

/**
 * Toggles rows in the channel dialog. Row 0 is a master switch for all other rows.
 */
public final class ItemCheckListener implements AdapterView.OnItemClickListener {

    public final PepperNotificationsPreferenceFragment.NotificationChannelDialogFragment state;
    public final s.b.c.e dialog;

    public ItemCheckListener(PepperNotificationsPreferenceFragment.NotificationChannelDialogFragment state, s.b.c.e dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PepperNotificationsPreferenceFragment.NotificationChannelDialogFragment state = this.state;
        s.b.c.e dialog = this.dialog;
        boolean item = !state.checkedStates[position];
        // the first item enables or disables all other items
        if (position == 0) {
            // Turning the master off clears every other saved state. Turning it on keeps earlier
            // states but makes the rows usable again.
            if (!item) {
                int index = 1;
                for (int length = state.checkedStates.length; index < length; ++index) {
                    state.checkedStates[index] = false;
                }
            }

            // Rows from child index 1 on are enabled only while the master is on. They are
            // unchecked when it goes off.
            ListView list = dialog.c.g;
            int i = 1;
            for (int count = list.getCount(); i < count; ++i) {
                CheckedTextView checkedTextView = (CheckedTextView) list.getChildAt(i);
                if (!item) {
                    state.checkedStates[position] = false;
                    checkedTextView.setChecked(false);
                }

                checkedTextView.setEnabled(item);
            }
        }

        state.checkedStates[position] = item;
        ((CheckedTextView) view).setChecked(item);
        // Marks the dialog as having user edits.
        state.changed = true;
    }
}
