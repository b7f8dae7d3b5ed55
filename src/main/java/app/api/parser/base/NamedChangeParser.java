/*
 * Adds a fixed name to IdChangeParser and passes every other constructor argument straight
 * through; nothing here reads the name.
 */
package app.api.parser.base;

import android.content.Context;

import app.api.parser.FeedData;

import java.util.ArrayList;

public abstract class NamedChangeParser extends IdChangeParser {

    public final String name;

    public NamedChangeParser(final Context context, final FeedData session, final StringBuilder url,
            final String name, final ArrayList<Long> ids, final boolean flushOnEnd) {
        super(context, session, url, ids, flushOnEnd);
        this.name = name;
    }
}
