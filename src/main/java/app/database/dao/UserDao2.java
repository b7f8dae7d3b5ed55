/*
 * Contract for user statistics: a row count and batch insertion.
 */
package app.database.dao;

import java.util.Collection;

import app.criteria.model.UserStatisticsEntity;

public interface UserDao2 {
    int count();

    void insertAll(Collection<UserStatisticsEntity> items);
}
