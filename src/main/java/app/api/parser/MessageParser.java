/*
 * Parses message objects from a paginated response into Message2 records, one JSON object at a
 * time. Sender and recipient sub-objects go through a single shared UserProfileParser, and the
 * HTML body goes to a RichContentHandler. An embedded conversation goes to an ItemParser built on
 * first use. On commit the message is stamped with sequence and page type and passed to the
 * session via addTag, and the handler's current item is appended to contentItems. reset then
 * starts a new message.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.PaginatedParser;
import app.criteria.model.Message2;
import app.di.AppProviders;

import java.io.IOException;
import java.util.ArrayList;

public class MessageParser extends PaginatedParser {

    public final int pageType;
    public final int pageSize;

    public long conversationId = -1;
    public final long currentUserId;
    /**
     * firstMessageId and sentTime are set only by the first message, and reset does not clear
     * them, so they keep that first message's values across later messages.
     */
    public long firstMessageId = -1;
    public long messageId = -1;
    public long sentTime = 0;

    public final UserProfileParser senderParser;
    public ItemParser conversationParser;
    public final StringBuilder textBuffer;
    public Message2 message;

    public RichContentHandler htmlParser;

    public MessageParser(
            Context context,
            FeedData session,
            UserProfileParser senderParser,
            int pageType,
            int pageSize
    ) {
        super(context, session);
        this.pageType = pageType;
        this.pageSize = pageSize;
        textBuffer = new StringBuilder();
        message = new Message2();
        if (senderParser == null) {
            this.senderParser = new UserProfileParser(this.context, session, true, false);
        } else {
            this.senderParser = senderParser;
        }
        currentUserId = AppProviders.getCurrentUserId(context);
        htmlParser = new RichContentHandler(
                session,
                new app.api.context.RichContentParser(context),
                4
        );
    }

    @Override
    public void parseField(JsonReader jr, String name) throws IOException {
        if ("pm_message_id".equals(name)) {
            messageId = jr.nextLong();
            if (firstMessageId == -1) {
                firstMessageId = messageId;
            }
            message.setId(messageId);
        } else if ("conversation_id".equals(name)) {
            conversationId = jr.nextLong();
            message.setConversationId(conversationId);
        } else if ("read".equals(name)) {
            message.setRead(jr.nextBoolean());
        } else if ("sent".equals(name)) {
            // The value is scaled by 1000 before use, so 1700000000 becomes 1700000000000.
            long sent = jr.nextLong() * 1000;
            if (sentTime == 0) {
                sentTime = sent;
            }
            message.setSentTime(sent);
        } else if ("infraction".equals(name)) {
            message.setInfraction(jr.nextBoolean());
        } else if ("can_reply".equals(name)) {
            message.setCanReply(jr.nextBoolean());
        } else if ("sender".equals(name)) {
            senderParser.sequence = sequence;
            senderParser.itemCount = 0;
            senderParser.parseDataObject(jr);
            // senderId is read straight after the sub-parse, before a later recipient key can
            // overwrite userId on the shared parser.
            long senderId = senderParser.userId;
            message.setSenderId(senderId);
            // A currentUserId of -1 never matches, so in that case no message is marked as from
            // the current user.
            message.setFromCurrentUser(currentUserId > -1 && currentUserId == senderId);
        } else if ("recipient".equals(name)) {
            senderParser.sequence = sequence;
            senderParser.itemCount = 0;
            senderParser.parseDataObject(jr);
            message.setRecipientId(senderParser.userId);
        } else if ("message_html".equals(name)) {
            // The content id is taken from the message as parsed so far, so pm_message_id must
            // come before message_html for the body to carry the right id.
            htmlParser.contentId = message.getId();
            htmlParser.parseAndSave(jr.nextString());
        } else if ("conversation".equals(name)) {
            if (conversationParser == null) {
                conversationParser = new ItemParser(
                        context,
                        session,
                        senderParser,
                        "inboxConversations",
                        pageSize,
                        null
                );
            }
            conversationParser.sequence = sequence;
            // The conversation parser is given the id of the message currently being parsed as its
            // pendingId.
            conversationParser.pendingId = messageId;
            conversationParser.itemCount = 0;
            conversationParser.parseDataObject(jr);
        } else {
            jr.skipValue();
        }
    }

    @Override
    public void commit() {
        message.setSequence(sequence);
        message.setPageType(pageType);
        session.addTag(message);
        if (session.contentItems == null) {
            session.contentItems = new ArrayList<>();
        }
        session.contentItems.add(htmlParser.item);
    }

    @Override
    public void reset() {
        message = new Message2();
        messageId = -1;
    }
}
