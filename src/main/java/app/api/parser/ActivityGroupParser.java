/*
 * Builds a list of activity groups from a JSON data array, one group per object. onDataStart
 * starts a new list, onObjectStart a new group, parseField fills it and onDataEnd appends it. Each
 * group's "types" array is read by a nested ActivityTypeParser.
 */
package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.object.PepperActivityType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityGroupParser extends JsonParser {
    public final ActivityTypeParser typeParser = new ActivityTypeParser();

    public PepperActivityGroup group;
    public ArrayList<PepperActivityGroup> groups;

    @Override
    public void onDataStart() {
        groups = new ArrayList<>();
    }

    @Override
    public void onObjectStart() {
        group = new PepperActivityGroup();
    }

    @Override
    public void onDataEnd() {
        groups.add(group);
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("user_activity_group_id".equals(name)) {
            group.id = reader.nextLong();

        } else if ("name".equals(name)) {
            group.title = reader.nextString();

        } else if ("description".equals(name)) {
            group.description = reader.nextString();

        } else if ("types".equals(name)) {
            final ActivityTypeParser parser = typeParser;
            final List<PepperActivityType> types;

            // The nested parser's type list is copied into a new array, so the group keeps its own
            // set of types after the parser is reused.
            parser.parseDataArray(reader);
            types = parser.types;
            group.activityTypes = types.toArray(new PepperActivityType[types.size()]);

        } else {
            reader.skipValue();
        }
    }
}
