/*
 * Declares deletion of records by a list of long ids or by one long id.
 */
package app.database.dao;

import java.util.List;

public interface ThreadDao3 {
    void deleteByIds(List<Long> ids);

    void deleteById(long id);
}
