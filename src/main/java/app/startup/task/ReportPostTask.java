/*
 * Builds one Message2 record from the constructor arguments and parses the message text as rich
 * content into the same FeedData. Both are then written to the shared database in one transaction.
 */
package app.startup.task;

import android.content.Context;

import com.pelnono.apps.android.app.PepperApplication;
import app.api.context.RichContentParser;
import app.api.parser.FeedData;
import app.api.parser.RichContentHandler;
import app.criteria.model.Message2;
import app.main.data.net.helpers.FeedDataSync;
import startup.task.base.Task;

public class ReportPostTask extends Task {

    public final Context context;
    public final long userId;
    public final long threadId;
    public final long messageId;
    public final String reason;
    public final String message;
    public final long type;

    /**
     * Parameters land in fields with other names: id becomes threadId, custom becomes reason and
     * the long reason becomes type.
     */
    public ReportPostTask(Context context, long userId, long id, String comment,
            long messageId, String custom, long reason, String message) {
        this.context = context;
        this.userId = userId;
        threadId = id;
        this.messageId = messageId;
        this.reason = custom;
        // Each newline becomes a br tag, so "a\nb" is stored as "a<br/>b"; a null message throws
        // here.
        this.message = message.replace("\n", "<br/>");
        type = reason;
    }

    @Override
    public int run() {
        Message2 m2 = new Message2();
        m2.bufferId = userId;
        // The custom text is set as conversationName only for messageId -1, and conversationId is
        // still set to that -1 below.
        if (messageId == -1) {
            m2.conversationName = reason;
        }
        m2.conversationId = messageId;
        m2.sender = threadId;
        m2.recipient = type;
        m2.read = true;
        m2.sent = System.currentTimeMillis();
        m2.flag = 8;
        m2.syncDate = Long.MAX_VALUE;
        m2.senderConnectedUser = true;
        FeedData feed = new FeedData();
        feed.addTag(m2);

        RichContentParser contentContext = new RichContentParser(context);
        RichContentHandler parser = new RichContentHandler(feed, contentContext, 5);
        // contentId takes the same value as bufferId, the userId.
        parser.contentId = m2.bufferId;
        parser.parseAndSave(message);

        // The Message2 tag and anything parseAndSave added to feed are written together.
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feed);

        return 1;
    }

}
