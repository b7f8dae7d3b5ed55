package app.startup.task;

import android.content.Context;

import com.pelnono.apps.android.app.PepperApplication;
import app.api.context.RichContentParser;
import app.api.parser.FeedData;
import app.api.parser.RichContentHandler;
import app.criteria.model.Message2;
import app.ixdetix.BririniaSync;
import startup.task.base.Task;

/**
 * Stores a locally created report record and parses the report text into rich content.
 */
public class ReportPostTask extends Task {

    public final Context context;
    public final long userId;
    public final long threadId;
    public final long messageId;
    public final String reason;
    public final String message;
    public final long type;

    /**
     * Parameters map to fields under other names: id becomes threadId, custom becomes reason, and
     * the long reason becomes type.
     */
    public ReportPostTask(Context context, long userId, long id, String comment,
            long messageId, String custom, long reason, String message) {
        this.context = context;
        this.userId = userId;
        threadId = id;
        this.messageId = messageId;
        this.reason = custom;
        // Newlines become <br/> before storing. A null message throws here.
        this.message = message.replace("\n", "<br/>");
        type = reason;
    }

    @Override
    public int run() {
        Message2 m2 = new Message2();
        m2.userId = userId;
        // The custom reason text is kept only when messageId is -1.
        if (messageId == -1) {
            m2.customReason = reason;
        }
        m2.messageId = messageId;
        m2.threadId = threadId;
        m2.type = type;
        m2.reported = true;
        m2.createdAt = System.currentTimeMillis();
        m2.linkType = 8;
        // Long.MAX_VALUE is the largest long, so no finite expiry time is ever reached.
        m2.expiresAt = Long.MAX_VALUE;
        m2.visible = true;
        FeedData feed = new FeedData();
        feed.addTag(m2);

        RichContentParser contentContext = new RichContentParser(context);
        RichContentHandler parser = new RichContentHandler(feed, contentContext, 5);
        // contentId is set to the reporting user's id, not to the message id.
        parser.contentId = m2.userId;
        parser.parseAndSave(message);

        // The report record and the parsed content are applied together in one transaction.
        BririniaSync.applyInTransaction(PepperApplication.sharedDatabase, feed);

        return 1;
    }

}
