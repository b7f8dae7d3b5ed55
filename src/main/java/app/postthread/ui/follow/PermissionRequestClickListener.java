package app.postthread.ui.follow;

import android.Manifest;
import android.view.View;

/**
 * Click handler that triggers the permission request flow when a permission rationale is shown
 */
public class PermissionRequestClickListener implements View.OnClickListener {
    public final ImagePickerDelegate owner;

    public PermissionRequestClickListener(ImagePickerDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Request code 56 matches the direct request in ImagePickerDelegate.showImageChoices, so
        // both paths end in the same permission result.
        owner.fragment.requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                56);
    }
}
