package app.api.parser;

import android.util.JsonReader;

import app.api.parser.base.JsonParser;

import java.io.IOException;

/**
 * Parser that does absolutely nothing. It simply ignores
 * any data in the stream.
 */
public class SkipParser extends JsonParser {

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        // skipValue consumes the whole value, including nested objects and arrays, so the reader
        // stays aligned with the stream.
        reader.skipValue();
    }
}
