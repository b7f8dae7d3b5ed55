/*
 * Declares pruning merchant list rows past a position and reading every row.
 */
package app.database.dao;

import app.criteria.model.MerchantListRecord;

public interface MerchantListDao {
    int deleteByQuery(String query, String listId, int order);

    MerchantListRecord[] getAll();
}
