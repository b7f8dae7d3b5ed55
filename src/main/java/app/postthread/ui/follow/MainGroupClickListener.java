/*
 * Opens the group selection screen for the host fragment, passing the host's thread type id and
 * the currently stored main group id. The picked group comes back through the host's activity
 * result under the same request code that MainGroupPicker.onActivityResult handles.
 */
package app.postthread.ui.follow;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.app.activity.GroupSelectionActivity;

/**
 * Click listener that launches an activity to pick a main group.
 */
public final class MainGroupClickListener implements View.OnClickListener {
    public final MainGroupPicker owner;

    public MainGroupClickListener(MainGroupPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        MainGroupPicker owner = this.owner;
        Fragment host = owner.host;
        // The cast holds because MainGroupPicker requires its host to be a ThreadTypeProvider.
        long threadTypeId = ((MainGroupPicker.ThreadTypeProvider) host).getThreadTypeId();
        long currentMainGroupId = owner.mainGroupId;

        Intent i = new Intent(host.getActivity(), GroupSelectionActivity.class)
                .putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId)
                .putExtra("com.tippingcanoe.mydealz.extra:selected_main_group_id", currentMainGroupId);
        // Request code of the main group selection
        host.startActivityForResult(i, 22147);
    }
}
