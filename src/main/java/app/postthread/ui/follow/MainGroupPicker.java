package app.postthread.ui.follow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import app.content.editor.EmptyViewFragment;
import app.ixdetix.DestinationIntents;
import com.tippingcanoe.mydealz.R;

/**
 * Class that consumes a view that has the main group picker UI.
 * This encapsulates the logic of validating which main group is picked or not
 * and displays an error if no main group is picked.
 *
 * To use this:
 * <li>create the layout and add the TextView with id `R.id.post_thread_main_group`</li>
 * <li>Implement onActivityResult(requestCode, resultCode, data) → mainGroupPicker.onActivityResult(requestCode, resultCode, data)</li>
 * <li>
 *     Check whether your data is valid:
 *     <code>if (data.hasMainGroup()) // valid else invalid and display error.</code> and/or
 * </li>
 * <li>
 *     Save it to a bundle
 *     <code>data.saveIfValid(outBundle)</code>
 * </li>
 */
public class MainGroupPicker<T extends EmptyViewFragment & MainGroupPicker.ThreadTypeProvider> {
    public final T host;

    public long mainGroupId; // mandatory
    public String mainGroupName;
    public TextView mainGroupView;

    /**
     * The host's view must already exist, since the TextView is looked up here. Any mainGroupId
     * below 0 means no group has been picked yet.
     */
    public MainGroupPicker(T host, long mainGroupId) {
        this.host = host;
        this.mainGroupId = mainGroupId;
        mainGroupView = host.getView().findViewById(R.id.post_thread_main_group);
        final Drawable mainGroupDrawable = DestinationIntents.getDrawable(host.requireContext(), R.drawable.ic_groups_24dp);
        mainGroupView.setCompoundDrawablesWithIntrinsicBounds(mainGroupDrawable, null, null, null);
        mainGroupView.setOnClickListener(new MainGroupClickListener(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code of the main group selection
            case 22147: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Resets the color only when no group was set, which undoes the error
                        // color applied by saveIfValid.
                        if (!hasMainGroup()) {
                            mainGroupView.setTextColor(host.requireContext().getColor(R.color.post_thread_non_editable_field_text));
                        }

                        // A missing extra reads as 0, which hasMainGroup counts as valid.
                        mainGroupId = extras.getLong("com.tippingcanoe.mydealz.extra:selected_main_group_id");

                        mainGroupName = extras.getString("com.tippingcanoe.mydealz.extra:selected_main_group_name");
                        mainGroupView.setText(mainGroupName);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 0 is a valid id. Only negative values mean no group.
     */
    public boolean hasMainGroup() {
        return mainGroupId > -1;
    }

    /**
     * @param outBundle The bundle object that the caller needs to save the data in
     * @return <code>true</code> if the caller has a valid main group id, which is also set in the given outBundle
     * <code>false</code> if the caller hasn't a valid main group id to save, an error is shown on the UI
     */
    public boolean saveIfValid(Bundle outBundle) {
        if (hasMainGroup()) {
            outBundle.putLong("arg:main_group_id", mainGroupId);
            return true;
        } else {
            // The error text replaces the group name in the view, and the error color stays until
            // a group is picked.
            mainGroupView.setText(R.string.post_deal_discussion_thread_error_main_group);
            mainGroupView.setTextColor(host.requireContext().getColor(R.color.post_thread_error_text));
            return false;
        }
    }

    public interface ThreadTypeProvider {
        long getThreadTypeId();
    }
}
