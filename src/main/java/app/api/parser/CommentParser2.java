/*
 * Parses one comment object field by field into a CommentEntity. The poster goes to a
 * UserProfileParser, an embedded thread goes to a ThreadParser created on first use, and report
 * flags are optionally collected into a CommentMetadata. commit sends the unformatted content
 * through the rich content handler, stores the entity in the feed's commentsById map and appends
 * the report when enabled. reset supplies fresh objects for the next element, and when
 * wasCachedSundayComment is set the entity is loaded from the shared database rather than built
 * new.
 */
package app.api.parser;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import app.api.parser.base.PaginatedParser;
import app.criteria.model.CommentEntity;
import app.criteria.model.CommentMetadata;

import com.pelnono.apps.android.app.PepperApplication;

import java.io.IOException;
import java.util.ArrayList;

public class CommentParser2 extends PaginatedParser {
    public CommentEntity comment;
    public String contentUnformatted;
    public final UserProfileParser posterParser;
    /**
     * Field initializers run after super(...) returns, so this reads the context and feed as the
     * superclass constructor left them.
     */
    public final RichContentHandler contentParser = new RichContentHandler(this.feed, new app.api.context.RichContentParser(this.context), 3);
    /**
     * -1 means no id has been read yet; reset restores it for each new object.
     */
    public long commentId = -1;
    public long threadId = -1;
    public ThreadParser threadParser;
    public String posterName = null;
    public final boolean isPinned;
    public final boolean withReport;
    public boolean canReportOther = false;
    public boolean canReportSpam = false;
    public boolean reportedOther = false;
    public boolean reportedSpam = false;
    public boolean moderated = false;
    public boolean wasCachedSundayComment = false;
    public CommentMetadata report;

    /**
     * withTopBadges is used only when no PosterParser is passed in. report is non-null only when
     * withReport is true.
     */
    public CommentParser2(Context context, FeedData feedData, UserProfileParser posterParser, boolean withTopBadges, boolean isPinned, boolean withReport) {
        super(context, feedData);
        this.isPinned = isPinned;
        this.comment = new CommentEntity();
        this.withReport = withReport;
        if (withReport) {
            this.report = new CommentMetadata();
        } else {
            this.report = null;
        }
        // A poster parser passed in by the caller is used directly, so its userId and username are
        // overwritten by every poster object this parser reads.
        if (posterParser == null) {
            this.posterParser = new UserProfileParser(this.context, feedData, withTopBadges, false);
        } else {
            this.posterParser = posterParser;
        }
    }

