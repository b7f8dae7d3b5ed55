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
import java.util.Objects;
import java.util.Set;

import s.a0.h;
import s.a0.n;
import s.a0.v_2;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase
{
    /**
     * volatile so the unlocked null check in eventDao() sees a fully constructed DAO.
     */
    public volatile AnalyticsEventDao analyticsDao;
    
    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        // AnalyticsEventDao is the only DAO listed, mapped to an empty list.
        hashMap.put(AnalyticsEventDao.class, Collections.emptyList());
        return hashMap;
    }
    
    @Override
    public AnalyticsEventDao eventDao() {
        // Double-checked locking: the fast path skips the lock, and the second check inside it
        // keeps racing threads from creating two instances.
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
    public n f() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables or views. The three names must match the tables created in a().
        return new n(this, shadowTablesMap, viewTables, "analytics_event", "ocular_event", "tracking_pixel_event");
    }

    @Override
    public s.c0.a.c g(final h configuration) {
        // The first string after this callback must equal the identity_hash inserted in a();
        // change both together.
        final v_2 openHelper = new v_2(configuration, new v_2.a(2) {
            @Override
            public void a(final s.c0.a.b db) {
                // Parent table comes first; both other tables key on analytics_event_hash.
                db.O("CREATE TABLE IF NOT EXISTS `analytics_event` (`analytics_event_hash` TEXT NOT NULL, `analytics_event_type` TEXT NOT NULL, `analytics_event_date_in_milliseconds` INTEGER NOT NULL, `analytics_event_sending_failed_counter` INTEGER NOT NULL, PRIMARY KEY(`analytics_event_hash`))");
                // Deferred foreign key is checked at commit, so a child row may precede its parent
                // within one transaction. Deleting the analytics_event row deletes this row too.
                db.O("CREATE TABLE IF NOT EXISTS `ocular_event` (`ocular_event_hash` TEXT NOT NULL, `ocular_event_name` TEXT NOT NULL, `ocular_event_ocular_context` TEXT, PRIMARY KEY(`ocular_event_hash`), FOREIGN KEY(`ocular_event_hash`) REFERENCES `analytics_event`(`analytics_event_hash`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                db.O("CREATE TABLE IF NOT EXISTS `tracking_pixel_event` (`tracking_pixel_event_hash` TEXT NOT NULL, `tracking_pixel_event_url` TEXT NOT NULL, `tracking_pixel_event_ocular_context` TEXT NOT NULL, PRIMARY KEY(`tracking_pixel_event_hash`), FOREIGN KEY(`tracking_pixel_event_hash`) REFERENCES `analytics_event`(`analytics_event_hash`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                db.O("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42 however often this runs.
                db.O("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c10f79749704c54b81a47c1434f69c14')");
            }
            
            @Override
            public void b(final s.c0.a.b db) {
                db.O("DROP TABLE IF EXISTS `analytics_event`");
                db.O("DROP TABLE IF EXISTS `ocular_event`");
                db.O("DROP TABLE IF EXISTS `tracking_pixel_event`");
                // h may be null; the loop only checks each entry is non-null and invokes nothing.
                if (AnalyticsDatabase_Impl.this.h != null) {
                    for (int size = AnalyticsDatabase_Impl.this.h.size(), i = 0; i < size; ++i) {
                        Objects.requireNonNull(AnalyticsDatabase_Impl.this.h.get(i));
                    }
                }
            }
            
            @Override
            public void c(final s.c0.a.b db) {
                if (AnalyticsDatabase_Impl.this.h != null) {
                    for (int size = AnalyticsDatabase_Impl.this.h.size(), i = 0; i < size; ++i) {
                        Objects.requireNonNull(AnalyticsDatabase_Impl.this.h.get(i));
                    }
                }
            }
            
            @Override
            public void d(final s.c0.a.b db) {
                // Stored before m and the callbacks run so they can reach this connection.
                AnalyticsDatabase_Impl.this.a_4 = db;
                // SQLite leaves foreign keys off for each new connection; without this the
                // cascades and key checks declared in a() are ignored.
                db.O("PRAGMA foreign_keys = ON");
                AnalyticsDatabase_Impl.this.m(db);
                if (AnalyticsDatabase_Impl.this.h != null) {
                    for (int size = AnalyticsDatabase_Impl.this.h.size(), i = 0; i < size; ++i) {
                        // Callbacks run only after foreign keys are on and m has run.
                        AnalyticsDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }
            
            @Override
            public void e(final s.c0.a.b db) {
            }
            
            @Override
            public void f(final s.c0.a.b db) {
                s.a0.d0.b.a(db);
            }
            
            @Override
            public v_2.b g(final s.c0.a.b db) {
                // Expected schema is compared table by table; the first mismatch returns false
                // with both descriptions, and all three matching returns true.
                final HashMap<String, s.a0.d0.d.a> analyticsEventColumns = new HashMap<String, s.a0.d0.d.a>(4);
                // These definitions must mirror the CREATE TABLE statements in a(); the fourth
                // argument is 1 only for each PRIMARY KEY column.
                analyticsEventColumns.put("analytics_event_hash", new s.a0.d0.d.a("analytics_event_hash", "TEXT", true, 1, null, 1));
                analyticsEventColumns.put("analytics_event_type", new s.a0.d0.d.a("analytics_event_type", "TEXT", true, 0, null, 1));
                analyticsEventColumns.put("analytics_event_date_in_milliseconds", new s.a0.d0.d.a("analytics_event_date_in_milliseconds", "INTEGER", true, 0, null, 1));
                analyticsEventColumns.put("analytics_event_sending_failed_counter",
						new s.a0.d0.d.a("analytics_event_sending_failed_counter", "INTEGER", true, 0, null, 1));
                final HashSet<s.a0.d0.d.b> analyticsEventForeignKeys = new HashSet<s.a0.d0.d.b>(0);
                final HashSet<s.a0.d0.d.d_2> analyticsEventIndices = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d expectedAnalyticsEvent = new s.a0.d0.d("analytics_event", analyticsEventColumns, analyticsEventForeignKeys, analyticsEventIndices);
                final s.a0.d0.d foundAnalyticsEvent = s.a0.d0.d.a(db, "analytics_event");
                if (!expectedAnalyticsEvent.equals(foundAnalyticsEvent)) {
                    return new v_2.b(false,
							"analytics_event(com.pelnono.analytics.database.entity.AnalyticsEventEntity).\n Expected:\n"
							+ expectedAnalyticsEvent + "\n Found:\n" + foundAnalyticsEvent);
                }
                final HashMap<String, s.a0.d0.d.a> ocularEventColumns = new HashMap<String, s.a0.d0.d.a>(3);
                ocularEventColumns.put("ocular_event_hash",
						new s.a0.d0.d.a("ocular_event_hash", "TEXT", true, 1, null, 1));
                ocularEventColumns.put("ocular_event_name", new s.a0.d0.d.a("ocular_event_name", "TEXT", true, 0, null, 1));
                // false here matches the nullable ocular_event_ocular_context column; the tracking
                // pixel context column is NOT NULL and uses true.
                ocularEventColumns.put("ocular_event_ocular_context",
						new s.a0.d0.d.a("ocular_event_ocular_context", "TEXT", false, 0, null, 1));
                final HashSet<s.a0.d0.d.b> ocularEventForeignKeys = new HashSet<s.a0.d0.d.b>(1);
                // "CASCADE" and "NO ACTION" mirror ON DELETE CASCADE and ON UPDATE NO ACTION in
                // the DDL.
                ocularEventForeignKeys.add(new s.a0.d0.d.b("analytics_event", "CASCADE", "NO ACTION", Arrays.asList("ocular_event_hash"), Arrays.asList("analytics_event_hash")));
                final HashSet<s.a0.d0.d.d_2> ocularEventIndices = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d expectedOcularEvent = new s.a0.d0.d("ocular_event", ocularEventColumns, ocularEventForeignKeys, ocularEventIndices);
                final s.a0.d0.d foundOcularEvent = s.a0.d0.d.a(db, "ocular_event");
                if (!expectedOcularEvent.equals(foundOcularEvent)) {
                    return new v_2.b(false,
							"ocular_event(com.pelnono.analytics.database.entity.OcularEventEntity).\n Expected:\n"
									+ expectedOcularEvent + "\n Found:\n" + foundOcularEvent);
                }
                final HashMap<String, s.a0.d0.d.a> trackingPixelEventColumns = new HashMap<String, s.a0.d0.d.a>(3);
                trackingPixelEventColumns.put("tracking_pixel_event_hash", new s.a0.d0.d.a("tracking_pixel_event_hash", "TEXT", true, 1, null, 1));
                trackingPixelEventColumns.put("tracking_pixel_event_url", new s.a0.d0.d.a("tracking_pixel_event_url", "TEXT", true, 0, null, 1));
                trackingPixelEventColumns.put("tracking_pixel_event_ocular_context",
						new s.a0.d0.d.a("tracking_pixel_event_ocular_context", "TEXT", true, 0, null, 1));
                final HashSet<s.a0.d0.d.b> trackingPixelEventForeignKeys = new HashSet<s.a0.d0.d.b>(1);
                trackingPixelEventForeignKeys.add(new s.a0.d0.d.b("analytics_event", "CASCADE", "NO ACTION", Arrays.asList("tracking_pixel_event_hash"), Arrays.asList("analytics_event_hash")));
                final HashSet<s.a0.d0.d.d_2> trackingPixelEventIndices = new HashSet<s.a0.d0.d.d_2>(0);
                final s.a0.d0.d expectedTrackingPixelEvent = new s.a0.d0.d("tracking_pixel_event", trackingPixelEventColumns, trackingPixelEventForeignKeys, trackingPixelEventIndices);
                final s.a0.d0.d foundTrackingPixelEvent = s.a0.d0.d.a(db, "tracking_pixel_event");
                if (!expectedTrackingPixelEvent.equals(foundTrackingPixelEvent)) {
                    return new v_2.b(false, "tracking_pixel_event(com.pelnono.analytics.database.entity.TrackingPixelEventEntity).\n Expected:\n"
							+ expectedTrackingPixelEvent + "\n Found:\n" + foundTrackingPixelEvent);
                }
                return new v_2.b(true, null);
            }
        }, "c10f79749704c54b81a47c1434f69c14", "a1c53c0d732ba015d0b7146e08a410bc");
        final Context context = configuration.b;
        final String name = configuration.c;
        // Checked only after openHelper is built; a null context throws here rather than when the
        // database is opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.a.a(new s.c0.a.c.b(context, name, openHelper, false));
    }
}
