package app.database.dao;

import java.util.Collection;
import java.util.List;

import app.criteria.model.ThreadUpdate;

/**
 * Item operations keyed by long ids. Inserts take ThreadUpdate values.
 */
public interface ItemDao2 {
    int countItems();

    int countItemsByFlag(boolean arg1);

    void deleteItemById(long arg1);

    void deleteItemsByGroupId(long arg1);

    void deleteItemsByIds(List<Long> arg1);

    void insertItems(Collection<ThreadUpdate> arg1);
}
