package app.database.dao;

import app.criteria.model.CommentMetadata;

import java.util.Collection;

public final class CommentMetadataDaoImpl implements CommentMetadataDao {
    public final s.a0.o __db;
    public final s.a0.k<CommentMetadata> __insertionAdapterOfCommentMetadata;
    public final s.a0.y_2 __preparedStmtOfCount;
    public final s.a0.y_2 __preparedStmtOfCountFiltered;
    public final s.a0.y_2 __preparedStmtOfDeleteById;

    public CommentMetadataDaoImpl(final s.a0.o __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommentMetadata = new s.a0.k<CommentMetadata>(__db) {
            @Override
            public String b() {
                // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and
                // inserts the new one, so re-inserting metadata overwrites all four flags.
                return "INSERT OR REPLACE INTO `comment_metadata` (`comment_metadata_id`,`comment_metadata_can_report_other`,`comment_metadata_can_report_spam`,`comment_metadata_reported_other`,`comment_metadata_reported_spam`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void d(final s.c0.a.g statement, final CommentMetadata commentMetadata) {
                statement.k(1, commentMetadata.id);
                // Booleans are stored as 1 or 0, and placeholders 2 to 5 follow the column order
                // in the INSERT text above.
                statement.k(2, (long)(commentMetadata.canReportOther ? 1 : 0));
                statement.k(3, (long)(commentMetadata.canReportSpam ? 1 : 0));
                statement.k(4, (long)(commentMetadata.reportedOther ? 1 : 0));
                statement.k(5, (long)(commentMetadata.reportedSpam ? 1 : 0));
            }
        };
        this.__preparedStmtOfCount = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // count() runs this DELETE, not a SELECT. It removes metadata whose id matches no
                // comments_id, so comments must be stored before their metadata survives this
                // call.
                return "DELETE FROM comment_metadata WHERE NOT EXISTS ( SELECT 1 FROM comments WHERE comments_id = comment_metadata_id)";
            }
        };
        this.__preparedStmtOfCountFiltered = new s.a0.y_2(__db) {
            @Override
            public String b() {
                // There is no WHERE clause, so countFiltered writes the same four flag values into
                // every row of the table.
                return "UPDATE comment_metadata SET comment_metadata_can_report_other = ?, comment_metadata_can_report_spam = ?, comment_metadata_reported_other = ?, comment_metadata_reported_spam = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new s.a0.y_2(__db) {
            @Override
            public String b() {
                return "DELETE FROM comment_metadata WHERE comment_metadata_id = ?";
            }
        };
    }

    @Override
    public int count() {
        this.__db.b();
        final s.c0.a.g statement = this.__preparedStmtOfCount.a();
        this.__db.a();
        this.__db.k();
        int result;
        try {
            result = statement.Q();
            this.__db.p();
        }
        catch (Throwable throwable) {
            this.__db.l();
            this.__preparedStmtOfCount.c(statement);
            throw throwable;
        }
        this.__db.l();
        // release the shared statement
        if (statement == this.__preparedStmtOfCount.c) {
            this.__preparedStmtOfCount.a_4.set(false);
        }
        return result;
    }

    @Override
    public int countFiltered(final boolean canReportOther, final boolean canReportSpam, final boolean reportedOther, final boolean reportedSpam) {
        this.__db.b();
        final s.c0.a.g statement = this.__preparedStmtOfCountFiltered.a();
        // Indices 1 to 4 must stay in the SET order: canReportOther, canReportSpam, reportedOther,
        // reportedSpam.
        statement.k(1, (long)(canReportOther ? 1 : 0));
        statement.k(2, (long)(canReportSpam ? 1 : 0));
        statement.k(3, (long)(reportedOther ? 1 : 0));
        statement.k(4, (long)(reportedSpam ? 1 : 0));
        this.__db.a();
        this.__db.k();
        try {
            final int result = statement.Q();
            this.__db.p();
            return result;
        }
        finally {
            this.__db.l();
            // release the shared statement
            if (statement == this.__preparedStmtOfCountFiltered.c) {
                this.__preparedStmtOfCountFiltered.a_4.set(false);
            }
        }
    }

    @Override
    public void deleteById(final long id) {
        this.__db.b();
        final s.c0.a.g statement = this.__preparedStmtOfDeleteById.a();
        // Only the row whose comment_metadata_id equals id is affected; an unknown id touches
        // nothing.
        statement.k(1, id);
        this.__db.a();
        this.__db.k();
        try {
            statement.Q();
            this.__db.p();
        }
        finally {
            this.__db.l();
            // release the shared statement
            if (statement == this.__preparedStmtOfDeleteById.c) {
                this.__preparedStmtOfDeleteById.a_4.set(false);
            }
        }
    }

    @Override
    public void insertAll(final Collection<CommentMetadata> collection) {
        this.__db.b();
        this.__db.a();
        this.__db.k();
        try {
            this.__insertionAdapterOfCommentMetadata.e(collection);
            this.__db.p();
        }
        finally {
            this.__db.l();
        }
    }
}
