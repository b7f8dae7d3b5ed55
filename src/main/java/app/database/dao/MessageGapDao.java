/*
 * Contract for storing MerchantDetails gap records, deleting them by chat id and counting them.
 */
package app.database.dao;

import app.criteria.model.MerchantDetails;

import java.util.Collection;

public interface MessageGapDao {
    void insertMessageGaps(Collection<MerchantDetails> messageGaps);

    void deleteMessageGapsByThread(long chatId);

    int countMessageGaps();
}
