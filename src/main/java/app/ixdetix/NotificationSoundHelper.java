/*
 * Configures a notification builder's sound and vibration from stored user preferences. applySound
 * reads a ringtone URI string and sets it as the sound. A file URI under external storage is first
 * turned into a content URI through FileProvider, and any other URI is passed through unchanged. A
 * parse or provider failure is logged, and the builder then gets no sound. applyVibration is
 * independent of applySound and adds a fixed pattern only when vibration is enabled.
 */
package app.ixdetix;

import android.app.Notification;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.di.AppProviders;
import app.common.DefaultPreferencesWrapper;

import java.io.File;

public final class NotificationSoundHelper {
    public final BitmapLoader settings;

    public NotificationSoundHelper(BitmapLoader bitmapLoader) {
        this.settings = bitmapLoader;
    }

    public final void applySound(NotificationCompat.Builder builder, DefaultPreferencesWrapper preferences, Context context) {
        String selectedUri = preferences.getRingtoneUri(context);
        if (!TextUtils.isEmpty(selectedUri)) {
            Uri soundUri = null;
            try {
                Uri parsedUri = Uri.parse(selectedUri);
                if ("file".equals(parsedUri.getScheme()) && parsedUri.getPath().contains(Environment.getExternalStorageDirectory().getPath())) {
                    File file = new File(parsedUri.getPath());
                    // Files on external storage are shared through the FileProvider; a missing file gives no sound
                    if (file.exists()) {
                        soundUri = FileProvider.getUriForFile(context, "com.tippingcanoe.mydealz.fileprovider", file);
                    }
                } else {
                    soundUri = parsedUri;
                }
            } catch (Exception e) {
                AppProviders.logException(e);
            }
            if (soundUri != null) {
                // The second argument is the audio stream type passed to the builder.
                builder.setSound(soundUri, 5);
            }
        }
    }

    public final void applyVibration(NotificationCompat.Builder builder, DefaultPreferencesWrapper preferences, Context context) {
        if (preferences.isVibrateEnabled(context)) {
            // The pattern alternates off and on times in milliseconds: start at once, vibrate 125,
            // pause 125, vibrate 125.
            builder.setVibrate(new long[]{0, 125, 125, 125});
        }
    }
}
