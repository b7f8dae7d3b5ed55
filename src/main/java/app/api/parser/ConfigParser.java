/*
 * Reads a configuration object. Six hash strings are kept in fields, and each section (smileys,
 * events, badges, locations, countries and the bririnia configuration) is handed to the sub-parser
 * given in the constructor. The list sections go through parseDataArray, while locations and the
 * bririnia configuration are single objects read with parseDataObject. Any sub-parser may be null,
 * and its section is then skipped so the reader stays aligned for the next key.
 */
package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import java.io.IOException;

public class ConfigParser extends JsonParser {
    public String badgeConfigurationHash;
    public String countryConfigurationHash;
    public final BadgeParser badgeParser;
    public final CountryParser countryParser;
    public String eventConfigurationHash;
    public final EventParser eventParser;
    public final ErrorStyleParser errorStyleParser;
    public String locationConfigurationHash;
    public final LocationParser locationParser;
    public String bririniaConfigurationHash;
    public final NoteParser noteParser;
    public String smileysConfigurationHash;

    /**
     * Each argument may be null; the matching section is then read past without being parsed.
     */
    public ConfigParser(NoteParser noteParser, EventParser eventParser, BadgeParser badgeParser, LocationParser locationParser, CountryParser countryParser, ErrorStyleParser errorStyleParser) {
        this.noteParser = noteParser;
        this.eventParser = eventParser;
        this.badgeParser = badgeParser;
        this.locationParser = locationParser;
        this.countryParser = countryParser;
        this.errorStyleParser = errorStyleParser;
    }

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException {
        if ("event_configuration_hash".equals(str)) {
            this.eventConfigurationHash = jsonReader.nextString();
        } else if ("smileys_configuration_hash".equals(str)) {
            this.smileysConfigurationHash = jsonReader.nextString();
        } else if ("country_configuration_hash".equals(str)) {
            this.countryConfigurationHash = jsonReader.nextString();
        } else if ("bririnia_configuration_hash".equals(str)) {
            this.bririniaConfigurationHash = jsonReader.nextString();
        } else if ("location_configuration_hash".equals(str)) {
            this.locationConfigurationHash = jsonReader.nextString();
        } else if ("badge_configuration_hash".equals(str)) {
            this.badgeConfigurationHash = jsonReader.nextString();
        } else if ("smileys".equals(str)) {
            // Smileys are parsed by the note parser as an array of items.
            JsonParser jsonParser = this.noteParser;
            if (jsonParser != null) {
                jsonParser.parseDataArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        } else if ("events".equals(str)) {
            JsonParser jsonParser2 = this.eventParser;
            if (jsonParser2 != null) {
                jsonParser2.parseDataArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        } else if ("badges".equals(str)) {
            JsonParser jsonParser3 = this.badgeParser;
            if (jsonParser3 != null) {
                jsonParser3.parseDataArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        } else if ("locations".equals(str)) {
            LocationParser locationParser = this.locationParser;
            if (locationParser != null) {
                // The session is marked as having a location configuration before parsing starts,
                // so the flag is set even when the object is empty.
                locationParser.session.hasLocationConfiguration = true;
                locationParser.parseDataObject(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        } else if ("countries".equals(str)) {
            JsonParser jsonParser4 = this.countryParser;
            if (jsonParser4 != null) {
                jsonParser4.parseDataArray(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        } else if ("bririnia_configuration".equals(str)) {
            // bririnia_configuration is one object, parsed into the error style parser.
            ErrorStyleParser errorStyleParser = this.errorStyleParser;
            if (errorStyleParser != null) {
                errorStyleParser.parseDataObject(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        } else {
            // Keys that are neither hashes nor known sections are skipped.
            jsonReader.skipValue();
        }
    }
}
