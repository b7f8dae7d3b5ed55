package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO that deletes rows from search_section_and_section_items_join, either by criteria hash or by
 * sync date.
 */
public final class SearchSectionJoinDao implements ExpiryDao {
    public final RoomDatabase db;
    public final SharedSQLiteStatement deleteBeforeSyncDateStatement;
    public final SharedSQLiteStatement deleteByCriteriaHashStatement;

    public SearchSectionJoinDao(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.deleteByCriteriaHashStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String b() {
                return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_criteria_hash = ?\n        ";
            }
        };
        this.deleteBeforeSyncDateStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String b() {
                return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_sync_date < ?\n        ";
            }
        };
    }

    @Override
    public void removeByKey(String str) {
        this.db.b();
        SupportSQLiteStatement acquire = this.deleteByCriteriaHashStatement.a();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.db.a();
        this.db.k();
        try {
            acquire.Q();
            this.db.p();
        } catch (Throwable th) {
            this.db.l();
            this.deleteByCriteriaHashStatement.release(acquire);
            throw th;
        }
        this.db.l();
        SharedSQLiteStatement sharedSQLiteStatement = this.deleteByCriteriaHashStatement;
        // unlock the shared statement if it is the cached one
        if (acquire == sharedSQLiteStatement.c) {
            sharedSQLiteStatement.a_4.set(false);
        }
    }

    @Override
    public int countExpiredSince(long j) {
        this.db.b();
        SupportSQLiteStatement acquire = this.deleteBeforeSyncDateStatement.a();
        acquire.bindLong(1, j);
        this.db.a();
        this.db.k();
        try {
            int executeUpdateDelete = acquire.Q();
            this.db.p();
            return executeUpdateDelete;
        } finally {
            this.db.l();
            SharedSQLiteStatement sharedSQLiteStatement = this.deleteBeforeSyncDateStatement;
            // unlock the shared statement if it is the cached one
            if (acquire == sharedSQLiteStatement.c) {
                sharedSQLiteStatement.a_4.set(false);
            }
        }
    }
}
