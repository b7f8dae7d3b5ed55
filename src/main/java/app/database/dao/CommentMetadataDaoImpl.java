/*
 * Data access over a Room database for the comment_metadata table, where each row holds one
 * comment id and four report flags stored as 0 or 1. The constructor builds one insertion adapter
 * and three shared statements on the same database. Each method first asserts it is neither inside
 * a suspending transaction nor on the main thread, then runs its write in its own transaction and
 * releases any shared statement it acquired. count removes metadata whose comment is gone,
 * countFiltered overwrites the flags of every row, deleteById removes one row and insertAll
 * upserts a batch.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.CommentMetadata;

import java.util.Collection;

public final class CommentMetadataDaoImpl implements CommentDao2 {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CommentMetadata> __insertionAdapterOfCommentMetadata;
    public final SharedSQLiteStatement __preparedStmtOfCount;
    public final SharedSQLiteStatement __preparedStmtOfCountFiltered;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public CommentMetadataDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommentMetadata = new EntityInsertionAdapter<CommentMetadata>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing comment_metadata_id overwrite that
                // row instead of failing, so insertAll works as an upsert.
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CommentMetadata commentMetadata) {
                statement.bindLong(1, commentMetadata.id);
                // Booleans are stored as 1 for true and 0 for false, the same mapping
                // countFiltered uses when it binds its flags.
                statement.bindLong(2, (long)(commentMetadata.canReportOther ? 1 : 0));
                statement.bindLong(3, (long)(commentMetadata.canReportSpam ? 1 : 0));
                statement.bindLong(4, (long)(commentMetadata.reportedOther ? 1 : 0));
                statement.bindLong(5, (long)(commentMetadata.reportedSpam ? 1 : 0));
            }
        };
        this.__preparedStmtOfCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This statement deletes: it removes every metadata row whose id matches no
                // comments_id in comments, and count is what runs it.
                return "DELETE FROM comment_metadata WHERE NOT EXISTS ( SELECT 1 FROM comments WHERE comments_id = comment_metadata_id)";
            }
        };
        this.__preparedStmtOfCountFiltered = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so running this sets all four flags on every row of
                // the table; countFiltered binds them in this column order.
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
    }

    @Override
    public int count() {
        this.__db.assertNotSuspendingTransaction();
        // The shared compiled statement handed out by acquire must go back through release on both
        // the normal and the failing path below, so that later calls can reuse it.
        final SupportSQLiteStatement statement = this.__preparedStmtOfCount.acquire();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        int result;
        try {
            // executeUpdateDelete returns the number of rows removed, which becomes the result;
            // for example, three orphaned rows give 3.
            result = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        catch (Throwable throwable) {
            this.__db.endTransaction();
            this.__preparedStmtOfCount.release(statement);
            throw throwable;
        }
        this.__db.endTransaction();
        // release the shared statement
        this.__preparedStmtOfCount.release(statement);
        return result;
    }

    @Override
    public int countFiltered(final boolean canReportOther, final boolean canReportSpam, final boolean reportedOther, final boolean reportedSpam) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfCountFiltered.acquire();
        statement.bindLong(1, (long)(canReportOther ? 1 : 0));
        statement.bindLong(2, (long)(canReportSpam ? 1 : 0));
        statement.bindLong(3, (long)(reportedOther ? 1 : 0));
        statement.bindLong(4, (long)(reportedSpam ? 1 : 0));
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The result is the number of rows updated, which is every row in the table; an empty
            // table gives 0.
            final int result = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        }
        finally {
            this.__db.endTransaction();
            // release the shared statement
            this.__preparedStmtOfCountFiltered.release(statement);
        }
    }

    @Override
    public void deleteById(final long id) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteById.acquire();
        statement.bindLong(1, id);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The affected-row count is discarded, so deleting an id that is not stored completes
            // without any signal.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            // release the shared statement
            this.__preparedStmtOfDeleteById.release(statement);
        }
    }

    @Override
    public void insertAll(final Collection<CommentMetadata> collection) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The whole collection is written in one transaction, so if any element fails, none of
            // the batch is kept.
            this.__insertionAdapterOfCommentMetadata.insert(collection);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
}
