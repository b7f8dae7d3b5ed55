package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.criteria.model.Comment;
import app.criteria.model.ConversationList;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses one conversation, records its author and a ConversationList entry, and removes its id
 * from idList. The ids left over are those not yet seen.
 */
public class ItemParser extends ConversationParser {
    public final ArrayList<Long> idList;
    public final String tag;
    public final int page;
    public long pendingId = -1;
    public ConversationList conversation;
    public long updatedAt = 0;

    public ItemParser(Context context, FeedData session, UserProfileParser authorParser, String tag, int page, ArrayList idList) {
        super(context, session, authorParser);
        this.tag = tag;
        this.page = page;
        this.idList = idList;
        this.conversation = new ConversationList();
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("updated".equals(name)) {
            // Seconds are scaled to milliseconds and stored both for the list entry and on the
            // comment.
            this.updatedAt = 1000 * reader.nextLong();
            this.comment.updated = this.updatedAt;
        } else {
            super.parseField(reader, name);
        }
    }

    @Override
    public void onObjectEnd() {
        // Runs at the end of each object with the ids still remaining.
        if (this.idList != null && idList.size() > 0) {
            ArrayList<Long> idList = this.idList;
            this.session.addBadge(this.tag, idList, false);
        }
    }

    @Override
    public void onReset() {
        this.itemCount = 0;
        // Zeroed here so a conversation without "updated" does not carry over the previous value.
        this.updatedAt = 0;
    }

    @Override
    public void commit() {
        // A pendingId of -1 means none was read, and the comment keeps its own value.
        if (pendingId > -1) {
            this.comment.recentMessage = pendingId;
        }
        if (this.comment != null) {
            this.comment.syncDate = this.sequence;
            this.session.addUser(this.comment, false);
        }
        ConversationList c = this.conversation;
        c.conversationId = conversationId;
        c.listId = tag;
        c.order = updatedAt;
        c.flags = page;
        FeedData session = this.session;
        if (session.conversations == null) {
            session.conversations = new ArrayList<>();
        }
        session.conversations.add(c);
        if (idList != null) {
            // Long.valueOf selects remove(Object), which removes by value. A plain long would
            // widen to nothing and fail to select remove(int index).
            idList.remove(Long.valueOf(conversationId));
        }
    }

    @Override
    public void reset() {
        this.comment = new Comment();
        this.conversationId = -1;
        this.conversation = new ConversationList();
    }
}
