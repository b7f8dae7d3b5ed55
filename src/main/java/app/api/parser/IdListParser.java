/*
 * Handles a named list whose entries come grouped as edited, new, unchanged and undeleted items,
 * each parsed by an internal CommentParser2 to get a comment id. Edited, new and undeleted entries
 * also add a ListItem to the session linking that id to this list's name; unchanged entries are
 * parsed as cached and add nothing. handleIds records the resulting id list under the name in the
 * session.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import androidx.core.util.Pair;

import app.api.parser.base.NamedChangeParser;
import app.criteria.model.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IdListParser extends NamedChangeParser {
    public final UserProfileParser userParser;
    public final CommentParser2 itemParser;
    /**
     * Holds the userId constructor argument; it is written as the threadId of each recorded
     * ListItem.
     */
    public final long timestamp;

    public IdListParser(
            Context context,
            FeedData session,
            StringBuilder sb,
            String name,
            long userId,
            CommentParser2 itemParser,
            UserProfileParser userParser, ArrayList<Long> idList, boolean oldFormat, boolean charity) {
        super(context, session, sb, name, idList, oldFormat);
        this.userParser = new UserProfileParser(context, session, charity, false);
        this.itemParser = new CommentParser2(this.context, session, this.userParser, charity, false, false);
        this.timestamp = userId;
    }

    @Override
    public void handleIds(List<Long> ids, boolean isLast) {
        FeedData session = this.session;
        String name = this.name;
        // isLast is overwritten on each call, so the session keeps the value from the latest
        // batch.
        session.isLast = isLast;
        if (session.namedIdLists == null) {
            session.namedIdLists = new ArrayList<>();
        }
        session.namedIdLists.add(new Pair<>(name, ids));
    }

    @Override
    public long readEditedId(JsonReader jsonReader) throws IOException {
        return parseAndRecord(jsonReader);
    }

    @Override
    public long readNewId(JsonReader jsonReader) throws IOException {
        return parseAndRecord(jsonReader);
    }

    @Override
    public long readUnchangedId(JsonReader jsonReader) throws IOException {
        CommentParser2 itemParser = this.itemParser;
        long sequence = this.sequence;
        // fromCache is set only around this parse and cleared afterwards, so later parses through
        // the shared item parser are not treated as cached.
        itemParser.fromCache = true;
        itemParser.sequence = sequence;
        itemParser.itemCount = 0;
        itemParser.parseDataObject(jsonReader);
        itemParser.fromCache = false;
        return itemParser.commentId;
    }

    @Override
    public long readUndeletedId(JsonReader jsonReader) throws IOException {
        return this.parseAndRecord(jsonReader);
    }

    public final long parseAndRecord(JsonReader jsonReader) throws IOException {
        CommentParser2 itemParser = this.itemParser;
        this.itemParser.sequence = this.sequence;
        itemParser.itemCount = 0;
        itemParser.parseDataObject(jsonReader);
        long id = itemParser.commentId;

        // An id of -1 means no comment id was obtained, so no ListItem is recorded, but -1 is
        // still returned.
        if (id != -1) {
            ListItem listItem = new ListItem();
            listItem.commentId = id;
            listItem.threadId = this.timestamp;
            listItem.listId = this.name;

            FeedData session = this.session;
            if (session.listItems == null) {
                session.listItems = new ArrayList<>();
            }
            session.listItems.add(listItem);
        }
        return id;
    }

    /**
     * Nothing is stored here; list items are recorded while each id is read.
     */
    @Override
    public void commit() {
    }
}
