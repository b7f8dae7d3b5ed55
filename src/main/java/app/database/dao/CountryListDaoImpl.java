/*
 * Stores country list entries through Room. insertAll writes a collection in one transaction using
 * INSERT OR REPLACE, and clear empties the table with one reused compiled DELETE statement, also
 * inside a transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.criteria.model.CountryEntry;

import java.util.Collection;

public final class CountryListDaoImpl implements CountryListDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CountryEntry> __insertionAdapterOfCountryEntry;
    public final SharedSQLiteStatement deleteAllStatement;

    public CountryListDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Binds the ISO code, the top flag as 1 or 0, and the order, in the column order of the
        // INSERT; a null ISO code is bound as NULL. On a uniqueness conflict the existing row is
        // replaced.
        this.__insertionAdapterOfCountryEntry = new EntityInsertionAdapter<CountryEntry>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, CountryEntry entity) {
                if (entity.countryIso == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.countryIso);
                }
                statement.bindLong(2, (long) (entity.isTop ? 1 : 0));
                statement.bindLong(3, (long) entity.order);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM country_lists";
            }
        };
    }

    @Override
    public void insertAll(Collection<CountryEntry> countryEntries) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Every entry of the call is written in one transaction, so an exception rolls all of
            // them back.
            this.__insertionAdapterOfCountryEntry.insert(countryEntries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } catch (Throwable e) {
            this.__db.endTransaction();
            this.deleteAllStatement.release(acquire);
            throw e;
        }
        // On success the committed transaction is ended here, outside the try, because the catch
        // block already covers the failure path.
        this.__db.endTransaction();
        // Hand the shared statement back
        this.deleteAllStatement.release(acquire);
    }
}
