package app.ui.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.settings.SwitchChangeListener;

import com.pelnono.apps.android.widget.TwoPartSwitchPreference;

/**
 * Opens the system notification settings for the channel that matches the clicked preference's
 * key. The settings screen is launched from the fragment held by the preference's listener.
 */
public final class NotificationChannelClickListener implements View.OnClickListener {
    public final TwoPartSwitchPreference preference;

    public NotificationChannelClickListener(final TwoPartSwitchPreference mSwitchChangeListener) {
        this.preference = mSwitchChangeListener;
    }

    @Override
    public final void onClick(View view) {

        TwoPartSwitchPreference.Listener mSwitchChangeListener = this.preference.listener;

        // Without a listener there is no fragment to start the activity from, so the click is
        // ignored.
        if (mSwitchChangeListener != null) {

            String key = this.preference.getKey();

            // The listener must be a SwitchChangeListener. Any other implementation fails this
            // cast with a ClassCastException.
            SwitchChangeListener switchChangeListener = (SwitchChangeListener) mSwitchChangeListener;

            Fragment fragment = switchChangeListener.fragment;

            String channelID = null;
            // Each known key maps to its own channel id. Any other key, including the team-chosen
            // threads key, opens the default channel.
            if ("push_keyword_alerts".equals(key)) {
                channelID = "notification_channel_keyword_alert";
            } else if ("push_private_message".equals(key)) {
                channelID = "notification_channel_conversation";
            } else if ("push_community".equals(key)) {
                channelID = "notification_channel_community";
            } else if ("push_event".equals(key)) {
                channelID = "notification_channel_event";
            } else {
                "push_team_chosen_threads".equals(key);
                channelID = "notification_channel_default";
            }
            // The intent names the app package and the channel id, which the channel settings
            // screen needs in order to open that channel.
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.tippingcanoe.mydealz");
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelID);
            fragment.startActivity(intent);
        }
    }

}
