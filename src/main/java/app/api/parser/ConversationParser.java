/*
 * Abstract base that parses a conversation object into a Comment. The "with" user goes to a
 * profile parser, and the recent message goes to a MessageParser that shares that same profile
 * parser; subclasses decide in commit what to do with the result. In fromCache mode the Comment is
 * loaded from the shared database's conversation table by id, so later fields update the stored
 * row instead of a new one. reset gives a fresh Comment and id -1 for the next object.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.PaginatedParser;
import app.criteria.model.Comment;

import com.pelnono.apps.android.app.PepperApplication;

import java.io.IOException;

public abstract class ConversationParser extends PaginatedParser {
    public Comment comment;
    public long conversationId;
    public final MessageParser messageParser;
    public boolean fromCache = false;
    public boolean isRead = true;
    public final UserProfileParser withParser;

    public ConversationParser(Context context, FeedData feedData, UserProfileParser posterParser) {
        super(context, feedData);
        this.conversationId = -1L;
        this.comment = new Comment();
        if (posterParser == null) {
            this.withParser = new UserProfileParser(context, feedData, true, false);
        } else {
            this.withParser = posterParser;
        }
        // The message parser is built after withParser is chosen so that both use one profile
        // parser.
        this.messageParser = new MessageParser(context, feedData, this.withParser, 2, 0);
    }

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException {
        if ("conversation_id".equals(str)) {
            long jNextLong = jsonReader.nextLong();
            this.conversationId = jNextLong;
            // If no stored row exists, the rest of this object is skipped and comment stays null,
            // which CommentStatusParser.commit treats as nothing to store.
            if (this.fromCache) {
                this.comment = PepperApplication.sharedDatabase.conversationDao().getById(jNextLong);
                if (this.comment == null) {
                    while (jsonReader.hasNext()) {
                        jsonReader.skipValue();
                    }
                    return;
                }
                return;
            }
            this.comment.id = jNextLong;
            return;
        }
        if ("count".equals(str)) {
            this.comment.count = jsonReader.nextInt();
            return;
        }
        if ("read".equals(str)) {
            boolean zNextBoolean = jsonReader.nextBoolean();
            // isRead starts true and reset does not restore it, so it keeps the last value parsed.
            this.isRead = zNextBoolean;
            this.comment.read = zNextBoolean;
            return;
        }
        if ("updated".equals(str)) {
            // The value is in seconds and is stored in milliseconds, so 1700 becomes 1700000.
            this.comment.updated = jsonReader.nextLong() * 1000;
            return;
        }
        if ("infraction".equals(str)) {
            this.comment.infraction = jsonReader.nextBoolean();
            return;
        }
        if ("can_reply".equals(str)) {
            this.comment.canReply = jsonReader.nextBoolean();
            return;
        }
        if ("with".equals(str)) {
            Comment comment = this.comment;
            UserProfileParser posterParser = this.withParser;
            // The profile parser receives the sequence and a zeroed item count before parsing; its
            // userId is read back as the other participant.
            posterParser.sequence = this.sequence;
            posterParser.itemCount = 0;
            posterParser.parseDataObject(jsonReader);
            comment.with = this.withParser.userId;
            return;
        }
        if ("recent_message".equals(str)) {
            Comment comment2 = this.comment;
            MessageParser messageParser = this.messageParser;
            messageParser.sequence = this.sequence;
            messageParser.itemCount = 0;
            messageParser.parseDataObject(jsonReader);
            // Only the message id is kept on the conversation; the message itself is handled by
            // the message parser.
            comment2.recentMessage = this.messageParser.messageId;
            return;
        }
        jsonReader.skipValue();
    }

    @Override
    public void reset() {
        this.comment = new Comment();
        this.conversationId = -1L;
    }
}
