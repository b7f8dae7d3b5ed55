/*
 * Passes only the "thread" field of each session object to a ThreadParser and skips every other
 * field. reset and commit do nothing, so all output comes from the nested parser.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;

import java.io.IOException;

public class ThreadOnlyParser extends SessionParser {
    public final ThreadParser readField;

    public ThreadOnlyParser(Context context, FeedData feed, ThreadOptions options) {
        super(context, feed);
        readField = new ThreadParser(context, feed, null, true, true, false);
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("thread".equals(name)) {
            readField.parseThread(reader, sequence);
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void commit() {
    }
}
