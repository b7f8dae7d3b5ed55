/*
 * Opens the system share chooser for the thread in a GroupActivityBase, sending its linkId as
 * plain text and its titleText as the subject. If either value is null or empty, the click does
 * nothing.
 */
package app.presentation.activity;

import androidx.core.app.ShareCompat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tippingcanoe.mydealz.R;

public final class ThreadShareClickListener implements View.OnClickListener {
    public final GroupActivityBase activity;

    public ThreadShareClickListener(GroupActivityBase activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        GroupActivityBase activity = this.activity;
        if (!TextUtils.isEmpty(activity.titleText) && !TextUtils.isEmpty(activity.linkId)) {
            ShareCompat.IntentBuilder shareBuilder = new ShareCompat.IntentBuilder(activity);
            shareBuilder.setType("text/plain");

            shareBuilder.setText(activity.linkId);
            shareBuilder.setSubject(activity.titleText);

            Intent onlyIntent = shareBuilder.getIntent();
            String placeholder = activity.getString(R.string.share_with);
            // The single send intent is wrapped in a chooser so the user picks the target app,
            // with the share_with string as the chooser title.
            Intent chooser = Intent.createChooser(onlyIntent, placeholder);
            activity.startActivity(chooser);
        }
    }
}
