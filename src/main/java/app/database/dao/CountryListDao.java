/*
 * Declares bulk insertion and complete clearing of stored country list entries.
 */
package app.database.dao;

import app.criteria.model.CountryEntry;

import java.util.Collection;

public interface CountryListDao {
    void insertAll(Collection<CountryEntry> countryEntries);

    void clear();
}
