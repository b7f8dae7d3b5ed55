/*
 * Reads after and before pagination cursors of the form time|id into numeric fields on the parser.
 */
package app.api.parser.base;

import android.content.Context;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.PaginationBadFormatException;

import app.api.parser.FeedData;
import app.di.AppProviders;

import java.io.IOException;

public abstract class PaginatedParser extends SessionParser {

    public long afterId = -1;
    public long beforeTime = 0;
    public long afterTime = 0;

    public PaginatedParser(final Context context, final FeedData session) {
        super(context, session);
    }

    @Override
    public void parseCursor(final JsonReader reader, final String name) throws IOException {
        int i;
        String cursor;
        // The cursor is split at its first bar, so 12|34 gives afterTime 12000 and afterId 34, the
        // time part being scaled by 1000. Without a bar the cursor is logged and both fields keep
        // their values; a non-numeric part throws NumberFormatException.
        if ("after".equals(name)) { // time | id
            cursor = reader.nextString();
            i = cursor.indexOf("|");
            if (i > -1) {
                this.afterTime = Long.parseLong(cursor.substring(0, i)) * 1000;
                this.afterId = Long.parseLong(cursor.substring(i + 1, cursor.length()));
            } else {
                AppProviders.logException(new PaginationBadFormatException(cursor));
            }
        } else if ("before".equals(name)) { // time | id
            cursor = reader.nextString();
            i = cursor.indexOf("|");
            if (i > -1) {
                this.beforeTime = Long.parseLong(cursor.substring(0, i)) * 1000;
                // The id after the bar is parsed but not stored, so only beforeTime changes; a
                // non-numeric id still throws.
                Long.parseLong(cursor.substring(i + 1, cursor.length()));
            } else {
                AppProviders.logException(new PaginationBadFormatException(cursor));
            }
        } else {
            reader.skipValue();
        }
    }
}
