/*
 * Pairs one user entity with its statistics entity in two final fields, which the constructor sets
 * once and callers read directly.
 */
package app.database.model;

import app.criteria.model.UserEntity;
import app.criteria.model.UserStatisticsEntity;

/**
 * A users row joined with its user_statistics row.
 */
public class UserWithStatistics {
    public final UserEntity user;
    public final UserStatisticsEntity statistics;

    public UserWithStatistics(UserEntity user, UserStatisticsEntity statistics) {
        this.user = user;
        this.statistics = statistics;
    }
}
