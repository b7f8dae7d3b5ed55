/*
 * Collects settings from JSON, keeping only those whose declared type is boolean. parseDataObject
 * starts each object with a new Setting, lets the base parser feed its fields to parseField, and
 * appends the result to settings when its type is BOOLEAN.
 */
package app.api.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import app.api.parser.base.JsonParser;
import com.pelnono.apps.android.api.content.Setting;

import java.io.IOException;
import java.util.ArrayList;

public class SettingParser extends JsonParser {
    public Setting setting;
    public ArrayList<Setting> settings = new ArrayList<>();

    public SettingParser(SettingArgs provider) {}

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if (name.equals("name")) {
            setting.name = reader.nextString();
        } else if (name.equals("value")) {
            // Non-boolean values are skipped, leaving value untouched.
            if (reader.peek() == JsonToken.BOOLEAN) {
                setting.value = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if (name.equals("settings")) {
            reader.beginObject();
            while (reader.hasNext()) {
                String sub = reader.nextName();
                if (sub.equals("label")) {
                    setting.label = reader.nextString();
                } else if (sub.equals("type")) {
                    final String next = reader.nextString();
                    // Only the exact string "boolean" maps to BOOLEAN; anything else becomes
                    // UNKNOWN and the setting is later dropped.
                    setting.type = "boolean".equals(next) ? Setting.Type.BOOLEAN : Setting.Type.UNKNOWN;
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onObjectStart() {
        setting = new Setting();
    }

    @Override
    public void parseDataObject(JsonReader reader) throws IOException {
        setting = new Setting();
        super.parseDataObject(reader);
        // Each kept setting is a distinct object, since a new one is created on every call.
        if (setting.type == Setting.Type.BOOLEAN) settings.add(setting);
    }
}
