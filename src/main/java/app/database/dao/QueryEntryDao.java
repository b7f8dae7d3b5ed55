package app.database.dao;

import app.criteria.model.SavedThreadUpdate;

import java.util.Collection;
import java.util.List;

public interface QueryEntryDao {
    SavedThreadUpdate[] getAll();

    int countByName(String key);

    int countSince(String key, String since, long prefix, int offset);

    int countByKey(String key, String prefix, int offset);

    void insertOne(SavedThreadUpdate threadRating);

    void insertAll(Collection<SavedThreadUpdate> threadRatings);

    void insertOrUpdateAll(Collection<SavedThreadUpdate> threadRatings);

    void updateByName(String key, long date);

    void deleteById(long id);

    void trim();

    void deleteAll();

    void deleteByKey(String key, String extra);

    void deleteByKeyIn(String key, List<Long> ids);

    void clearAll();
}
