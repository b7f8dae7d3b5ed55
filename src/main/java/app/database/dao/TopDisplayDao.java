package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.criteria.model.TopDisplayEntity;

/**
 * Implementation of [MessageBatchDao] for top displays.
 */
public final class TopDisplayDao implements MessageBatchDao {
    public final y_2 deleteOrphanStatement;
    public final k<TopDisplayEntity> insertionAdapter;
    public final o database;

    public TopDisplayDao(o roomDatabase) {
        this.database = roomDatabase;
        insertionAdapter = new k<TopDisplayEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // REPLACE resolves a key conflict by deleting the stored row and inserting this
                // one, so fields left null here overwrite what was stored.
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }

            // Bind positions 1 to 4 follow the column order in b(). A null field goes through o()
            // instead of d().
            public void d(g statement, TopDisplayEntity topDisplayEntity) {
                String value = topDisplayEntity.hash;
                if (value == null) {
                    statement.o(1);
                } else {
                    statement.d(1, value);
                }
                value = topDisplayEntity.title;
                if (value == null) {
                    statement.o(2);
                } else {
                    statement.d(2, value);
                }
                value = topDisplayEntity.imageUrl;
                if (value == null) {
                    statement.o(3);
                } else {
                    statement.d(3, value);
                }
                value = topDisplayEntity.template;
                if (value == null) {
                    statement.o(4);
                } else {
                    statement.d(4, value);
                }
            }
        };
        deleteOrphanStatement = new y_2(roomDatabase) {
            @Override
            public String createQuery() {
                // Removes top displays whose hash no exploration_definition row references. With
                // that table empty, every top display is removed.
                return "\n            DELETE FROM top_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_top_display_hash = top_display_hash\n            )\n        ";
            }
        };
    }

    @Override
    public int count() {
        this.database.b();
        g statement = this.deleteOrphanStatement.a();
        this.database.a();
        this.database.k();
        int deletedRows;
        try {
            deletedRows = statement.Q();
            this.database.p();
        } catch (Throwable throwable) {
            this.database.l();
            this.deleteOrphanStatement.c(statement);
            throw throwable;
        }
        this.database.l();
        // Frees the shared statement for reuse
        this.deleteOrphanStatement.release(statement);
        return deletedRows;
    }

    @Override
    public void insertAll(List<TopDisplayEntity> list) {
        this.database.b();
        this.database.a();
        this.database.k();
        try {
            this.insertionAdapter.e(list);
            this.database.p();
        } finally {
            this.database.l();
        }
    }
}