    @Override
    public void parseField(JsonReader jsonReader, String str) throws IOException {
        if ("comment_id".equals(str)) {
            long jNextLong = jsonReader.nextLong();
            this.commentId = jNextLong;
            // In cached mode the entity is replaced by the stored row. If no row exists, the loop
            // skips the rest of this object and comment stays null, which makes commit return
            // without storing anything.
            if (this.wasCachedSundayComment) {
                this.comment = PepperApplication.sharedDatabase.commentDao().getById(jNextLong);
                if (this.comment == null) {
                    while (jsonReader.hasNext()) {
                        jsonReader.skipValue();
                    }
                    return;
                }
                return;
            }
            CommentEntity commentEntity = this.comment;
            commentEntity.id = jNextLong;
            return;
        }
        if ("thread_id".equals(str)) {
            long jNextLong2 = jsonReader.nextLong();
            this.threadId = jNextLong2;
            this.comment.threadId = jNextLong2;
            return;
        }
        if ("content_unformatted".equals(str)) {
            this.contentUnformatted = jsonReader.nextString();
            return;
        }
        if ("likes".equals(str)) {
            this.comment.likes = jsonReader.nextInt();
            return;
        }
        if ("posted".equals(str)) {
            // Timestamps arrive in seconds and are stored in milliseconds; for example 1500
            // becomes 1500000.
            this.comment.posted = jsonReader.nextLong() * 1000;
            return;
        }
        if ("updated".equals(str)) {
            this.comment.updated = jsonReader.nextLong() * 1000;
            return;
        }
        if ("status".equals(str)) {
            CommentEntity commentEntity2 = this.comment;
            String strNextString = jsonReader.nextString();
            commentEntity2.status = strNextString;
            // moderated is true only for the exact status string "moderation".
            this.moderated = "moderation".equals(strNextString);
            return;
        }
        if ("poster".equals(str)) {
            CommentEntity commentEntity3 = this.comment;
            UserProfileParser posterParser = this.posterParser;
            // The poster parser takes the current sequence and a zeroed item count before each
            // object; the user id and name are read back from it afterwards.
            posterParser.sequence = this.sequence;
            posterParser.itemCount = 0;
            posterParser.parseDataObject(jsonReader);
            commentEntity3.userId = this.posterParser.userId;
            this.posterName = this.posterParser.username;
            return;
        }
        if ("origin".equals(str)) {
            this.comment.origin = jsonReader.nextString();
            return;
        }
        if ("editable".equals(str)) {
            this.comment.editable = jsonReader.nextBoolean();
            return;
        }
        if ("can_like".equals(str)) {
            this.comment.canLike = jsonReader.nextBoolean();
            return;
        }
        if ("thread".equals(str)) {
            // The thread parser is built only once and then reused, sharing this parser's poster
            // parser and withReport setting.
            if (this.threadParser == null) {
                Context context = this.context;
                FeedData feedData = this.feed;
                UserProfileParser posterParser2 = this.posterParser;
                this.threadParser = new ThreadParser(context, feedData, posterParser2, true, this.withReport, false);
            }
            this.threadParser.parseThread(jsonReader, this.sequence);
            return;
        }
        if ("liked".equals(str)) {
            this.comment.liked = jsonReader.nextBoolean();
            return;
        }
        if ("permalink".equals(str)) {
            this.comment.permalink = jsonReader.nextString();
            return;
        }
        if ("can_report_other".equals(str)) {
            // Report flags are read only when withReport is set, which is also the only case where
            // report is non-null. Otherwise the value is skipped so the reader stays on the next
            // name.
            if (this.withReport) {
                boolean zNextBoolean = jsonReader.nextBoolean();
                this.canReportOther = zNextBoolean;
                this.report.canReportOther = zNextBoolean;
                return;
            }
            jsonReader.skipValue();
            return;
        }
        if ("reported_other".equals(str)) {
            if (this.withReport) {
                boolean zNextBoolean2 = jsonReader.nextBoolean();
                this.reportedOther = zNextBoolean2;
                this.report.reportedOther = zNextBoolean2;
                return;
            }
            jsonReader.skipValue();
            return;
        }
        if ("can_report_spam".equals(str)) {
            if (this.withReport) {
                boolean zNextBoolean3 = jsonReader.nextBoolean();
                this.canReportSpam = zNextBoolean3;
                this.report.canReportSpam = zNextBoolean3;
                return;
            }
            jsonReader.skipValue();
            return;
        }
        if ("reported_spam".equals(str)) {
            if (this.withReport) {
                boolean zNextBoolean4 = jsonReader.nextBoolean();
                this.reportedSpam = zNextBoolean4;
                this.report.reportedSpam = zNextBoolean4;
                return;
            }
            jsonReader.skipValue();
            return;
        }
        // Unknown keys are skipped so the reader stays aligned.
        jsonReader.skipValue();
    }

    @Override
    public void commit() {
        // comment is null only after a cached lookup that found no row.
        if (this.comment == null) {
            return;
        }
        // The handler is pointed at this thread id and comment id before parsing. The text is
        // cleared afterwards so a reused parser does not save it twice.
        if (!TextUtils.isEmpty(this.contentUnformatted)) {
            RichContentHandler richContentParser = this.contentParser;
            richContentParser.offset = this.threadId;
            richContentParser.contentId = this.commentId;
            richContentParser.parseAndSave(this.contentUnformatted);
            this.contentUnformatted = null;
        }
        CommentEntity commentEntity = this.comment;
        commentEntity.syncDate = this.sequence;
        // Pinned comments get flag value 2 and all others get 0.
        commentEntity.flags = this.isPinned ? 2 : 0;
        FeedData feedData = this.feed;
        if (feedData.commentsById == null) {
            feedData.commentsById = new ArrayMap<>();
        }
        // The map is keyed by id, so a later comment with the same id replaces the earlier one.
        this.feed.commentsById.put(this.comment.id, this.comment);
        // The metadata takes commentId, and each commit appends one entry, so repeated ids are
        // kept as separate entries rather than merged.
        if (this.withReport && this.report != null) {
            this.report.id = this.commentId;
            FeedData feedData2 = this.feed;
            if (feedData2.commentMetadata == null) {
                feedData2.commentMetadata = new ArrayList<>();
            }
            this.feed.commentMetadata.add(this.report);
        }
    }

    @Override
    public void reset() {
        // New objects are required because commit left references to the previous ones in the
        // feed. posterName and wasCachedSundayComment are not touched here.
        this.comment = new CommentEntity();
        if (this.withReport) {
            this.report = new CommentMetadata();
        }
        this.contentParser.reset();
        this.contentUnformatted = null;
        this.commentId = -1L;
        this.threadId = -1L;
        this.canReportOther = false;
        this.canReportSpam = false;
        this.reportedOther = false;
        this.reportedSpam = false;
        this.moderated = false;
    }
}
