package app.database.dao;

import app.criteria.model.EventInfo;

import java.util.Collection;

/**
 * The DAO of the events table (EventDao): stores the configuration's events, replacing those with
 * the same id, and removes one or all of them.
 */
public interface ThreadMemberDao {
    void insertAll(Collection<EventInfo> events);

    void deleteAll();

    void deleteById(long id);
}
