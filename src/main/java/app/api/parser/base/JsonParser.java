/*
 * Streams a JSON envelope of data, additional_data and cursors and dispatches each part to
 * overridable hooks. parse is the entry point: it calls onReset, walks the top-level object,
 * routes data to parseDataObject or parseDataArray, and calls onObjectEnd once the envelope is
 * closed; the data methods call parseField once per field of each data object. parseErrors walks
 * an error body the same way and copies its message, code and validation pairs into the given
 * exception. Exceptions are rethrown through sneakyThrow, so an IOException reaches callers
 * without being declared.
 */
package app.api.parser.base;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.IOException;
import java.util.ArrayList;

public abstract class JsonParser extends JsonParserBase {

    /**
     * The default consumes and ignores the value, keeping the reader aligned for the next key;
     * subclasses override it to read the value.
     */
    public void parseAdditionalData(final JsonReader reader) throws IOException {
        reader.skipValue();
    }

    /**
     * Called once per key inside a next or previous cursor object; the default skips its value.
     */
    public void parseCursor(final JsonReader reader, final String name) throws IOException {
        reader.skipValue();
    }

    public void parse(final JsonReader reader) {
        try {
            JsonToken token = reader.peek();
            // Anything other than an object at the top is left unread: no hooks run and the method
            // returns.
            if (JsonToken.BEGIN_OBJECT.equals(token)) {
                onReset();
                reader.beginObject();
                String name;
                while (reader.hasNext()) {
                    name = reader.nextName();
                    if ("data".equals(name)) {
                        // consider that every data parser is an array or an object
                        token = reader.peek();
                        if (JsonToken.BEGIN_OBJECT.equals(token)) {
                            parseDataObject(reader);
                        } else {
                            // Any non-object value goes here, so a null or scalar data value fails
                            // at beginArray and the error surfaces through sneakyThrow.
                            parseDataArray(reader);
                        }
                    } else if ("additional_data".equals(name)) {
                        parseAdditionalData(reader);
                    } else if ("cursors".equals(name)) {
                        token = reader.peek();
                        if (JsonToken.BEGIN_OBJECT.equals(token)) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                name = reader.nextName();
                                // next and previous take the same path, and parseCursor sees only
                                // the inner key names, not which of the two they came from.
                                if ("next".equals(name)) {
                                    parseCursors(reader);
                                } else if ("previous".equals(name)) {
                                    parseCursors(reader);
                                } else {
                                    reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } else {
                            // A cursors value that is not an object is ignored.
                            reader.skipValue();
                        }
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Runs once per parse, after every data object has been processed.
                onObjectEnd();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void parseCursors(final JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            parseCursor(reader, reader.nextName());
        }
        reader.endObject();
    }

    public void parseDataArray(final JsonReader reader) throws IOException {
        // onDataStart fires once per array, before the first element, so an empty array still
        // triggers it.
        onDataStart();
        reader.beginArray();
        while (reader.hasNext()) {
            parseDataObject(reader);
        }
        reader.endArray();
    }

    public void parseDataObject(final JsonReader reader) throws IOException {
        // onObjectStart fires before the object is opened and onDataEnd after it closes, once per
        // object, so inside an array onDataEnd runs for every element.
        onObjectStart();
        reader.beginObject();
        String name;
        while (reader.hasNext()) {
            name = reader.nextName();
            parseField(reader, name);
        }
        reader.endObject();
        onDataEnd();
    }

    public final void parseErrors(final HttpStatusCodeSyncableException e, final JsonReader reader) {
        try {
            String name, message;
            JsonToken token;
            Syncable.ErrorCode code;
            reader.beginObject();
            while (reader.hasNext()) {
                name = reader.nextName();
                if ("messages".equals(name)) {
                    token = reader.peek();
                    if (token == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            token = reader.peek();
                            if (token == JsonToken.BEGIN_OBJECT) {
                                // Each object entry starts with no message and an undefined code,
                                // so values do not carry over from the previous entry.
                                message = null;
                                code = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    name = reader.nextName();
                                    // The code may arrive as a number or as a numeric string such
                                    // as "42"; a non-numeric string falls back to undefined, and
                                    // any other type is skipped, leaving the code undefined.
                                    if ("code".equals(name)) {
                                        token = reader.peek();
                                        if (token == JsonToken.NUMBER)
                                            code = Syncable.ErrorCode.fromCode(reader.nextInt());
                                        else if (token == JsonToken.STRING) {
                                            name = reader.nextString();
                                            try {
                                                code = Syncable.ErrorCode.fromCode(Integer.valueOf(name));
                                            } catch (final NumberFormatException e2) {
                                                code = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
                                            }
                                        } else {
                                            reader.skipValue();
                                        }
                                    } else if ("message".equals(name)) {
                                        message = reader.nextString();
                                    } else {
                                        reader.skipValue();
                                    }
                                }
                                // An entry only counts if its message is non-empty, and it sets
                                // message and code only while the exception has no message yet, so
                                // the first such entry is the one kept.
                                if (!TextUtils.isEmpty(message)) {
                                    if (!TextUtils.isEmpty(e.errorMessage)) {
                                        // the first message is kept
                                        int ignoredCode = code.code;
                                    } else {
                                        e.errorMessage = message;
                                        e.errorCode = code;
                                    }
                                }
                                reader.endObject();
                            } else {
                                if (token == JsonToken.BEGIN_ARRAY)
                                    reader.skipValue();
                                else {
                                    // A plain string entry sets the message with an undefined code
                                    // even when an earlier entry has already set one.
                                    message = reader.nextString();
                                    e.errorMessage = message;
                                    code = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
                                    e.errorCode = code;
                                }
                            }
                        }
                        reader.endArray();
                    } else {
                        // A messages value that is a single object is skipped, and a plain string
                        // is read and discarded, so neither changes the exception.
                        if (token == JsonToken.BEGIN_OBJECT) {
                            reader.skipValue();
                        } else {
                            message = reader.nextString();
                        }
                    }
                } else if ("validation".equals(name)) {
                    token = reader.peek();
                    if (token == JsonToken.BEGIN_ARRAY) {
                        reader.skipValue();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        reader.beginObject();
                        while (reader.hasNext()) {
                            token = reader.peek();
                            if (token == JsonToken.BEGIN_ARRAY) {
                                reader.skipValue();
                            } else if (token == JsonToken.BEGIN_OBJECT) {
                                reader.beginObject();
                                name = reader.nextName();
                                message = reader.nextString();
                                // The two lists are created together and filled in step, so
                                // validationFields at i names the field whose message is
                                // validationMessages at i.
                                if (e.validationMessages == null) {
                                    e.validationFields = new ArrayList<>();
                                    e.validationMessages = new ArrayList<>();
                                }
                                e.validationFields.add(name);
                                e.validationMessages.add(message);
                                reader.endObject();
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                    } else {
                        message = reader.nextString();
                    }
                } else if ("data".equals(name)) {
                    // A data member in an error body goes through the same data hooks as one in a
                    // successful response.
                    token = reader.peek();
                    if (JsonToken.BEGIN_OBJECT.equals(token)) {
                        parseDataObject(reader);
                    } else {
                        parseDataArray(reader);
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * These hooks do nothing by default, so subclasses override only the ones they need.
     */
    public void onDataStart() {
    }

    public void onDataEnd() {
    }

    /**
     * Called for every key of every data object, with the reader positioned on that key's value.
     * Implementations must consume the value, skipping it if unused, or the next nextName call
     * fails.
     */
    public abstract void parseField(JsonReader reader, String name) throws IOException;

    public void onObjectStart() {
    }

    public void onObjectEnd() {
    }

    /**
     * Called at the start of parse, before any data is read, which makes it the place to zero
     * per-response counters.
     */
    public void onReset() {
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged. The method
        // never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
