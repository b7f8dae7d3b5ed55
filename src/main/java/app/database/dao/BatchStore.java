/*
 * Declares bulk enqueueing of DisplayInfo items, a count, a limit, and removal by id list.
 */
package app.database.dao;

import app.criteria.model.DisplayInfo;
import java.util.Collection;
import java.util.List;

public interface BatchStore {

    void enqueueAll(Collection<DisplayInfo> items);

    int count();

    int limit();

    void removeByIds(List<Long> ids);
}
