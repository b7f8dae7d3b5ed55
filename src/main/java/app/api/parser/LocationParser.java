/*
 * Flattens a tree of location objects into the session's locations map, keyed by location id, and
 * gives each location a running order. Child arrays are parsed by one lazily created child parser.
 * Its position counter is passed in and read back, so order numbers continue across depth levels.
 * The name of a depth-0 location is also saved to shared preferences.
 */
package app.api.parser;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.JsonReader;

import app.account.prefs.AppPreferences;
import app.api.parser.base.SessionParser;
import app.criteria.model.Location;

import java.io.IOException;

/**
 * Parses a multi-location
 */
public class LocationParser extends SessionParser {

    public int depth = -1;
    public String name;
    /**
     * reset gives each new Location the current counter value as its order.
     */
    public Location current = new Location();
    public LocationParser child;
    public int positionCounter = 0;

    public LocationParser(Context context, FeedData c) {
        super(context, c);
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("location_id".equals(name)) {
            current.id = reader.nextLong();
        } else if ("parent_location_id".equals(name)) {
            current.parentId = reader.nextLong();
        } else if ("name".equals(name)) {
            this.name = reader.nextString();
            current.name = this.name;
        } else if ("depth".equals(name)) {
            depth = reader.nextInt();
            current.depth = depth;
        } else if ("children_count".equals(name)) {
            current.childrenCount = reader.nextInt();
        } else if ("children".equals(name)) {
            if (child == null) {
                child = new LocationParser(context, session);
            }
            // Passing the counter down and reading it back keeps numbers unique across levels. For
            // example, if the parent's counter is 3 and reset runs once for each of two children,
            // they get 3 and 4 and the parent continues from 5.
            child.positionCounter = positionCounter;
            child.parseDataArray(reader);
            positionCounter = child.positionCounter;
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
        // Each stream reset marks the session's locations as ordered.
        session.locationsOrdered = true;
    }

    @Override
    public void commit() {
        // Only a location at depth 0 that has a name writes that name to preferences. name and
        // depth are then cleared, because reset does not clear them, and a later object without
        // those fields would otherwise repeat the write.
        if (depth == 0 && name != null) {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            AppPreferences.PreferencesEditor preferences = new AppPreferences.PreferencesEditor(sharedPreferences);
            preferences.editor.putString("location_root_name", name);
            preferences.editor.apply();

            name = null;
            depth = -1;
        }
        if (session.locations == null) {
            session.locations = new ArrayMap<>();
        }
        // Locations are keyed by id, so a repeated id replaces the earlier entry.
        session.locations.put(current.id, current);
    }

    @Override
    public void reset() {
        current = new Location();
        current.order = positionCounter;
        positionCounter++;
    }
}
