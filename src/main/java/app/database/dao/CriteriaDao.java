/*
 * Writes CriteriaEntity objects into the criteria table and removes criteria rows that no
 * exploration_definition row refers to by hash. The constructor defines an insertion adapter that
 * binds eighteen nullable fields in column order, and a shared delete statement. Both public
 * methods run their statement inside a transaction of their own and refuse to run on the main
 * thread. Both roll back when the statement throws.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.CriteriaEntity;

import java.util.List;

/**
 * Implements BulkInsertDao for the criteria table; both methods block the calling thread until
 * SQLite finishes.
 */
public final class CriteriaDao implements BulkInsertDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CriteriaEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteOrphansStatement;

    public CriteriaDao(RoomDatabase database) {
        this.database = database;
        // Binds positions 1 to 18 in the same order as the column list in createQuery. A null
        // field becomes SQL NULL, so "not set" stays distinct from 0 or an empty string.
        this.insertionAdapter = new EntityInsertionAdapter<CriteriaEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CriteriaEntity entity) {
                if (entity.criteriaHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.criteriaHash);
                }

                if (entity.query == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.query);
                }

                if (entity.tab == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.tab);
                }

                if (entity.groupId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.groupId);
                }

                if (entity.merchantId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.merchantId);
                }

                if (entity.eventId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.eventId);
                }

                if (entity.userId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.userId);
                }

                // Nullable Booleans have three stored states: null stays NULL, true becomes 1 and
                // false becomes 0, so a filter left unset is never read back as false.
                Integer val = entity.onlyDiscussions == null ? null : (entity.onlyDiscussions ? 1 : 0);

                if (val == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, val);
                }

                val = entity.onlyFeedback == null ? null : (entity.onlyFeedback ? 1 : 0);

                if (val == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, val);
                }

                val = entity.onlyVouchers == null ? null : (entity.onlyVouchers ? 1 : 0);

                if (val == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, val);
                }

                val = entity.onlyNonExpired == null ? null : (entity.onlyNonExpired ? 1 : 0);

                if (val == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, val);
                }

                val = entity.onlyOnline == null ? null : (entity.onlyOnline ? 1 : 0);

                if (val == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, val);
                }

                // locationIds is stored as one text value in a single column, not as separate
                // rows.
                if (entity.locationIds == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.locationIds);
                }

                val = entity.showClearance == null ? null : (entity.showClearance ? 1 : 0);

                if (val == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, val);
                }

                if (entity.minPrice == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.minPrice);
                }

                if (entity.maxPrice == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.maxPrice);
                }

                if (entity.whereabouts == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.whereabouts);
                }

                if (entity.unknownFields == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.unknownFields);
                }
            }

            @Override
            public String createQuery() {
                // A row that collides with an existing one on a key or unique column replaces it,
                // so inserting the same criteria twice leaves a single row.
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_show_clearance`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every criteria row whose criteria_hash is referenced by no
                // exploration_definition row. A row with a NULL hash can never equal a reference,
                // so it is always deleted here. SQLite ignores the surrounding newlines and
                // spaces.
                return "\n" +
                        "            DELETE FROM criteria\n" +
                        "            WHERE NOT EXISTS (\n" +
                        "                SELECT 1\n" +
                        "                FROM exploration_definition\n" +
                        "                WHERE exploration_definition_criteria_hash = criteria_hash\n" +
                        "            )\n" +
                        "        ";
            }
        };
    }

    @Override
    public void insertAll(List<CriteriaEntity> entities) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // The whole list is inserted in one transaction, so one failing row also rolls back
            // the rows inserted before it.
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();

        // The cached statement acquired here must be released on both paths below so that the next
        // call can reuse it.
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();

        this.database.assertNotMainThread();
        this.database.beginTransaction();

        int nbDeleted;

        try {
            // Counts the removed rows; this is 0 when every hash is still referenced.
            nbDeleted = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable th) {
            this.database.endTransaction();
            this.deleteOrphansStatement.release(acquire);
            throw th;
        }

        this.database.endTransaction();
        // Free the cached statement for reuse.
        SharedSQLiteStatement statement = this.deleteOrphansStatement;
        statement.release(acquire);

        return nbDeleted;
    }
}
