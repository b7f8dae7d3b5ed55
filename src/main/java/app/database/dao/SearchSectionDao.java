/*
 * Deletes search sections that nothing references any more and streams the sections listed for one
 * criteria hash in their stored order. The delete runs in a transaction off the main thread. The
 * read returns a Flow that queries again whenever search_list or search_section changes.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.criteria.model.SearchSectionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implementation of [SectionQueryDao] for a search.
 */
public final class SearchSectionDao implements SectionQueryDao {
    /**
     * Shared delete statement, acquired and released around each run.
     */
    public final SharedSQLiteStatement deleteOrphanSectionsStatement;
    public final RoomDatabase database;

    public SearchSectionDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        deleteOrphanSectionsStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // A section is removed only when both checks hold: no search_list row and no
                // join-table row refers to its id. A section still reachable from the join table
                // alone is kept.
                return "\n            DELETE FROM search_section\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM search_list\n                WHERE search_list_section_id = search_section_id\n            )\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_section_and_section_items_join\n                WHERE search_section_and_section_items_join_section_id = search_section_id\n            )\n        ";
            }
        };
    }

    @Override
    public int count() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphanSectionsStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        int deletedRows;
        try {
            // The result is the number of sections deleted; on failure the delete rolls back and
            // the throwable is rethrown after release.
            deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteOrphanSectionsStatement.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        // Frees the shared statement for reuse
        this.deleteOrphanSectionsStatement.release(statement);
        return deletedRows;
    }

    @Override
    public Flow<List<SearchSectionEntity>> observeByCriteriaHash(String criteriaHash) {
        // Rows come back sorted by search_list_order ascending. A section linked by several
        // search_list rows for the same criteria hash appears once per row.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT\n                search_section_id,\n                search_section_title,\n                search_section_analytics_id\n            FROM search_list\n            INNER JOIN search_section\n            ON search_list_section_id = search_section_id\n            WHERE search_list_criteria_hash = ?\n            ORDER BY search_list_order ASC\n        ", 1);
        query.bindString(1, criteriaHash);
        // Only these two tables are watched, so changes to the join table alone do not cause a new
        // emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"search_list", "search_section"}, new Callable<List<SearchSectionEntity>>() {
            @Override
            public void finalize() {
                query.release();
            }

            public List<SearchSectionEntity> call() {
                Cursor cursor = DBUtil.query(SearchSectionDao.this.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_section_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_section_title");
                    int analyticsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "search_section_analytics_id");
                    List<SearchSectionEntity> arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each of the three columns may be NULL and is passed to the constructor
                        // as null in that case.
                        arrayList.add(new SearchSectionEntity(cursor.isNull(idIndex) ? null : cursor.getString(idIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(analyticsIdIndex) ? null : cursor.getString(analyticsIdIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
