/*
 * Stores and reads analytics events in the analytics_event table, along with the
 * tracking_pixel_event and ocular_event rows that share an event's hash. The constructor builds
 * reusable statement adapters bound to one RoomDatabase. Each DAO method wraps its work in a
 * Callable that CoroutinesRoom.execute runs for the calling coroutine. Writes open a transaction,
 * mark it successful only after every statement returns, and always end it in a finally. getEvents
 * reads one page of events and collects their hashes as keys of two maps. It fills those maps
 * through populateOcularEvents and populateTrackingPixelEvents, then pairs each event row with the
 * child rows found for its hash.
 */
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

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of {@link AnalyticsEventDao}.
 */
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {

    /**
     * Every adapter, shared statement and query in this class runs on this database, and the
     * transaction calls in each method go through it too.
     */
    public final RoomDatabase database;

    /**
     * Insert adapter whose statement uses INSERT OR REPLACE. A new event whose hash already exists
     * replaces the stored row instead of failing.
     */
    public final EntityInsertionAdapter<AnalyticsEventEntity> analyticsEventInsertionAdapter;

    /**
     * Insert adapter for tracking pixel rows, also INSERT OR REPLACE, so a repeated hash
     * overwrites the earlier url and context.
     */
    public final EntityInsertionAdapter<TrackingPixelEventEntity> trackingPixelEventInsertionAdapter;

    /**
     * Update adapter keyed by hash. It binds the hash twice: once as the new column value and once
     * for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<AnalyticsEventEntity> analyticsEventUpdateAdapter;

    /**
     * One compiled DELETE statement shared across calls. deleteEvent acquires it, binds a hash,
     * and releases it back after each use.
     */
    public final SharedSQLiteStatement deleteAnalyticsEventStatement;

    /**
     * Creates the statement adapters for the given database.
     *
     * @param database the database the statements run on
     */
    public AnalyticsEventDaoImpl(RoomDatabase database) {
        this.database = database;
        // Placeholders are bound in the order of the column list in createQuery: 1 hash, 2 type
        // value, 3 date, 4 failure counter.
        this.analyticsEventInsertionAdapter = new EntityInsertionAdapter<AnalyticsEventEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventEntity entity) {
                // A null hash is bound as SQL NULL rather than passed to bindString.
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                AnalyticsDestination eventType = entity.getType();
                // If the entity has no type, this throws before anything is bound, so the row is
                // never written.
                Intrinsics.checkNotNullExpressionValue(eventType, "eventType");
                // The stored value is eventType.getValue(), not the enum name. getEvents() maps it back
                // by comparing against each destination's value.
                String eventTypeString = eventType.getValue();
                if (eventTypeString == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, eventTypeString);
                }
                // The date is stored as a long in milliseconds, and the int failure counter is
                // widened to long for bindLong.
                statement.bindLong(3, entity.getDateInMilliseconds());
                statement.bindLong(4, (long) entity.getSendingFailedCounter());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `analytics_event` (`analytics_event_hash`,`analytics_event_type`,`analytics_event_date_in_milliseconds`,`analytics_event_sending_failed_counter`) VALUES (?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        // Binds hash, url and ocular context in that order, and each of them may be null.
        this.trackingPixelEventInsertionAdapter = new EntityInsertionAdapter<TrackingPixelEventEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, TrackingPixelEventEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getOcularContext() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getOcularContext());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tracking_pixel_event` (`tracking_pixel_event_hash`,`tracking_pixel_event_url`,`tracking_pixel_event_ocular_context`) VALUES (?,?,?)";
            }
        };
        // The statement binds five placeholders: the four SET columns followed by the WHERE key.
        this.analyticsEventUpdateAdapter = new EntityDeletionOrUpdateAdapter<AnalyticsEventEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, AnalyticsEventEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                AnalyticsDestination eventType = entity.getType();
                Intrinsics.checkNotNullExpressionValue(eventType, "eventType");
                String eventTypeString = eventType.getValue();
                if (eventTypeString == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, eventTypeString);
                }
                statement.bindLong(3, entity.getDateInMilliseconds());
                statement.bindLong(4, (long) entity.getSendingFailedCounter());
                // Placeholder 5 is the WHERE key and gets the same hash as placeholder 1, so the
                // matched row keeps its key. For example, an entity with hash "a" sets the row's
                // hash to "a" WHERE hash = "a".
                if (entity.getHash() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getHash());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `analytics_event` SET `analytics_event_hash` = ?,`analytics_event_type` = ?,`analytics_event_date_in_milliseconds` = ?,`analytics_event_sending_failed_counter` = ? WHERE `analytics_event_hash` = ?";
            }
        };
        // Compiled once and reused. acquire() hands out the statement and release() returns it for
        // the next caller.
        this.deleteAnalyticsEventStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n            DELETE FROM analytics_event\n            WHERE analytics_event_hash = ?\n        ";
            }
        };
    }

    @Override
    public Object countEvents(Continuation<? super Integer> continuation) {
        // No arguments are bound. COUNT over the hash column counts only rows whose hash is not
        // NULL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT COUNT(analytics_event_hash)\n            FROM analytics_event\n        ", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // The false flag runs the read outside a transaction. The cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // count stays null when the cursor has no first row or its single column reads
                    // as NULL. Otherwise it holds the counted value.
                    Integer count = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            count = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return count;
                } finally {
                    // The cursor is closed and query.release() called in finally, so both happen even if
                    // reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertEvent(final AnalyticsEventEntity analyticsEventEntity, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run this callable as a transaction-owning write.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // This Room check must pass before beginTransaction opens a blocking transaction
                // on this thread.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    analyticsEventUpdateAdapter.handle(analyticsEventEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertEventWithPixel(final AnalyticsEventEntity entity, final TrackingPixelEventEntity te,
            Continuation<? super Unit> continuation) {
        // Both rows are written in one transaction, so readers never see the event without its
        // pixel row, or the reverse.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Both rows are written between beginTransaction() and setTransactionSuccessful(), which is reached only if both
                    // inserts return, so a failure in the second one skips it.
                    analyticsEventInsertionAdapter.insert(entity);
                    trackingPixelEventInsertionAdapter.insert(te);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * A null hash binds NULL, and "analytics_event_hash = NULL" is never true in SQL, so that call
     * deletes nothing.
     */
    @Override
    public Object deleteEvent(final String eventHash, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction begins and released in the
                // finally after endTransaction(). It is returned even when execution throws.
                SupportSQLiteStatement statement = deleteAnalyticsEventStatement.acquire();
                if (eventHash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, eventHash);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The number of deleted rows is ignored, so deleting a hash that is not stored
                    // completes without error.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAnalyticsEventStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getEvents(int limit, Continuation<? super List<AnalyticsEventAndChildren>> continuation) {
        // Oldest events come first, and the single bound argument is the LIMIT.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM analytics_event\n            ORDER BY analytics_event_date_in_milliseconds ASC\n            LIMIT ?\n        ", 1);
        // For example, a limit of 50 returns at most the 50 oldest events. A negative LIMIT is
        // treated by SQLite as no upper bound.
        query.bindLong(1, limit);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        // The events and both child tables are read inside one transaction, so every query sees
        // the same database state.
        return CoroutinesRoom.execute(this.database, true, cancellationSignal, new Callable<List<AnalyticsEventAndChildren>>() {
            @Override
            public List<AnalyticsEventAndChildren> call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(AnalyticsEventDaoImpl.this.database, query, true, null);
                    try {
                        int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_event_hash");
                        int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_event_type");
                        int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_event_date_in_milliseconds");
                        int sendingFailedCounterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "analytics_event_sending_failed_counter");
                        // Both maps are keyed by event hash. The first pass only records the keys,
                        // with null values, for the populate methods to fill.
                        ArrayMap<String, OcularEventEntity> ocularEvents = new ArrayMap<String, OcularEventEntity>();
                        ArrayMap<String, TrackingPixelEventEntity> trackingPixelEvents = new ArrayMap<String, TrackingPixelEventEntity>();
                        while (cursor.moveToNext()) {
                            // If two rows share a hash, they collapse to a single key, so each
                            // child row is looked up once.
                            ocularEvents.put(cursor.getString(hashIndex), null);
                            trackingPixelEvents.put(cursor.getString(hashIndex), null);
                        }
                        // Rewinds to before the first row so the second pass starts again at row
                        // 0.
                        cursor.moveToPosition(-1);
                        // These calls run additional queries while the event cursor is still open,
                        // inside the same transaction.
                        populateOcularEvents(ocularEvents);
                        populateTrackingPixelEvents(trackingPixelEvents);
                        // Sized to the cursor's row count, so the result holds exactly one entry
                        // per returned row.
                        final ArrayList events = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            AnalyticsEventEntity event;
                            // A row whose four columns are all NULL becomes a null event. Its
                            // child lookups still run with a null hash.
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
                                // Picks the first destination whose getValue() equals the stored
                                // text. Intrinsics.areEqual treats two nulls as equal.
                                for (AnalyticsDestination destination : AnalyticsDestination.values()) {
                                    if (Intrinsics.areEqual(type, destination.getValue())) {
                                        eventDestination = destination;
                                        break;
                                    }
                                }
                                if (eventDestination == null) {
                                    // A stored type that matches no AnalyticsDestination value
                                    // throws here. This ends the whole read before setTransactionSuccessful(), so one
                                    // unknown row fails the page.
                                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                                }
                                // Date and counter are read directly from the cursor, without the
                                // null checks used for the text columns.
                                long dateInMilliseconds = cursor.getLong(dateIndex);
                                int sendingFailedCounter = cursor.getInt(sendingFailedCounterIndex);
                                event = new AnalyticsEventEntity(hash, eventDestination, dateInMilliseconds, sendingFailedCounter);
                            }
                            // Looks up the children filled in earlier. A hash with no matching
                            // child row yields null here, so the pair holds a null child.
                            OcularEventEntity ocularEvent = ocularEvents.get(cursor.getString(hashIndex));
                            TrackingPixelEventEntity trackingPixelEvent = trackingPixelEvents.get(cursor.getString(hashIndex));
                            events.add(new AnalyticsEventAndChildren(event, ocularEvent, trackingPixelEvent));
                        }
                        // setTransactionSuccessful() is reached only after every row was mapped; endTransaction() runs in the finally
                        // whatever happened.
                        database.setTransactionSuccessful();
                        return events;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Fills out the {@code mapIndex} with {@link OcularEventEntity}.
     *
     * @param mapIndex {@link ArrayMap} for result set with nullable {@link OcularEventEntity}
     */
    public final void populateOcularEvents(ArrayMap<String, OcularEventEntity> mapIndex) {
        // The key set is a live view of the map. Its size decides both the empty return and the
        // number of placeholders.
        final Set<String> keySet = mapIndex.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999.
        if (mapIndex.size() > 999) {
            ArrayMap<String, OcularEventEntity> batch = new ArrayMap<String, OcularEventEntity>(999);
            int size = mapIndex.size();
            int batchSize = 0;
            int index = 0;
            while (index < size) {
                // Every key is added with a null value, so a batch key that finds no row keeps
                // null after putAll.
                batch.put(mapIndex.keyAt(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    populateOcularEvents(batch);
                    mapIndex.putAll((java.util.Map) batch);
                    batch = new ArrayMap<String, OcularEventEntity>(999);
                    batchSize = 0;
                }
            }
            // This handles the remainder batch. When the size is an exact multiple of 999,
            // batchSize is 0 and nothing more runs.
            if (batchSize > 0) {
                populateOcularEvents(batch);
                mapIndex.putAll((java.util.Map) batch);
                return;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(
            "SELECT `ocular_event_hash`,`ocular_event_name`,`ocular_event_ocular_context` FROM `ocular_event` WHERE `ocular_event_hash` IN (");
        final int keyCount = keySet.size();
        // Appends one "?" per key, separated by commas. For example, 3 keys give "IN (?,?,?)".
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        int argIndex = 1;
        // Keys are bound in key-set order starting at index 1, matching the placeholders one for
        // one. A null key is bound as NULL.
        for (final String item : keySet) {
            if (item == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, item);
            }
            argIndex++;
        }
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int keyIndex = CursorUtil.getColumnIndex(cursor, "ocular_event_hash");
            // If the result has no hash column, the method returns and leaves every value null.
            if (keyIndex == -1) {
                return;
            }
            final int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ocular_event_hash");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ocular_event_name");
            final int ocularContextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ocular_event_ocular_context");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                // Only requested hashes are stored. Every requested key that matches no row keeps
                // its null value.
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
            // Only the cursor is closed here. The filled map is the method's only output.
            cursor.close();
        }
    }

    /**
     * Fills out the {@code mapIndex} with {@link TrackingPixelEventEntity}.
     *
     * @param mapIndex {@link ArrayMap} for result set with nullable
     * {@link TrackingPixelEventEntity}
     */
    public final void populateTrackingPixelEvents(ArrayMap<String, TrackingPixelEventEntity> mapIndex) {
        // Same two-step scheme as populateOcularEvents, but for tracking_pixel_event rows:
        // optional batching, then one IN query per batch.
        final Set<String> keySet = mapIndex.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999.
        if (mapIndex.size() > 999) {
            ArrayMap<String, TrackingPixelEventEntity> batch = new ArrayMap<String, TrackingPixelEventEntity>(999);
            int size = mapIndex.size();
            int batchSize = 0;
            int index = 0;
            while (index < size) {
                batch.put(mapIndex.keyAt(index), null);
                index++;
                batchSize++;
                if (batchSize == 999) {
                    populateTrackingPixelEvents(batch);
                    mapIndex.putAll((java.util.Map) batch);
                    batch = new ArrayMap<String, TrackingPixelEventEntity>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                populateTrackingPixelEvents(batch);
                mapIndex.putAll((java.util.Map) batch);
                return;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(
            "SELECT `tracking_pixel_event_hash`,`tracking_pixel_event_url`,`tracking_pixel_event_ocular_context` FROM `tracking_pixel_event` WHERE `tracking_pixel_event_hash` IN (");
        final int keyCount = keySet.size();
        // The placeholder count equals the key count, and the loop below binds each key once in
        // key-set order.
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        int argIndex = 1;
        for (final String item : keySet) {
            if (item == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, item);
            }
            argIndex++;
        }
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int keyIndex = CursorUtil.getColumnIndex(cursor, "tracking_pixel_event_hash");
            // A result without the hash column leaves every requested key mapped to null.
            if (keyIndex == -1) {
                return;
            }
            final int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_pixel_event_hash");
            final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_pixel_event_url");
            final int ocularContextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_pixel_event_ocular_context");
            while (cursor.moveToNext()) {
                String key = cursor.getString(keyIndex);
                // Rows are matched back to the map by hash, and a requested hash with no row keeps
                // null.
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
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
    }
}
