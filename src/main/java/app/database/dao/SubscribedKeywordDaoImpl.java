/*
 * Data access for subscribed_keywords rows, each holding an id, a keyword hash, an instant-email
 * flag, a label and a temperature. Rows are written in an insert-or-replace batch and read back
 * one at a time by hash. They are deleted all at once, by a list of hashes or by a list of ids.
 * Each write runs in its own transaction on the shared database; the read uses a pooled
 * RoomSQLiteQuery and a cursor, and both are released whether it returns or throws.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

import app.criteria.model.KeywordEntry;
import app.helpers.CommonHelpers;

public final class SubscribedKeywordDaoImpl implements AdditionalInfoDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<KeywordEntry> subscribedKeywordInsertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public SubscribedKeywordDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.subscribedKeywordInsertionAdapter = new EntityInsertionAdapter<KeywordEntry>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `subscribed_keywords` (`subscribed_keywords_id`,`subscribed_keywords_hash`,`subscribed_keywords_instant_email`,`subscribed_keywords_label`,`subscribed_keywords_temperature`) VALUES (?,?,?,?,?)";
            }

            // The boolean instantEmail is stored as 1 or 0, and hash and label become SQL NULL
            // when null.
            @Override
            public void bind(SupportSQLiteStatement statement, KeywordEntry entity) {
                statement.bindLong(1, entity.id);
                if (entity.hash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.hash);
                }
                statement.bindLong(3, entity.instantEmail ? 1 : 0);
                if (entity.label == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.label);
                }
                statement.bindLong(5, entity.temperature);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM subscribed_keywords";
            }
        };
    }

    @Override
    public void insertAll(Collection<KeywordEntry> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // One transaction covers the batch, so a failure on any entry rolls back every entry
            // in it.
            this.subscribedKeywordInsertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByHashes(List<String> hashes) {
        // The DELETE text comes from the helpers, with the IN list closed by the trailing
        // parenthesis; the statement is compiled per call because its length varies with the list.
        StringBuilder builder = CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM subscribed_keywords WHERE subscribed_keywords_hash IN(");
        String sb2 = CommonHelpers.appendListSize(hashes, builder, ")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(sb2);
        // Hashes bind from index 1 in list order: for ["x", "y"], position 1 gets x and position 2
        // gets y, and a null entry binds NULL, which deletes nothing.
        int i = 1;
        for (String next : hashes) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, next);
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public KeywordEntry findByHash(String hash) {
        // Acquires a pooled query with room for one argument; release in the finally block gives
        // it back after the cursor is closed.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM subscribed_keywords WHERE subscribed_keywords_hash = ?", 1);
        if (hash == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, hash);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query2 = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            // Column positions are looked up by name, so a missing column throws rather than
            // silently reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "subscribed_keywords_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "subscribed_keywords_hash");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "subscribed_keywords_instant_email");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "subscribed_keywords_label");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "subscribed_keywords_temperature");
            KeywordEntry keywordEntry = null;
            // Only the first row is read; with no match the method returns null, and with several
            // matches the rest are ignored.
            if (query2.moveToFirst()) {
                keywordEntry = new KeywordEntry();
                keywordEntry.id = query2.getLong(columnIndexOrThrow);
                if (query2.isNull(columnIndexOrThrow2)) {
                    keywordEntry.hash = null;
                } else {
                    keywordEntry.hash = query2.getString(columnIndexOrThrow2);
                }
                boolean z = true;
                // Any nonzero stored value counts as true, so 1 and 2 both give instantEmail true,
                // and only 0 gives false.
                if (query2.getInt(columnIndexOrThrow3) == 0) {
                    z = false;
                }
                keywordEntry.instantEmail = z;
                if (query2.isNull(columnIndexOrThrow4)) {
                    keywordEntry.label = null;
                } else {
                    keywordEntry.label = query2.getString(columnIndexOrThrow4);
                }
                keywordEntry.temperature = query2.getInt(columnIndexOrThrow5);
            }
            return keywordEntry;
        } finally {
            query2.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public int deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Returns the number of subscriptions removed, or zero when the table was already
            // empty.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        StringBuilder builder = CommonHelpers.callAndStartBuilder(this.database, "DELETE FROM subscribed_keywords WHERE subscribed_keywords_id IN (");
        String sb2 = CommonHelpers.appendListSize(ids, builder, ")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(sb2);
        // Same binding scheme as deleteByHashes but with longs: for [3, 9], index 1 gets 3 and
        // index 2 gets 9.
        int i = 1;
        for (Long next : ids) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.longValue());
            }
            i++;
        }
        // Runs in a transaction, so the multi-row delete either commits as a whole or is rolled
        // back.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
