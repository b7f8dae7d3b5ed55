package app.database.dao;

import app.criteria.model.CountryEntry;

import java.util.Collection;

public final class CountryListDaoImpl implements CountryListDao {
    public final s.a0.o __db;
    public final s.a0.k<CountryEntry> __insertionAdapterOfCountryEntry;
    public final s.a0.y_2 deleteAllStatement;

    public CountryListDaoImpl(s.a0.o database) {
        this.__db = database;
        this.__insertionAdapterOfCountryEntry = new s.a0.k<CountryEntry>(database) {

            @Override
            public void d(s.c0.a.g statement, CountryEntry entity) {
                if (entity.countryIso == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.countryIso);
                }
                // The flag is stored as 0/1.
                statement.k(2, (long) (entity.isTop ? 1 : 0));
                statement.k(3, (long) entity.order);
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new s.a0.y_2(database) {

            @Override
            public String b() {
                return "DELETE FROM country_lists";
            }
        };
    }

    @Override
    public void insertAll(Collection<CountryEntry> countryEntries) {
        this.__db.b();
        this.__db.a();
        this.__db.k();
        try {
            this.__insertionAdapterOfCountryEntry.e(countryEntries);
            this.__db.p();
        } finally {
            this.__db.l();
        }
    }

    /**
     * Empties the whole table; there is no filter.
     */
    @Override
    public void clear() {
        this.__db.b();
        s.c0.a.g acquire = this.deleteAllStatement.a();
        this.__db.a();
        this.__db.k();
        try {
            acquire.Q();
            this.__db.p();
        } catch (Throwable e) {
            this.__db.l();
            // On failure, the statement is handed to c() before rethrowing.
            this.deleteAllStatement.c(acquire);
            throw e;
        }
        this.__db.l();
        // Hand the shared statement back
        if (acquire == this.deleteAllStatement.c) {
            this.deleteAllStatement.a_4.set(false);
        }
    }
}
