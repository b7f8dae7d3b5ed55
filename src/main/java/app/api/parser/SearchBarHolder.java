/*
 * Collects groups of settings from a response whose data holds group objects, and takes a download
 * URL from additional_data. parseDataObject opens a fresh SettingGroup and gives the shared
 * SettingParser an empty list. JsonParser then feeds each field to parseField, which fills the
 * group's label and name and hands elements to the SettingParser. The finished group is appended
 * to groups in response order.
 */
package app.api.parser;

import android.util.JsonReader;

import com.pelnono.apps.android.api.content.SettingGroup;

import app.api.parser.base.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

public class SearchBarHolder extends JsonParser {

    public SettingGroup group;
    public SettingParser state;
    public String downloadDataUrl;
    public final ArrayList<SettingGroup> groups;

    public SearchBarHolder(final SettingParser state) {
        super();
        this.state = state;
        this.groups = new ArrayList<>();
    }

    @Override
    public void parseAdditionalData(final JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Only download_data_url inside advanced_settings is kept; every other key at either
            // level is skipped.
            if ("advanced_settings".equals(reader.nextName())) {
                reader.beginObject();
                while (reader.hasNext()) {
                    if ("download_data_url".equals(reader.nextName())) {
                        downloadDataUrl = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public void parseField(final JsonReader reader, final String name) throws IOException {
        // group is set only by parseDataObject, so this method depends on being reached from
        // there.
        if ("group".equals(name)) {
            reader.beginObject();
            while (reader.hasNext()) {
                String fieldName = reader.nextName();
                if ("label".equals(fieldName)) {
                    this.group.label = reader.nextString();
                } else if ("name".equals(fieldName)) {
                    this.group.name = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("elements".equals(name)) {
            state.parseDataArray(reader);
            // state.settings was set to a new empty list when this object began, so only the
            // settings read for this group are copied.
            this.group.elements.addAll(state.settings);
        } else
            reader.skipValue();
    }

    @Override
    public void parseDataObject(JsonReader reader) throws IOException {
        this.group = new SettingGroup();
        this.state.settings = new ArrayList<>();
        super.parseDataObject(reader);
        groups.add(this.group);
    }
}
