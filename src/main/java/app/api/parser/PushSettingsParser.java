/*
 * Reads a push settings answer. Each complete object of push_notification_settings becomes a
 * setting, and the token and device id are kept as plain fields. Unknown names are skipped at both
 * levels.
 */
package app.api.parser;

import android.text.TextUtils;
import android.util.JsonReader;

import app.api.parser.base.JsonParser;
import app.di.AppProviders;
import com.pelnono.apps.android.api.exception.InvalidPushNotificationSettingsException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;

import java.io.IOException;
import java.util.ArrayList;

public class PushSettingsParser extends JsonParser {
    public ArrayList<PepperPushNotificationSetting> pushNotificationSettings;
    public String firebaseToken;
    /**
     * Stays -1 when the answer has no device_id.
     */
    public long deviceId = -1;

    public PushSettingsParser() {
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("push_notification_settings".equals(name)) {
            reader.beginArray();

            // A fresh list is made each time the field appears, so a repeated field keeps only its
            // last array; an empty array leaves an empty, non-null list.
            pushNotificationSettings = new ArrayList<>();

            while (reader.hasNext()) {
                reader.beginObject();

                String n = null;
                String label = null;
                // Boxed so that null marks a value the object never gave.
                Boolean value = null;

                while (reader.hasNext()) {
                    name = reader.nextName();

                    if ("name".equals(name)) {
                        n = reader.nextString();
                    } else if ("label".equals(name)) {
                        label = reader.nextString();
                    } else if ("value".equals(name)) {
                        value = reader.nextBoolean();
                    } else {
                        reader.skipValue();
                    }
                }

                // All three are needed: e.g. name "sound", label "" and value true is logged and
                // dropped, not added. Parsing goes on with the next object either way.
                if (!TextUtils.isEmpty(n) && !TextUtils.isEmpty(label) && (value != null)) {
                    pushNotificationSettings.add(new PepperPushNotificationSetting(n, label, value));
                } else {
                    AppProviders.logException(new InvalidPushNotificationSettingsException(n, label, value));
                }

                reader.endObject();
            }

            reader.endArray();
        } else if ("firebase_token".equals(name)) {
            firebaseToken = reader.nextString();
        } else if ("device_id".equals(name)) {
            deviceId = reader.nextLong();
        } else {
            reader.skipValue();
        }
    }
}
