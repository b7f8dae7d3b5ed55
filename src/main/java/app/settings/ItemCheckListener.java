/*
 * Click handler for the rows of a multi-choice notification channel dialog. It flips the clicked
 * row's flag in the dialog fragment's checkedItems array, mirrors it on the row view and sets
 * preferenceChanged. Row 0 acts as a master switch: turning it off clears every other flag, and
 * each master click enables or disables the visible rows after it.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

public final class ItemCheckListener implements AdapterView.OnItemClickListener {

    public final PepperNotificationsPreferenceFragment.NotificationChannelDialogFragment state;
    public final AlertDialog dialog;

    public ItemCheckListener(PepperNotificationsPreferenceFragment.NotificationChannelDialogFragment state, AlertDialog dialog) {
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PepperNotificationsPreferenceFragment.NotificationChannelDialogFragment state = this.state;
        AlertDialog dialog = this.dialog;
        // item is the new state, the inverse of the stored flag for this position.
        boolean item = !state.checkedItems[position];
        // the first item enables or disables all other items
        if (position == 0) {
            // Clears the flags of every row, including rows scrolled out of view that have no
            // child view to update.
            if (!item) {
                int index = 1;
                for (int length = state.checkedItems.length; index < length; ++index) {
                    state.checkedItems[index] = false;
                }
            }

            // Visible rows after the first are enabled only while the master is on. They are
            // unchecked when it goes off.
            ListView list = dialog.getListView();
            int first = list.getFirstVisiblePosition();
            // Child 0 is the master row only when the list is at the top, so it is skipped then;
            // scrolled so row 3 is first visible, child 0 is row 3 and is handled too.
            int i = first == 0 ? 1 : 0;
            for (int count = list.getChildCount(); i < count; ++i) {
                CheckedTextView checkedTextView = (CheckedTextView) list.getChildAt(i);
                if (!item) {
                    state.checkedItems[position] = false;
                    checkedTextView.setChecked(false);
                }

                checkedTextView.setEnabled(item);
            }
        }

        // Written after the loop, so the master's own flag ends equal to item even though the loop
        // set it false.
        state.checkedItems[position] = item;
        ((CheckedTextView) view).setChecked(item);
        state.preferenceChanged = true;
    }
}
