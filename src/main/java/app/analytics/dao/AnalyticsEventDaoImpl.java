package app.analytics.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.analytics.entity.AnalyticsEventEntity;
import app.analytics.entity.OcularEventEntity;
import app.analytics.entity.TrackingPixelEventEntity;
import app.analytics.model.AnalyticsDestination;
import app.analytics.model.AnalyticsEventAndChildren;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import s.a0.j;
import s.a0.k;
import s.a0.o;
import s.a0.w_2;
import s.a0.y_2;
import s.c0.a.g;
import s.y.n;

import v.l;
import v.p.d;

/**
 * Implementation of {@link AnalyticsEventDao}.
 */
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {

    public final o database;

    public final k<AnalyticsEventEntity> analyticsEventInsertionAdapter;

    public final k<TrackingPixelEventEntity> trackingPixelEventInsertionAdapter;

    public final j<AnalyticsEventEntity> analyticsEventUpdateAdapter;

    public final y_2 deleteAnalyticsEventStatement;

    /**
     * Creates the statement adapters for the given database.
     *
     * @param database the database the statements run on
     */
    public AnalyticsEventDaoImpl(o database) {
        this.database = database;
        this.analyticsEventInsertionAdapter = new k<AnalyticsEventEntity>(database) {
            @Override
            public void d(g statement, AnalyticsEventEntity entity) {
                // Null fields bind SQL NULL; all four positions are bound before execution.
                if (entity.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.hash);
                }
                AnalyticsDestination eventType = entity.type;
                v.r.b.j.e(eventType, "eventType");
                // The stored value is eventType.value, not the enum name. getEvents() maps it back
                // by comparing against each destination's value.
                String eventTypeString = eventType.value;
                if (eventTypeString == null) {
                    statement.o(2);
                } else {
                    statement.d(2, eventTypeString);
                }
                statement.k(3, entity.dateInMilliseconds);
                // The int counter is widened to long for binding.
                statement.k(4, (long) entity.sendingFailedCounter);
            }

            @Override
            public String b() {
                // INSERT OR REPLACE: a conflicting row is replaced rather than failing the insert.
                return "INSERT OR REPLACE INTO `analytics_event` (`analytics_event_hash`,`analytics_event_type`,`analytics_event_date_in_milliseconds`,`analytics_event_sending_failed_counter`) VALUES (?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.trackingPixelEventInsertionAdapter = new k<TrackingPixelEventEntity>(database) {
            @Override
            public void d(g statement, TrackingPixelEventEntity entity) {
                if (entity.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.hash);
                }
                if (entity.url == null) {
                    statement.o(2);
                } else {
                    statement.d(2, entity.url);
                }
                if (entity.ocularContext == null) {
                    statement.o(3);
                } else {
                    statement.d(3, entity.ocularContext);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `tracking_pixel_event` (`tracking_pixel_event_hash`,`tracking_pixel_event_url`,`tracking_pixel_event_ocular_context`) VALUES (?,?,?)";
            }
        };
        this.analyticsEventUpdateAdapter = new j<AnalyticsEventEntity>(database) {
            @Override
            public void d(g statement, AnalyticsEventEntity entity) {
                if (entity.hash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, entity.hash);
                }
                AnalyticsDestination eventType = entity.type;
                v.r.b.j.e(eventType, "eventType");
                String eventTypeString = eventType.value;
                if (eventTypeString == null) {
                    statement.o(2);
                } else {
                    statement.d(2, eventTypeString);
                }
                statement.k(3, entity.dateInMilliseconds);
                statement.k(4, (long) entity.sendingFailedCounter);
                // Position 5 binds the hash again for the WHERE clause. Positions 1-4 are the SET
                // values, so the hash column is rewritten with its own value.
                if (entity.hash == null) {
                    statement.o(5);
                } else {
                    statement.d(5, entity.hash);
                }
            }

            @Override
            public String b() {
                // UPDATE OR ABORT filtered by hash: an entity whose hash has no row changes
                // nothing.
                return "UPDATE OR ABORT `analytics_event` SET `analytics_event_hash` = ?,`analytics_event_type` = ?,`analytics_event_date_in_milliseconds` = ?,`analytics_event_sending_failed_counter` = ? WHERE `analytics_event_hash` = ?";
            }
        };
        this.deleteAnalyticsEventStatement = new y_2(database) {
            @Override
            public String b() {
                return "\n            DELETE FROM analytics_event\n            WHERE analytics_event_hash = ?\n        ";
            }
        };
    }

    @Override
    public Object countEvents(d<? super Integer> continuation) {
        final w_2 query = w_2.c("\n            SELECT COUNT(analytics_event_hash)\n            FROM analytics_event\n        ", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return s.a0.g.b(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = s.a0.d0.b.b(database, query, false, null);
                try {
                    Integer count = null;
                    // COUNT yields one row. null is returned only when no row or a NULL value
                    // comes back.
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return count;
                } finally {
                    // The cursor is closed and query.g() called in finally, so both happen even if
                    // reading throws.
                    cursor.close();
                    query.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertEvent(final AnalyticsEventEntity analyticsEventEntity, d<? super l> continuation) {
        return s.a0.g.c(this.database, true, new Callable<l>() {
            @Override
            public l call() {
                database.a();
                database.k();
                try {
                    analyticsEventUpdateAdapter.e(analyticsEventEntity);
                    database.p();
                    return l.a;
                } finally {
                    database.l();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertEventWithPixel(final AnalyticsEventEntity entity, final TrackingPixelEventEntity te,
            d<? super l> continuation) {
        return s.a0.g.c(this.database, true, new Callable<l>() {
            @Override
            public l call() {
                database.a();
                database.k();
                try {
                    // Both rows are written between k() and p(). p() is reached only if both
                    // inserts return, so a failure in the second one skips it.
                    analyticsEventInsertionAdapter.f(entity);
                    trackingPixelEventInsertionAdapter.f(te);
                    database.p();
                    return l.a;
                } finally {
                    database.l();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteEvent(final String eventHash, d<? super l> continuation) {
        return s.a0.g.c(this.database, true, new Callable<l>() {
            @Override
            public l call() {
                // The statement is acquired before a() and k() and released with c() in the
                // finally after l(). It is returned even when execution throws.
                g statement = deleteAnalyticsEventStatement.a();
                // A null hash binds NULL. "= NULL" matches no row, so nothing is deleted.
                if (eventHash == null) {
                    statement.o(1);
                } else {
                    statement.d(1, eventHash);
                }
                database.a();
                database.k();
                try {
                    statement.Q();
                    database.p();
                    return l.a;
                } finally {
                    database.l();
                    deleteAnalyticsEventStatement.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getEvents(int limit, d<? super List<AnalyticsEventAndChildren>> continuation) {
        final w_2 query = w_2.c("\n            SELECT *\n            FROM analytics_event\n            ORDER BY analytics_event_date_in_milliseconds ASC\n            LIMIT ?\n        ", 1);
        // limit is bound as a parameter, not concatenated into the SQL. Rows come oldest first by
        // date.
        query.k(1, limit);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return s.a0.g.b(this.database, true, cancellationSignal, new Callable<List<AnalyticsEventAndChildren>>() {
            @Override
            public List<AnalyticsEventAndChildren> call() {
                database.a();
                database.k();
                try {
                    Cursor cursor = s.a0.d0.b.b(AnalyticsEventDaoImpl.this.database, query, true, null);
                    try {
                        int hashIndex = n.m(cursor, "analytics_event_hash");
                        int typeIndex = n.m(cursor, "analytics_event_type");
                        int dateIndex = n.m(cursor, "analytics_event_date_in_milliseconds");
                        int sendingFailedCounterIndex = n.m(cursor, "analytics_event_sending_failed_counter");
                        s.f.a<String, OcularEventEntity> ocularEvents = new s.f.a<String, OcularEventEntity>();
                        s.f.a<String, TrackingPixelEventEntity> trackingPixelEvents = new s.f.a<String, TrackingPixelEventEntity>();
                        // This first pass only collects the hashes of this page. Each child table
                        // is then read with one IN query, or in batches, instead of once per row.
                        while (cursor.moveToNext()) {
                            ocularEvents.put((String) cursor.getString(hashIndex), null);
                            trackingPixelEvents.put((String) cursor.getString(hashIndex), null);
                        }
                        // Rewinds to before the first row. The first pass left the cursor past the
                        // end, so without this the second loop would add nothing.
                        cursor.moveToPosition(-1);
                        populateOcularEvents(ocularEvents);
                        populateTrackingPixelEvents(trackingPixelEvents);
                        final ArrayList events = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            AnalyticsEventEntity event;
                            // A row with all four columns null yields a null event, but a wrapper
                            // is still added for it along with its children.
                            if (cursor.isNull(hashIndex) && cursor.isNull(typeIndex) && cursor.isNull(dateIndex) && cursor.isNull(sendingFailedCounterIndex)) {
                                event = null;
                            } else {
                                String hash = null;
                                if (!cursor.isNull(hashIndex)) {
                                    hash = cursor.getString(hashIndex);
                                }
                                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                                // Maps the stored type value back to its enum constant.
                                AnalyticsDestination eventDestination = null;
                                for (AnalyticsDestination destination : AnalyticsDestination.values()) {
                                    if (v.r.b.j.a(type, destination.value)) {
                                        eventDestination = destination;
                                        break;
                                    }
                                }
                                if (eventDestination == null) {
                                    // A stored type that matches no AnalyticsDestination value
                                    // throws here. This ends the whole read before p(), so one
                                    // unknown row fails the page.
                                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                                }
                                long dateInMilliseconds = cursor.getLong(dateIndex);
                                int sendingFailedCounter = cursor.getInt(sendingFailedCounterIndex);
                                event = new AnalyticsEventEntity(hash, eventDestination, dateInMilliseconds, sendingFailedCounter);
                            }
                            // Rows with no matching child keep the null placed during the first
                            // pass.
                            OcularEventEntity ocularEvent = ocularEvents.get(cursor.getString(hashIndex));
                            TrackingPixelEventEntity trackingPixelEvent = trackingPixelEvents.get(cursor.getString(hashIndex));
                            events.add(new AnalyticsEventAndChildren(event, ocularEvent, trackingPixelEvent));
                        }
                        // p() is reached only after every row was mapped; l() runs in the finally
                        // whatever happened.
                        database.p();
                        return events;
                    } finally {
                        cursor.close();
                        query.g();
                    }
                } finally {
                    database.l();
                }
            }
        }, continuation);
    }

    /**
     * Fills out the {@code mapIndex} with {@link OcularEventEntity}.
     *
     * @param mapIndex {@link s.f.a} for result set with nullable {@link OcularEventEntity}
     */
    public final void populateOcularEvents(s.f.a<String, OcularEventEntity> mapIndex) {
        final Set<String> keySet = mapIndex.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999.
        if (mapIndex.c > 999) {
            // Keys are copied by position into batches of at most 999. Each full batch is loaded
            // recursively and merged back with putAll, and the remainder after the loop gets one
            // last pass. With size 2500 that gives batches of 999, 999, then 502. Because each key
            // becomes one bound parameter, no single query binds more than 999.
            s.f.a<String, OcularEventEntity> batch = new s.f.a<String, OcularEventEntity>(999);
            int size = mapIndex.c;
            int batchSize = 0;
            int index = 0;
            while (index < size) {
                batch.put(mapIndex.h(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    populateOcularEvents(batch);
                    mapIndex.putAll(batch);
                    batch = new s.f.a<String, OcularEventEntity>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                populateOcularEvents(batch);
                mapIndex.putAll(batch);
                return;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(
            "SELECT `ocular_event_hash`,`ocular_event_name`,`ocular_event_ocular_context` FROM `ocular_event` WHERE `ocular_event_hash` IN (");
        final int keyCount = keySet.size();
        // Appends keyCount placeholders. keyCount bound arguments follow, one per key in iteration
        // order, so positions start at 1.
        s.a0.d0.c.a(builder, keyCount);
        builder.append(")");
        final w_2 query = w_2.c(builder.toString(), keyCount + 0);
        int argIndex = 1;
        for (final String item : keySet) {
            // A null key binds NULL. IN never matches NULL, so that entry keeps its null value.
            if (item == null) {
                query.o(argIndex);
            } else {
                query.d(argIndex, item);
            }
            argIndex++;
        }
        final Cursor cursor = s.a0.d0.b.b(database, query, false, null);
        try {
            final int keyIndex = n.l(cursor, "ocular_event_hash");
            // With no hash column in the result, nothing is filled and every entry stays null.
            if (keyIndex == -1) {
                return;
            }
            final int hashIndex = n.m(cursor, "ocular_event_hash");
            final int nameIndex = n.m(cursor, "ocular_event_name");
            final int ocularContextIndex = n.m(cursor, "ocular_event_ocular_context");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                // Rows whose hash is not a requested key are skipped. Requested keys with no row
                // keep null.
                if (mapIndex.containsKey(key)) {
                    String hash = null;
                    if (!cursor.isNull(hashIndex)) {
                        hash = cursor.getString(hashIndex);
                    }
                    String name = null;
                    if (!cursor.isNull(nameIndex)) {
                        name = cursor.getString(nameIndex);
                    }
                    String ocularContext = null;
                    if (!cursor.isNull(ocularContextIndex)) {
                        ocularContext = cursor.getString(ocularContextIndex);
                    }
                    mapIndex.put(key, new OcularEventEntity(hash, name, ocularContext));
                }
            }
            return;
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills out the {@code mapIndex} with {@link TrackingPixelEventEntity}.
     *
     * @param mapIndex {@link s.f.a} for result set with nullable
     * {@link TrackingPixelEventEntity}
     */
    public final void populateTrackingPixelEvents(s.f.a<String, TrackingPixelEventEntity> mapIndex) {
        final Set<String> keySet = mapIndex.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999.
        if (mapIndex.c > 999) {
            // Same batching as populateOcularEvents(): at most 999 keys, and so 999 bound
            // parameters, per query.
            s.f.a<String, TrackingPixelEventEntity> batch = new s.f.a<String, TrackingPixelEventEntity>(999);
            int size = mapIndex.c;
            int batchSize = 0;
            int index = 0;
            while (index < size) {
                batch.put(mapIndex.h(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    populateTrackingPixelEvents(batch);
                    mapIndex.putAll(batch);
                    batch = new s.f.a<String, TrackingPixelEventEntity>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                populateTrackingPixelEvents(batch);
                mapIndex.putAll(batch);
                return;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(
            "SELECT `tracking_pixel_event_hash`,`tracking_pixel_event_url`,`tracking_pixel_event_ocular_context` FROM `tracking_pixel_event` WHERE `tracking_pixel_event_hash` IN (");
        final int keyCount = keySet.size();
        s.a0.d0.c.a(builder, keyCount);
        builder.append(")");
        final w_2 query = w_2.c(builder.toString(), keyCount + 0);
        int argIndex = 1;
        for (final String item : keySet) {
            // A null key binds NULL and matches no row, so its entry stays null.
            if (item == null) {
                query.o(argIndex);
            } else {
                query.d(argIndex, item);
            }
            argIndex++;
        }
        final Cursor cursor = s.a0.d0.b.b(this.database, query, false, null);
        try {
            final int keyIndex = n.l(cursor, "tracking_pixel_event_hash");
            if (keyIndex == -1) {
                return;
            }
            final int hashIndex = n.m(cursor, "tracking_pixel_event_hash");
            final int urlIndex = n.m(cursor, "tracking_pixel_event_url");
            final int ocularContextIndex = n.m(cursor, "tracking_pixel_event_ocular_context");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                // Unrequested hashes are skipped; requested keys with no row keep null.
                if (mapIndex.containsKey(key)) {
                    String hash = null;
                    if (!cursor.isNull(hashIndex)) {
                        hash = cursor.getString(hashIndex);
                    }
                    String url = null;
                    if (!cursor.isNull(urlIndex)) {
                        url = cursor.getString(urlIndex);
                    }
                    String ocularContext = null;
                    if (!cursor.isNull(ocularContextIndex)) {
                        ocularContext = cursor.getString(ocularContextIndex);
                    }
                    mapIndex.put(key, new TrackingPixelEventEntity(hash, url, ocularContext));
                }
            }
            return;
        } finally {
            cursor.close();
        }
    }
}
