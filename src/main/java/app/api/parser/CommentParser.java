/*
 * Parses one comment object into an AdditionalInfo, passing the nested poster object to a shared
 * UserProfileParser and the content text to a RichContentHandler. commit saves the content through
 * the handler, tagged with the comment id, and stores the comment in the session map keyed by id.
 * reset prepares a fresh comment tied to this parser's thread. onReset clears the counters and,
 * when collectIds is set, records the thread id in the session.
 */
package app.api.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import app.api.parser.base.SessionParser;
import app.criteria.model.AdditionalInfo;

import java.io.IOException;
import java.util.ArrayList;

public class CommentParser extends SessionParser {
    public final UserProfileParser posterParser;
    public final RichContentHandler writer;
    public AdditionalInfo comment;
    public String content;
    public long additionalInfoId = -1;
    /**
     * Counts comments whose status is anything other than "active"; onReset sets it back to 0.
     */
    public int inactiveCount = 0;
    public long threadId = -1;
    public boolean collectIds;

    public CommentParser(Context context, FeedData feed, UserProfileParser posterParser, long threadId, boolean collectIds) {
        super(context, feed);
        this.posterParser = posterParser;
        this.comment = new AdditionalInfo();
        this.threadId = threadId;
        this.collectIds = collectIds;
        this.writer = new RichContentHandler(feed, new app.api.context.RichContentParser(this.context), 2);
        writer.offset = threadId;
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("additional_info_id".equals(name)) {
            additionalInfoId = reader.nextLong();
            comment.id = additionalInfoId;
        } else if ("status".equals(name)) {
            String status = reader.nextString();
            if (!"active".equals(status)) {
                inactiveCount++;
            }
            comment.status = status;
        } else if ("content".equals(name)) {
            content = reader.nextString();
        } else if ("created".equals(name)) {
            // Timestamps arrive as whole numbers and are multiplied by 1000, so 5 becomes 5000.
            comment.created = 1000 * reader.nextLong();
        } else if ("updated".equals(name)) {
            comment.updated = 1000 * reader.nextLong();
        } else if ("poster".equals(name)) {
            UserProfileParser posterParser = this.posterParser;
            // The poster parser shares this parser's sequence and starts with itemCount 0, then
            // consumes the whole poster object; its userId afterwards becomes the comment's poster
            // id.
            posterParser.sequence = sequence;
            posterParser.itemCount = 0;
            posterParser.parseDataObject(reader);
            comment.userId = posterParser.userId;
        } else if ("can_edit".equals(name)) {
            comment.canEdit = reader.nextBoolean();
        } else if ("likes".equals(name)) {
            comment.likes = reader.nextInt();
        } else if ("can_like".equals(name)) {
            comment.canLike = reader.nextBoolean();
        } else if ("liked".equals(name)) {
            comment.liked = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onReset() {
        this.itemCount = 0;
        this.inactiveCount = 0;
        if (collectIds) {
            FeedData session = this.session;
            long threadId = this.threadId;
            if (session.collectedIds == null) {
                session.collectedIds = new ArrayList<>();
            }
            // Each onReset call appends the thread id again, so repeated resets give duplicate
            // entries.
            session.collectedIds.add(Long.valueOf(threadId));
        }
    }

    @Override
    public void commit() {
        // Content is written only when non-empty; contentId is set first so the text is saved
        // against this comment's id, then content and id are cleared so they are not written
        // twice.
        if (!TextUtils.isEmpty(content)) {
            this.writer.contentId = additionalInfoId;
            String username = posterParser.username;
            writer.parseAndSave(content);
            content = null;
            this.additionalInfoId = -1;
        }
        FeedData session = this.session;
        AdditionalInfo comment = this.comment;
        if (session.additionalInfos == null) {
            session.additionalInfos = new ArrayMap<>();
        }
        // A duplicate id replaces the earlier comment in the map.
        session.additionalInfos.put(comment.id, comment);
    }

    @Override
    public void reset() {
        this.comment = new AdditionalInfo();
        // Each replacement comment is stamped with this parser's thread id before any field is
        // read.
        this.comment.threadId = threadId;
        this.writer.reset();
        content = null;
        additionalInfoId = -1;
    }
}
