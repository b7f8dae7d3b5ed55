/*
 * Opens the system share chooser for the profile shown in UserProfileActivity, sending its linkId
 * as plain text and the username as the subject. If either value is null or empty, the click does
 * nothing.
 */
package app.presentation.activity;

import androidx.core.app.ShareCompat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.tippingcanoe.mydealz.R;

public final class ShareClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;

    public ShareClickListener(UserProfileActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        UserProfileActivity activity = this.activity;
        if(!TextUtils.isEmpty(activity.username) && !TextUtils.isEmpty(activity.linkId)) {
            ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(activity);
            shareBuilder.setType("text/plain");

            shareBuilder.setText(activity.linkId);
            shareBuilder.setSubject(activity.username);

            Intent onlyIntent = shareBuilder.getIntent();
            String placeholder = activity.getString(R.string.share_with);
            // The single send intent is wrapped in a chooser so the user picks the target app,
            // with the share_with string as the chooser title.
            Intent chooser = Intent.createChooser(onlyIntent, placeholder);
            activity.startActivity(chooser);
        }
    }
}
