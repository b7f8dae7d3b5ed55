package app.database.dao;

import app.criteria.model.DestinationUrlEntity;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DestinationUrlDao implements EntryDao {
    public final s.a0.y_2 deleteAllStatement;
    public final s.a0.o database;
    public final s.a0.k<DestinationUrlEntity> insertAdapter;

    public final s.a0.y_2 deleteBeforeStatement;

    public DestinationUrlDao(s.a0.o database) {
        this.database = database;
        // hash and url are bound as NULL when null. A row that collides on a unique key is
        // replaced whole.
        this.insertAdapter = new s.a0.k<DestinationUrlEntity>(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }

            @Override
            public void d(s.c0.a.g statement, DestinationUrlEntity entity) {
                if (entity.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.hash);
                }
                statement.k(2, entity.syncDate);
                if (entity.url == null) {
                    statement.o(3);
                } else {
                    statement.d(3, entity.url);
                }
            }
        };
        this.deleteAllStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM destination_urls";
            }
        };
        new AtomicBoolean(false);
        // The condition is >=: rows synced at or after the bound date are deleted, including one
        // exactly equal to it. Older rows stay.
        this.deleteBeforeStatement = new s.a0.y_2(database) {
            @Override
            public String b() {
                return "DELETE FROM destination_urls WHERE destination_urls_sync_date>= ?";
            }
        };
    }

    @Override
    public void insertAll(Collection<DestinationUrlEntity> collection) {
        this.database.b();
        this.database.a();
        this.database.k();

        try {
            this.insertAdapter.e(collection);
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    /**
     * Returns the number of rows deleted. The finally block runs before the value is returned, on
     * both the success and the failure path.
     */
    @Override
    public int deleteSyncedSince(long syncDate) {
        this.database.b();
        s.c0.a.g acquire = this.deleteBeforeStatement.a();
        acquire.k(1, syncDate);

        this.database.a();
        this.database.k();

        try {
            int nbDeleted = acquire.Q();
            this.database.p();
            return nbDeleted;
        } finally {
            this.database.l();
            // Free the cached statement for reuse.
            s.a0.y_2 statement = this.deleteBeforeStatement;
            if (acquire == statement.c) {
                statement.a_4.set(false);
            }
        }
    }

    /**
     * Single-entity form of insertAll, with the same replace-on-conflict rule.
     */
    @Override
    public void insert(DestinationUrlEntity entity) {
        this.database.b();
        this.database.a();
        this.database.k();
        try {
            this.insertAdapter.f(entity);
            this.database.p();
        } finally {
            this.database.l();
        }
    }

    /**
     * Returns the number of rows deleted from destination_urls.
     */
    @Override
    public int deleteAll() {
        this.database.b();

        s.c0.a.g acquire = this.deleteAllStatement.a();

        this.database.a();
        this.database.k();

        int nbDeleted;
        try {
            nbDeleted = acquire.Q();
            this.database.p();
        } catch (Throwable th) {
            this.database.l();
            this.deleteAllStatement.c(acquire);
            throw th;
        }

        this.database.l();
        s.a0.y_2 statement = this.deleteAllStatement;
        if (acquire == statement.c) {
            statement.a_4.set(false);
        }

        return nbDeleted;
    }
}
