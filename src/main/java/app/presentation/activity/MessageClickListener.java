/*
 * Starts a conversation with the profile's user, passing both username and userId to
 * ConversationActivity. Taps do nothing while username is null or empty.
 */
package app.presentation.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;

public final class MessageClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;

    public MessageClickListener(UserProfileActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        UserProfileActivity activity = this.activity;
        if (!TextUtils.isEmpty(activity.username)) {
            ConversationActivity.startConversation(activity, activity.username, activity.userId);
        }
    }
}
