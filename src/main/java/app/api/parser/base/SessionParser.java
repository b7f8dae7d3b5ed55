/*
 * Binds a JSON parser to an Android Context and a shared FeedData, and wraps each data object in
 * reset and commit calls.
 */
package app.api.parser.base;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.FeedData;

import java.io.IOException;

public abstract class SessionParser extends JsonParser {

    public int itemCount = 0;
    public final Context context;
    public final FeedData session;
    /** The same FeedData as session, under the name most parsers read it by. */
    public final FeedData feed;

    public SessionParser(final Context context, final FeedData session) {
        super();
        this.context = context;
        this.session = session;
        this.feed = session;
    }

    @Override
    public void onReset() {
        itemCount = 0;
    }

    @Override
    public void parseDataObject(JsonReader reader) throws IOException {
        // The count rises first. reset then clears the previous object's state before any field is
        // read, so commit, which runs after the object closes, sees only this object's fields.
        ++this.itemCount;
        reset();
        super.parseDataObject(reader);
        commit();
    }

    public abstract void commit();
    public abstract void reset();
}
