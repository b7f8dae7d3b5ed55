/*
 * At the end of each object, checks the thread id parsed by the ListParser base and stores result
 * metadata on the feed. When bit 1 of flags is set and a previous comment id is known, it records
 * a comment gap if that comment is not yet linked to this list in the database. commit defers to
 * the base class.
 */
package app.api.parser;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.app.apps.android.uri.ContentUris;
import app.criteria.model.CommentGapEntity;
import app.di.AppProviders;
import app.helpers.CommonHelpers;
import app.network.headers.PrevNextIdsHandler;

import com.pelnono.apps.android.api.exception.InvalidThreadIdException;
import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

public class ThreadSaver extends ListParser {
    public final int flags;
    /**
     * prevId from this handler counts as known only when it is above -1.
     */
    public PrevNextIdsHandler commentListQuery = new PrevNextIdsHandler();

    public StringBuilder whereClause;

    public ThreadSaver(final Context context, final FeedData feed,
                       final String listName, final int flag, final UserProfileParser settings,
                       boolean differential, boolean includeAll) {
        super(context, feed, listName, null, differential, includeAll, false);
        flags = flag;

        whereClause = new StringBuilder();
    }

    @Override
    public void onObjectEnd() {
        final long listId = this.threadId,
                beforeTime = this.beforeTime,
                afterId = this.afterId,
                afterTime = this.afterTime;

        // An invalid thread id is logged, and the object ends without metadata or a gap check, so
        // feed.resultMeta keeps its earlier value.
        if (listId <= -1) {
            AppProviders.logException(new InvalidThreadIdException(this.threadId));
            return;
        }

        final long prevId = commentListQuery.prevId;
        final boolean prevIdResolved = prevId > -1;
        final String listName = this.listName;

        feed.resultMeta = new FeedData.ResultMeta(listId, listName, beforeTime, afterTime, afterId);

        // record a gap when the previous comment is not yet stored for this list
        if ((flags & 1) > 0 &&
            prevIdResolved) {
            boolean nonGap = false;

            StringBuilder wrkBuilder = whereClause;
            // The reused builder is cleared first, so the clause carries no text from the previous
            // object.
            wrkBuilder.setLength(0);
            CommonHelpers.appendQuadStrings(wrkBuilder,
                    "comment_lists_comment_id", " = ? AND ",
                    "comment_lists_list_id", " = ?");
            final String tableName = CommonHelpers.resolveFileName(ContentUris.commentListsUri);

            final SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(tableName);
            builder.columns(new String[]{"count(1)"});
            builder.selection(wrkBuilder.toString(), new String[]{String.valueOf(prevId), listName});

            final Cursor cursor = PepperApplication.sharedDatabase.query(builder.create());
            if (cursor != null) {
                // A null cursor or a count of 0 leaves nonGap false, and a gap is recorded. A
                // count of 1 or more means the comment is already linked to this list.
                nonGap = cursor.moveToFirst() && cursor.getInt(0) > 0;
                cursor.close();
            }

            if (!nonGap) {
                final CommentGapEntity gap = new CommentGapEntity();
                gap.threadId = listId;
                gap.listId = listName;
                gap.commentId = prevId;
                // The gap is dated with the page's beforeTime.
                gap.posted = beforeTime;

                if (feed.commentGaps == null) {
                    feed.commentGaps = new ArrayList<>();
                }
                feed.commentGaps.add(gap);
            }
        }
    }

    @Override
    public void commit() {
        super.commit();
    }
}
