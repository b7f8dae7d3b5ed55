/*
 * Room database implementation for three tables. analytics_event is the parent; ocular_event and
 * tracking_pixel_event each use their hash column as both primary key and a foreign key to
 * analytics_event_hash, with ON DELETE CASCADE checked at commit. createOpenHelper wraps an
 * anonymous delegate for schema version 2 that Room drives to create, drop, open and validate
 * those tables, so its CREATE statements, validation definitions and tracked table names must stay
 * in step. The DAO is built lazily once per instance and shared between threads. clearAllTables
 * empties every table in one transaction, then checkpoints the log and vacuums.
 */
package com.pelnono.analytics.database;

import android.content.Context;

import app.analytics.dao.AnalyticsEventDao;
import app.analytics.dao.AnalyticsEventDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase
{
    /**
     * Read without the lock in eventDao(). Volatile makes a thread that sees it non-null also see
     * the fully built DAO.
     */
    public volatile AnalyticsEventDao analyticsDao;
    
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO is registered with an empty list because it needs no type converters.
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        hashMap.put(AnalyticsEventDao.class, Collections.emptyList());
        return hashMap;
    }
    
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Child rows reference analytics_event through deferred keys, checked at commit.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, the cascade from this delete already removes the child rows;
            // the next two deletes give the same empty result if they were off.
            db.execSQL("DELETE FROM `analytics_event`");
            db.execSQL("DELETE FROM `ocular_event`");
            db.execSQL("DELETE FROM `tracking_pixel_event`");
            super.setTransactionSuccessful();
        } finally {
            // Always runs, even when a delete throws, and rolls back unless
            // setTransactionSuccessful was reached.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped when this call sits inside an
            // outer transaction that endTransaction left open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AnalyticsEventDao eventDao() {
        // Lock-free fast path once the DAO exists. The second check inside the lock stops two
        // threads that both saw null from building two DAOs.
        if (this.analyticsDao != null) {
            return this.analyticsDao;
        }
        synchronized (this) {
            if (this.analyticsDao == null) {
                this.analyticsDao = new AnalyticsEventDaoImpl(this);
            }
        }
        return analyticsDao;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views. The three names must match the tables created in createAllTables().
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "analytics_event", "ocular_event", "tracking_pixel_event");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The first string after this callback must equal the identity_hash inserted in createAllTables();
        // change both together.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Each CREATE uses IF NOT EXISTS, so running it on a file that already holds a
                // table leaves that table unchanged.
                db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_event` (`analytics_event_hash` TEXT NOT NULL, `analytics_event_type` TEXT NOT NULL, `analytics_event_date_in_milliseconds` INTEGER NOT NULL, `analytics_event_sending_failed_counter` INTEGER NOT NULL, PRIMARY KEY(`analytics_event_hash`))");
                // Because ocular_event_hash is both primary key and foreign key, each
                // analytics_event row can have at most one ocular_event row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ocular_event` (`ocular_event_hash` TEXT NOT NULL, `ocular_event_name` TEXT NOT NULL, `ocular_event_ocular_context` TEXT, PRIMARY KEY(`ocular_event_hash`), FOREIGN KEY(`ocular_event_hash`) REFERENCES `analytics_event`(`analytics_event_hash`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_pixel_event` (`tracking_pixel_event_hash` TEXT NOT NULL, `tracking_pixel_event_url` TEXT NOT NULL, `tracking_pixel_event_ocular_context` TEXT NOT NULL, PRIMARY KEY(`tracking_pixel_event_hash`), FOREIGN KEY(`tracking_pixel_event_hash`) REFERENCES `analytics_event`(`analytics_event_hash`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads the identity hash back from the single row with id 42; INSERT OR
                // REPLACE overwrites that row instead of adding a second.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c10f79749704c54b81a47c1434f69c14')");
            }
            
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Every stored event is lost here, because nothing is copied before the drops.
                db.execSQL("DROP TABLE IF EXISTS `analytics_event`");
                db.execSQL("DROP TABLE IF EXISTS `ocular_event`");
                db.execSQL("DROP TABLE IF EXISTS `tracking_pixel_event`");
                // h may be null; otherwise each callback hears of the destructive migration.
                if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
                    for (int size = AnalyticsDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        AnalyticsDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }
            
            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Room calls this after createAllTables on a new file. It only passes the database
                // to each registered callback, in list order.
                if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
                    for (int size = AnalyticsDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        AnalyticsDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }
            
            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                AnalyticsDatabase_Impl.this.mDatabase = db;
                // SQLite leaves foreign keys off for each new connection; without this the
                // cascades and key checks declared in createAllTables() are ignored.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Runs after foreign keys are on and before the callbacks, so each callback
                // already has change tracking for the three tables named in
                // createInvalidationTracker().
                AnalyticsDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
                    for (int size = AnalyticsDatabase_Impl.this.mCallbacks.size(), i = 0; i < size; ++i) {
                        AnalyticsDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }
            
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }
            
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Drops the content-sync triggers Room adds for full-text tables before a
                // migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }
            
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Tables are checked in order: parent, ocular, then tracking pixel. The first
                // table whose actual shape, read by TableInfo.read, differs from the expected one
                // returns an invalid result with both descriptions, and later tables are not
                // checked.
                final HashMap<String, TableInfo.Column> analyticsEventColumns = new HashMap<String, TableInfo.Column>(4);
                // These definitions must mirror the CREATE TABLE statements in createAllTables(); the fourth
                // argument is 1 only for each PRIMARY KEY column.
                analyticsEventColumns.put("analytics_event_hash", new TableInfo.Column("analytics_event_hash", "TEXT", true, 1, null, 1));
                analyticsEventColumns.put("analytics_event_type", new TableInfo.Column("analytics_event_type", "TEXT", true, 0, null, 1));
                analyticsEventColumns.put("analytics_event_date_in_milliseconds", new TableInfo.Column("analytics_event_date_in_milliseconds", "INTEGER", true, 0, null, 1));
                analyticsEventColumns.put("analytics_event_sending_failed_counter",
						new TableInfo.Column("analytics_event_sending_failed_counter", "INTEGER", true, 0, null, 1));
                // The parent expects no foreign keys, so a key added to this table in the file
                // would make validation fail.
                final HashSet<TableInfo.ForeignKey> analyticsEventForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> analyticsEventIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo expectedAnalyticsEvent = new TableInfo("analytics_event", analyticsEventColumns, analyticsEventForeignKeys, analyticsEventIndices);
                final TableInfo foundAnalyticsEvent = TableInfo.read(db, "analytics_event");
                if (!expectedAnalyticsEvent.equals(foundAnalyticsEvent)) {
                    return new RoomOpenHelper.ValidationResult(false,
							"analytics_event(com.pelnono.analytics.database.entity.AnalyticsEventEntity).\n Expected:\n"
							+ expectedAnalyticsEvent + "\n Found:\n" + foundAnalyticsEvent);
                }
                final HashMap<String, TableInfo.Column> ocularEventColumns = new HashMap<String, TableInfo.Column>(3);
                ocularEventColumns.put("ocular_event_hash",
						new TableInfo.Column("ocular_event_hash", "TEXT", true, 1, null, 1));
                ocularEventColumns.put("ocular_event_name", new TableInfo.Column("ocular_event_name", "TEXT", true, 0, null, 1));
                // The only nullable column in the schema, matching the missing NOT NULL in its
                // CREATE TABLE; the tracking pixel context below is non-null.
                ocularEventColumns.put("ocular_event_ocular_context",
						new TableInfo.Column("ocular_event_ocular_context", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> ocularEventForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are parent table, ON DELETE action, ON UPDATE action, child
                // columns and parent columns. They must match the CASCADE and NO ACTION clauses in
                // the CREATE TABLE.
                ocularEventForeignKeys.add(new TableInfo.ForeignKey("analytics_event", "CASCADE", "NO ACTION", Arrays.asList("ocular_event_hash"), Arrays.asList("analytics_event_hash")));
                final HashSet<TableInfo.Index> ocularEventIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo expectedOcularEvent = new TableInfo("ocular_event", ocularEventColumns, ocularEventForeignKeys, ocularEventIndices);
                final TableInfo foundOcularEvent = TableInfo.read(db, "ocular_event");
                if (!expectedOcularEvent.equals(foundOcularEvent)) {
                    return new RoomOpenHelper.ValidationResult(false,
							"ocular_event(com.pelnono.analytics.database.entity.OcularEventEntity).\n Expected:\n"
									+ expectedOcularEvent + "\n Found:\n" + foundOcularEvent);
                }
                final HashMap<String, TableInfo.Column> trackingPixelEventColumns = new HashMap<String, TableInfo.Column>(3);
                trackingPixelEventColumns.put("tracking_pixel_event_hash", new TableInfo.Column("tracking_pixel_event_hash", "TEXT", true, 1, null, 1));
                trackingPixelEventColumns.put("tracking_pixel_event_url", new TableInfo.Column("tracking_pixel_event_url", "TEXT", true, 0, null, 1));
                trackingPixelEventColumns.put("tracking_pixel_event_ocular_context",
						new TableInfo.Column("tracking_pixel_event_ocular_context", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> trackingPixelEventForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
                // Same shape of key as for ocular_event, so with foreign keys on, deleting an
                // analytics_event row also removes its tracking_pixel_event row.
                trackingPixelEventForeignKeys.add(new TableInfo.ForeignKey("analytics_event", "CASCADE", "NO ACTION", Arrays.asList("tracking_pixel_event_hash"), Arrays.asList("analytics_event_hash")));
                final HashSet<TableInfo.Index> trackingPixelEventIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo expectedTrackingPixelEvent = new TableInfo("tracking_pixel_event", trackingPixelEventColumns, trackingPixelEventForeignKeys, trackingPixelEventIndices);
                final TableInfo foundTrackingPixelEvent = TableInfo.read(db, "tracking_pixel_event");
                if (!expectedTrackingPixelEvent.equals(foundTrackingPixelEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "tracking_pixel_event(com.pelnono.analytics.database.entity.TrackingPixelEventEntity).\n Expected:\n"
							+ expectedTrackingPixelEvent + "\n Found:\n" + foundTrackingPixelEvent);
                }
                // Reached only when all three tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c10f79749704c54b81a47c1434f69c14", "a1c53c0d732ba015d0b7146e08a410bc");
        final Context context = configuration.context;
        final String name = configuration.name;
        // Checked after the delegate is built but before the factory is called, so a missing
        // context fails here instead of inside the factory.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper built above becomes the callback of the new open helper, so the
        // factory's create, upgrade and open events reach the delegate through it.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
    }
}
