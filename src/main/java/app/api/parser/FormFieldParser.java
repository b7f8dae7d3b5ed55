/*
 * Collects the display type, text and submit flag of one form field object and skips every other
 * field. The values stay on the parser for the caller to read after parsing.
 */
package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import java.io.IOException;

/**
 * Parses the fields of a form field.
 */
public class FormFieldParser extends JsonParser {

    public String displayType;
    public String text;
    /**
     * This stays false when the JSON has no can_be_submitted field.
     */
    public boolean canBeSubmitted;

    /**
     * The options argument is ignored.
     */
    public FormFieldParser(FormFieldOptions options) {
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("display_type".equals(name)) {
            displayType = reader.nextString();
        } else if ("text".equals(name)) {
            text = reader.nextString();
        } else if ("can_be_submitted".equals(name)) {
            canBeSubmitted = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }
}
