/*
 * Builds a list of activity types from a JSON data array, one PepperActivityType per object.
 * onDataStart starts a new list, onObjectStart a new type, parseField sets its id, texts, flags
 * and channel configuration, and onDataEnd appends it.
 */
package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityTypeParser extends JsonParser {
    public List<PepperActivityType> types;
    public PepperActivityType type;

    @Override
    public void onDataStart() {
        types = new ArrayList<>();
    }

    @Override
    public void onObjectStart() {
        type = new PepperActivityType();
    }

    @Override
    public void onDataEnd() {
        types.add(type);
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("user_activity_type_id".equals(name)) {
            type.id = reader.nextLong();

        } else if ("name".equals(name)) {
            type.title = reader.nextString();

        } else if ("description".equals(name)) {
            type.description = reader.nextString();

        } else if ("configurable".equals(name)) {
            type.configurable = reader.nextBoolean();

        } else if ("enabled".equals(name)) {
            type.enabled = reader.nextBoolean();

        } else if ("channel_configuration".equals(name)) {
            // "channel_configuration" is an array of objects. Each object gives one field entry
            // with a name, a label and a boolean value, and unknown keys are skipped. An empty
            // array leaves an empty array on the type.
            reader.beginArray();

            ArrayList<ActivityTypeChannelConfigurationField> fields = new ArrayList<>();
            ActivityTypeChannelConfigurationField field;
            String innerName;

            while (reader.hasNext()) {
                // Each array element gets its own field object, which is added even if none of the
                // known keys appear.
                field = new ActivityTypeChannelConfigurationField();
                reader.beginObject();

                while (reader.hasNext()) {
                    while (reader.hasNext()) {
                        innerName = reader.nextName();
                        if ("name".equals(innerName)) {
                            field.channelType = reader.nextString();

                        } else if ("label".equals(innerName)) {
                            field.label = reader.nextString();

                        } else if ("value".equals(innerName)) {
                            field.activated = reader.nextBoolean();

                        } else {
                            reader.skipValue();
                        }
                    }
                }

                reader.endObject();
                fields.add(field);
            }

            // Entries keep their array order and are copied into an array before the closing
            // bracket is read.
            type.channelFields = fields.toArray(new ActivityTypeChannelConfigurationField[fields.size()]);

            reader.endArray();

        } else {
            reader.skipValue();
        }
    }
}
