package app.database.dao;

import app.criteria.model.Setting2;

import java.util.Collection;

/**
 * Stores per-merchant counts for an event and removes those whose merchant row is gone.
 */
public final class MerchantStatisticsDao implements SettingDao {
    public final s.a0.o database;
    public final s.a0.k<Setting2> insertAdapter;
    public final s.a0.y_2 deleteByEventIdStatement;
    public final s.a0.y_2 deleteOrphansStatement;

    public MerchantStatisticsDao(s.a0.o database) {
        this.database = database;
        // All eight values are bound as integers with no NULL case, in column-list order. A
        // colliding row has its counts overwritten, not added to.
        this.insertAdapter = new s.a0.k<Setting2>(database) {
            @Override
            public void d(s.c0.a.g statement, Setting2 setting2) {
                statement.k(1, setting2.eventId);
                statement.k(2, setting2.merchantId);
                statement.k(3, setting2.activeDealCount);
                statement.k(4, setting2.activeThreadCount);
                statement.k(5, setting2.activeVoucherCount);
                statement.k(6, setting2.hotDealCount);
                statement.k(7, setting2.hotThreadCount);
                statement.k(8, setting2.hotVoucherCount);
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `merchant_statistics` (`merchant_statistics_event_id`,`merchant_statistics_merchant_id`,`merchant_statistics_active_deal_count`,`merchant_statistics_active_thread_count`,`merchant_statistics_active_voucher_count`,`merchant_statistics_hot_deal_count`,`merchant_statistics_hot_thread_count`,`merchant_statistics_hot_voucher_count`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByEventIdStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM merchant_statistics WHERE merchant_statistics_event_id = ?";
            }
        };
        // Deletes statistics rows whose merchant id has no row in merchants. A NULL merchant id
        // never matches, so such a row is deleted too.
        this.deleteOrphansStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM merchant_statistics WHERE NOT EXISTS ( SELECT 1 FROM merchants WHERE merchants_id = merchant_statistics_merchant_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<Setting2> collection) {
        this.database.b();
        this.database.a();
        this.database.k();
        try {
            this.insertAdapter.e(collection);
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    /**
     * Returns the number of rows deleted. On failure, l() runs and the statement goes to c before
     * the exception is rethrown.
     */
    @Override
    public int deleteOrphans() {
        this.database.b();
        s.c0.a.g acquire = this.deleteOrphansStatement.a();
        this.database.a();
        this.database.k();
        int nbDeleted;
        try {
            nbDeleted = acquire.Q();
            this.database.p();
        } catch (Throwable th) {
            this.database.l();
            this.deleteOrphansStatement.c(acquire);
            throw th;
        }
        this.database.l();
        // Free the cached statement for reuse.
        s.a0.y_2 statement = this.deleteOrphansStatement;
        if (acquire == statement.c) {
            statement.a_4.set(false);
        }
        return nbDeleted;
    }

    /**
     * Removes every statistics row for this event. The deleted count is discarded.
     */
    @Override
    public void deleteByEventId(long eventId) {
        this.database.b();

        s.c0.a.g acquire = this.deleteByEventIdStatement.a();

        acquire.k(1, eventId);

        this.database.a();
        this.database.k();
        try {
            acquire.Q();
            this.database.p();
        } finally {
            this.database.l();
            s.a0.y_2 statement = this.deleteByEventIdStatement;
            if (acquire == statement.c) {
                statement.a_4.set(false);
            }
        }
    }
}
