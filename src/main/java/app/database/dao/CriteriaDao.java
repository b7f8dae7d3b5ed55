package app.database.dao;

import app.criteria.model.CriteriaEntity;

import java.util.List;

/**
 * Writes criteria rows and removes those no exploration definition refers to.
 */
public final class CriteriaDao implements BulkInsertDao {
    public final s.a0.o database;
    public final s.a0.k<CriteriaEntity> insertionAdapter;
    public final s.a0.y_2 deleteOrphansStatement;

    public CriteriaDao(s.a0.o database) {
        this.database = database;
        // Bind indices 1 to 18 follow the column order in b(). Every field here is nullable and is
        // bound as NULL when null.
        this.insertionAdapter = new s.a0.k<CriteriaEntity>(database) {
            @Override
            public void d(s.c0.a.g statement, CriteriaEntity entity) {
                if (entity.criteriaHash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.criteriaHash);
                }

                if (entity.query == null) {
                    statement.o(2);
                } else {
                    statement.d(2, entity.query);
                }

                if (entity.tab == null) {
                    statement.o(3);
                } else {
                    statement.d(3, entity.tab);
                }

                if (entity.groupId == null) {
                    statement.o(4);
                } else {
                    statement.k(4, entity.groupId);
                }

                if (entity.merchantId == null) {
                    statement.o(5);
                } else {
                    statement.k(5, entity.merchantId);
                }

                if (entity.eventId == null) {
                    statement.o(6);
                } else {
                    statement.k(6, entity.eventId);
                }

                if (entity.userId == null) {
                    statement.o(7);
                } else {
                    statement.k(7, entity.userId);
                }

                // Nullable Booleans are stored in three states (NULL, 1 or 0), so an unset flag
                // stays distinct from false. val is reused for each flag column.
                Integer val = entity.onlyDiscussions == null ? null : (entity.onlyDiscussions ? 1 : 0);

                if (val == null) {
                    statement.o(8);
                } else {
                    statement.k(8, val);
                }

                val = entity.onlyFeedback == null ? null : (entity.onlyFeedback ? 1 : 0);

                if (val == null) {
                    statement.o(9);
                } else {
                    statement.k(9, val);
                }

                val = entity.onlyVouchers == null ? null : (entity.onlyVouchers ? 1 : 0);

                if (val == null) {
                    statement.o(10);
                } else {
                    statement.k(10, val);
                }

                val = entity.onlyNonExpired == null ? null : (entity.onlyNonExpired ? 1 : 0);

                if (val == null) {
                    statement.o(11);
                } else {
                    statement.k(11, val);
                }

                val = entity.onlyOnline == null ? null : (entity.onlyOnline ? 1 : 0);

                if (val == null) {
                    statement.o(12);
                } else {
                    statement.k(12, val);
                }

                if (entity.locationIds == null) {
                    statement.o(13);
                } else {
                    statement.d(13, entity.locationIds);
                }

                val = entity.showClearance == null ? null : (entity.showClearance ? 1 : 0);

                if (val == null) {
                    statement.o(14);
                } else {
                    statement.k(14, val);
                }

                if (entity.minPrice == null) {
                    statement.o(15);
                } else {
                    statement.k(15, entity.minPrice);
                }

                if (entity.maxPrice == null) {
                    statement.o(16);
                } else {
                    statement.k(16, entity.maxPrice);
                }

                if (entity.whereabouts == null) {
                    statement.o(17);
                } else {
                    statement.d(17, entity.whereabouts);
                }

                if (entity.unknownFields == null) {
                    statement.o(18);
                } else {
                    statement.d(18, entity.unknownFields);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_show_clearance`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        // Deletes each criteria row whose hash has no matching
        // exploration_definition_criteria_hash. A row with a NULL criteria_hash never satisfies
        // the equality, so it is always deleted.
        this.deleteOrphansStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "\n" +
                        "            DELETE FROM criteria\n" +
                        "            WHERE NOT EXISTS (\n" +
                        "                SELECT 1\n" +
                        "                FROM exploration_definition\n" +
                        "                WHERE exploration_definition_criteria_hash = criteria_hash\n" +
                        "            )\n" +
                        "        ";
            }
        };
    }

    /**
     * All entities are written between one k() and one l(). INSERT OR REPLACE overwrites any row
     * that collides on a unique key.
     */
    @Override
    public void insertAll(List<CriteriaEntity> entities) {
        this.database.b();
        this.database.a();
        this.database.k();

        try {
            this.insertionAdapter.e(entities);
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    /**
     * Returns the number of criteria rows deleted. On failure, l() runs and the statement goes to
     * c before the exception is rethrown.
     */
    @Override
    public int deleteOrphans() {
        this.database.b();

        s.c0.a.g acquire = this.deleteOrphansStatement.a();

        this.database.a();
        this.database.k();

        int nbDeleted;

        try {
            nbDeleted = acquire.Q();
            this.database.p();
        } catch (Throwable th) {
            this.database.l();
            this.deleteOrphansStatement.c(acquire);
            throw th;
        }

        this.database.l();
        // Free the cached statement for reuse.
        s.a0.y_2 statement = this.deleteOrphansStatement;
        if (acquire == statement.c) {
            statement.a_4.set(false);
        }

        return nbDeleted;
    }
}
