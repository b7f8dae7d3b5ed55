/*
 * Reads a change report that sorts ids into deleted, edited, new, unchanged and undeleted arrays,
 * and strikes each reported id from an optional list of ids the caller expects. Deleted ids go to
 * handleIds in batches. The other four arrays are read through subclass hooks that each consume
 * one element and return its id. After the whole response, if flushOnEnd is set, the ids mentioned
 * in none of the arrays go to handleIds as not deleted.
 */
package app.api.parser.base;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.FeedData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class IdChangeParser extends SessionParser {

    public final boolean flushOnEnd;
    /**
     * May be null, in which case nothing is struck off and nothing is flushed at the end.
     */
    public final ArrayList<Long> ids;

    public IdChangeParser(final Context context, final FeedData session, final StringBuilder url,
            final ArrayList<Long> ids, final boolean flushOnEnd) {
        super(context, session);
        this.ids = ids;
        this.flushOnEnd = flushOnEnd;
    }

    @Override
    public void parseField(final JsonReader reader, final String name) throws IOException {
        long id;
        if ("deleted".equals(name)) {
            ArrayList<Long> temp = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                id = reader.nextLong();
                // id is a long, so this binds to remove(Object) with a boxed Long and drops the
                // first equal value, not the element at that index.
                if (this.ids != null)
                    this.ids.remove(id);
                temp.add(id);
            }
            reader.endArray();
            final int size = temp.size();
            if (size > 0) {
                // handled in chunks of 200 ids
                int ci = 200, fi = size / ci;
                // With 200 per batch, 450 ids go out as 0–199, 200–399 and a final 400–449; 150
                // ids give fi 0 and go out in one call. Each batch is a subList view of temp.
                if (fi > 0) {
                    for (int i = 0; i < fi; i++)
                        handleIds(temp.subList(i * ci, (i+1) * ci), true);
                    if (size % ci > 0)
                        handleIds(temp.subList(fi * ci, size), true);
                }
                else
                    handleIds(temp, true);
            }
        } else if ("edited".equals(name)) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Each read hook must consume exactly one array element, whatever its shape, or
                // the loop loses its place in the array.
                id = readEditedId(reader);
                if (this.ids != null)
                    this.ids.remove(id);
            }
            reader.endArray();
        } else if ("new".equals(name)) {
            reader.beginArray();
            while (reader.hasNext()) {
                id = readNewId(reader);
                if (this.ids != null)
                    this.ids.remove(id);
            }
            reader.endArray();
        } else if ("unchanged".equals(name)) {
            reader.beginArray();
            while (reader.hasNext()) {
                id = readUnchangedId(reader);
                if (this.ids != null)
                    this.ids.remove(id);
            }
            reader.endArray();
        } else if ("undeleted".equals(name)) {
            reader.beginArray();
            while (reader.hasNext()) {
                id = readUndeletedId(reader);
                if (this.ids != null)
                    this.ids.remove(id);
            }
            reader.endArray();
        } else
            reader.skipValue();
    }

    /**
     * There is no per-object state to clear; subclasses still have to supply commit, which
     * SessionParser calls after every data object.
     */
    @Override
    public void reset() {
    }

    @Override
    public void onObjectEnd() {
        // Runs after the whole response object closes, so whatever is left in ids was reported in
        // none of the arrays.
        if (flushOnEnd && this.ids != null && !this.ids.isEmpty()) {
            // handleIds gets this new list rather than ids itself.
            final ArrayList<Long> temp = new ArrayList<>(this.ids.size());
            for(Long id : this.ids)
                temp.add(id);
            handleIds(temp, false);
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
    }

    public abstract void handleIds(final List<Long> ids, final boolean deleted);

    public abstract long readUndeletedId(final JsonReader reader) throws IOException;

    public abstract long readUnchangedId(final JsonReader reader) throws IOException;

    public abstract long readEditedId(final JsonReader reader) throws IOException;

    public abstract long readNewId(final JsonReader reader) throws IOException;
}
