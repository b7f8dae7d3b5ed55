/*
 * Saves account or profile changes chosen by action. Action 40962 runs UserAuthSyncable with the
 * email, description and image fields. Any other action runs UserAccountSync, which also gets the
 * three password fields. The chosen syncable runs alone in a ChainedTask, and its status is put
 * into the bundle.
 */
package app.sync.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.sync.action.UserAccountSync;
import app.sync.action.UserAuthSyncable;
import com.pelnono.apps.android.api.sync.base.Syncable;
import startup.task.base.ChainedTask;
import app.tasks.runner.Loader;

public class EditProfileTask extends Loader {

    public int action;
    public String currentPassword;
    public String newPassword;
    public String newPasswordConfirmation;
    public String email;
    public String description;
    public String imagePath;
    public Uri imageUri;

    public EditProfileTask(Context context, Bundle input) {
        super(context, input);
    }

    /**
     * currentPassword, newPassword and newPasswordConfirmation reach a sync only in the
     * UserAccountSync branch. The 40962 branch passes null in their places.
     */
    @Override
    public Object loadInBackground() {

        // Every field is forwarded to UserAccountSync as read, so keys absent from the input
        // arrive as null. A missing "arg:action" arrives as 0, because getInt defaults to 0.
        // The profile form's save (40962: description and avatar) is UserAuthSyncable's action.
        Syncable r = action == 40962
                ? new UserAuthSyncable(context, action, null, null, null, email, false, null, null, description, imagePath, imageUri, null, null, null)
                : new UserAccountSync(context, action,
                 currentPassword, newPassword, newPasswordConfirmation, email, description, imagePath, imageUri);

        // Both branches are typed as Syncable, so one chain setup serves either of them.
        ChainedTask task = new ChainedTask(context, bundle);
        task.tasks.add(r);

        int status = task.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArguments(Bundle input) {

        this.action = input.getInt("arg:action");
        this.currentPassword = input.getString("arg:current_password");
        this.newPassword = input.getString("arg:new_password");
        this.newPasswordConfirmation = input.getString("arg:new_password_confirmation");
        this.email = input.getString("arg:email_address");
        this.description = input.getString("arg:description");
        this.imagePath = input.getString("arg:image_path");
        // getParcelable yields null when the key is absent. The path and the Uri are both
        // forwarded as they are.
        this.imageUri = input.getParcelable("arg:image_uri");
    }
}
