/*
 * Keeps per-merchant deal, thread and voucher counts for events in the merchant_statistics table,
 * writing eight numeric fields of Setting2 with replace-on-conflict inserts. Rows can be removed
 * for a whole event, or when their merchant id no longer appears in the merchants table. Each
 * method wraps its statement in its own transaction and refuses to run on the main thread. The
 * shared statements are released on every exit path.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.Setting2;

import java.util.Collection;

public final class MerchantStatisticsDao implements SettingDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Setting2> insertAdapter;
    public final SharedSQLiteStatement deleteByEventIdStatement;
    public final SharedSQLiteStatement deleteOrphansStatement;

    public MerchantStatisticsDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Setting2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Setting2 setting2) {
                // Positions 1 to 8 follow the column order in createQuery; every value is bound as
                // a number and none as NULL.
                statement.bindLong(1, setting2.eventId);
                statement.bindLong(2, setting2.merchantId);
                statement.bindLong(3, setting2.activeDealCount);
                statement.bindLong(4, setting2.activeThreadCount);
                statement.bindLong(5, setting2.activeVoucherCount);
                statement.bindLong(6, setting2.hotDealCount);
                statement.bindLong(7, setting2.hotThreadCount);
                statement.bindLong(8, setting2.hotVoucherCount);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `merchant_statistics` (`merchant_statistics_event_id`,`merchant_statistics_merchant_id`,`merchant_statistics_active_deal_count`,`merchant_statistics_active_thread_count`,`merchant_statistics_active_voucher_count`,`merchant_statistics_hot_deal_count`,`merchant_statistics_hot_thread_count`,`merchant_statistics_hot_voucher_count`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByEventIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM merchant_statistics WHERE merchant_statistics_event_id = ?";
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes statistics rows whose merchant_statistics_merchant_id matches no
                // merchants_id. For example, once merchant 7 is removed from merchants, its
                // statistics rows go on the next call.
                return "DELETE FROM merchant_statistics WHERE NOT EXISTS ( SELECT 1 FROM merchants WHERE merchants_id = merchant_statistics_merchant_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<Setting2> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // All rows are written in one transaction, so if one insert throws, none of them
            // remain.
            this.insertAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteOrphansStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        int nbDeleted;
        try {
            // Returns the number of orphaned rows removed.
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

    @Override
    public void deleteByEventId(long eventId) {
        this.database.assertNotSuspendingTransaction();

        // Removes every statistics row of the event, across all merchants; the statement is
        // released in finally whether or not the delete throws.
        SupportSQLiteStatement acquire = this.deleteByEventIdStatement.acquire();

        acquire.bindLong(1, eventId);

        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteByEventIdStatement;
            statement.release(acquire);
        }
    }
}
