/*
 * Keeps the criteria_pinned_thread table for a Room database and turns its rows into PinnedThread
 * objects. The constructor builds three delete statements once, and the overridden methods reuse
 * them: each one acquires a statement, binds it, runs it inside a transaction and releases it.
 * observeByKey returns a Flow that reruns a join query whenever any of five watched tables
 * changes. For each run it collects the user and merchant ids of the rows and fills them in
 * through populateUsers and populateMerchants, in batches of IN queries. Only then does it walk
 * the cursor a second time to build the list, so the order of those steps matters.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.mapper.PriceComparisonMappingKt;
import app.criteria.model.CriteriaPinnedThreadEntity;
import app.criteria.model.MerchantDetails;
import app.criteria.model.ThreadEntity;
import app.database.model.CriteriaGroupRelation;
import app.database.model.PinnedThread;
import app.feed.model.TitleStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ReadHistoryDao. The overridden methods keep that interface's names and signatures,
 * but each one runs one of the statements below against criteria_pinned_thread, so read the
 * statement used rather than the method name.
 */
public final class PinnedThreadDao implements ReadHistoryDao {

    /**
     * The single database handle used by every statement, query, transaction and Flow in this
     * class, including the two populate methods.
     */
    public final RoomDatabase database;

    /**
     * Delete all pinned thread for a given criteria hash
     */
    public final SharedSQLiteStatement deleteByCriteriaHashStatement;

    /**
     * Delete all pinned thread entries for a given thread id
     */
    public final SharedSQLiteStatement deleteByThreadIdStatement;

    /**
     * Delete pinned threads whose criteria has no thread list order
     */
    public final SharedSQLiteStatement deleteOrphanedStatement;

    /**
     * Only builds the statement holders. Each createQuery text is compiled on first acquire, and
     * acquire/release then lets one compiled statement be reused across calls instead of being
     * recompiled each time.
     */
    public PinnedThreadDao(RoomDatabase database) {
        this.database = database;

        deleteByCriteriaHashStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The leading newline and indentation are only whitespace to SQLite. The single
                // placeholder is filled at index 1 by insertEntry.
                return "\n"
                        + "            DELETE FROM criteria_pinned_thread\n"
                        + "            WHERE criteria_pinned_thread_criteria_hash = ?\n"
                        + "        ";
            }
        };

        deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same shape as the hash delete, but it matches on the thread id column. Its
                // single placeholder is bound at index 1 by deleteOlderThan with a long.
                return "\n"
                        + "            DELETE FROM criteria_pinned_thread\n"
                        + "            WHERE criteria_pinned_thread_thread_id = ?\n"
                        + "        ";
            }
        };

        deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The LEFT JOIN keeps every pinned row and leaves the list-order columns NULL when
                // no criteria_thread_list_order row shares the hash; IS NULL then selects exactly
                // those hashes. Example: pinned rows exist for hashes A and B, and a list order
                // exists only for A; the subquery yields B and every B row is deleted. The
                // statement has no placeholders, so callers bind nothing.
                return "\n"
                        + "            DELETE FROM criteria_pinned_thread\n"
                        + "            WHERE criteria_pinned_thread_criteria_hash IN (\n"
                        + "            SELECT criteria_pinned_thread_criteria_hash\n"
                        + "            FROM criteria_pinned_thread\n"
                        + "            LEFT JOIN criteria_thread_list_order\n"
                        + "                ON criteria_thread_list_order_criteria_hash = criteria_pinned_thread_criteria_hash\n"
                        + "            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n"
                        + "        ";
            }
        };
    }

    /**
     * Suspending call that runs the criteria-hash delete on Room's executor and resumes the
     * continuation with Unit. The key is the criteria hash whose pinned rows are removed. The
     * returned Object is the usual suspend-function result, which may be the suspension marker.
     */
    @Override
    public Object insertEntry(String key, Continuation<? super Unit> continuation) {
        // The true flag asks CoroutinesRoom to run the callable in a transaction context; the
        // callable also opens its own transaction below, which nests inside it.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement statement = deleteByCriteriaHashStatement.acquire();
                // A null key is bound as SQL NULL. Because "hash = NULL" is never true in SQL, a
                // null key deletes nothing rather than deleting rows with a NULL hash.
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }
                // The transaction opens after binding. The finally block ends it and releases the
                // statement even when executeUpdateDelete throws, so the shared statement always
                // goes back for reuse.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Marking success only after the delete means that a thrown exception skips
                    // this line, and endTransaction then rolls the delete back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByCriteriaHashStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Runs the orphan delete synchronously on the calling thread and returns how many pinned rows
     * it removed, for example 0 when every hash still has a list order.
     */
    @Override
    public int count() {
        // Room's guard against a blocking call made while a suspending transaction is open on this
        // database; it throws instead of letting the call block.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteOrphanedStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete reports the number of rows changed, and that count becomes the
            // method's return value once the transaction is marked successful.
            final int res = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return res;
        } finally {
            database.endTransaction();
            deleteOrphanedStatement.release(statement);
        }
    }

    /**
     * Binds timeout as the single argument of the thread-id delete, so it removes every pinned row
     * whose criteria_pinned_thread_thread_id equals that value, under any criteria hash. Example:
     * timeout 42 removes all pinned rows for thread 42.
     */
    @Override
    public void deleteOlderThan(long timeout) {
        // Same blocking-call guard as in count; the delete runs synchronously on the caller's
        // thread.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByThreadIdStatement.acquire();
        stmt.bindLong(1, timeout);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByThreadIdStatement.release(stmt);
        }
    }

    /**
     * Returns a Flow that emits the visible pinned threads for one criteria hash, ordered by
     * position. It re-emits a freshly built list whenever any watched table changes, and each
     * element joins the pinned row, its thread, and the thread's user and merchant.
     */
    @Override
    public Flow<List<PinnedThread>> observeByKey(String key) {
        // The INNER JOIN drops pinned rows whose thread id has no threads row. The LEFT JOIN keeps
        // threads with no metadata row, whose hidden column is then NULL and passes the filter.
        // Only rows with hidden exactly 1 are left out; for example hidden 0, 2 or NULL all stay.
        // SELECT * brings in the columns of all three tables, which the index lookups below rely
        // on.
        final String SQL_GET_PINNED_THREADS_FOR_CRITERIA = ""
                + "\n"
                + "            SELECT *\n"
                + "            FROM criteria_pinned_thread\n"
                + "            INNER JOIN threads\n"
                + "                ON criteria_pinned_thread_thread_id = threads_id\n"
                + "            LEFT JOIN pinned_threads_metadata\n"
                + "                ON criteria_pinned_thread_thread_id = pinned_threads_metadata_thread_id\n"
                + "            WHERE criteria_pinned_thread_criteria_hash = ?\n"
                + "                AND (pinned_threads_metadata_hidden IS NULL OR pinned_threads_metadata_hidden != 1)\n"
                + "            ORDER BY criteria_pinned_thread_position ASC\n"
                + "        ";
        // The pooled query holds one argument slot. It is bound once here and reused on every
        // rerun of the Flow, so it is released only in finalize and not after each call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(SQL_GET_PINNED_THREADS_FOR_CRITERIA, 1);
        // A null key binds NULL, and "hash = NULL" matches nothing, so the Flow then emits empty
        // lists.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }


        // The table list decides when the callable reruns. users and merchants are not in the SQL
        // above, but populateUsers and populateMerchants read them, so edits to a user or merchant
        // also produce a new emission.
        return CoroutinesRoom.createFlow(database, true, new String[]{
                "users",
                "merchants",
                "criteria_pinned_thread",
                "threads",
                "pinned_threads_metadata"
        }, new Callable<List<PinnedThread>>() {
            @Override
            public List<PinnedThread> call() {
                // One transaction wraps the main query and both lookup queries, so the related
                // users and merchants are read from the same state of the database as the pinned
                // rows.
                database.beginTransaction();
                try {
                    // The cursor is walked twice below, first to collect ids and then to build
                    // results, and is rewound in between.
                    final Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        // Column positions are resolved by name once, before any row is read.
                        // getColumnIndexOrThrow throws if a column is missing, so renaming a
                        // column in an entity without updating these names fails here at the first
                        // query.
                        final int _cursorIndexOfCriteriaPinnedThreadCriteriaHash = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_pinned_thread_criteria_hash");
                        final int _cursorIndexOfCriteriaPinnedThreadThreadId = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_pinned_thread_thread_id");
                        final int _cursorIndexOfCriteriaPinnedThreadPosition = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_pinned_thread_position");
                        final int _cursorIndexOfCriteriaPinnedThreadUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_pinned_thread_display_date_in_milliseconds");
                        final int _cursorIndexOfCriteriaPinnedThreadTitle = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_pinned_thread_title");
                        final int _cursorIndexOfCriteriaPinnedThreadThreadUtm = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_pinned_thread_thread_utm");

                        // threads_merchant_id and threads_user_id double as the keys for the
                        // merchant and user lookups further down.
                        final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(cursor, "threads_id");
                        final int _cursorIndexOfThreadsMainGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "threads_main_group_id");
                        final int _cursorIndexOfThreadsMerchantId = CursorUtil.getColumnIndexOrThrow(cursor, "threads_merchant_id");
                        final int _cursorIndexOfThreadsType = CursorUtil.getColumnIndexOrThrow(cursor, "threads_type");
                        final int _cursorIndexOfThreadsUserId = CursorUtil.getColumnIndexOrThrow(cursor, "threads_user_id");

                        final int _cursorIndexOfThreadsIsShippingFree = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_shipping_free");
                        final int _cursorIndexOfThreadsCanVote = CursorUtil.getColumnIndexOrThrow(cursor, "threads_can_vote");
                        final int _cursorIndexOfThreadsClearance = CursorUtil.getColumnIndexOrThrow(cursor, "threads_clearance");
                        final int _cursorIndexOfThreadsCode = CursorUtil.getColumnIndexOrThrow(cursor, "threads_code");
                        final int _cursorIndexOfThreadsCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "threads_comment_count");
                        final int _cursorIndexOfThreadsDealUri = CursorUtil.getColumnIndexOrThrow(cursor, "threads_deal_uri");
                        final int _cursorIndexOfThreadsDiscount = CursorUtil.getColumnIndexOrThrow(cursor, "threads_discount");
                        final int _cursorIndexOfThreadsDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(cursor, "threads_display_price_as_free");
                        final int _cursorIndexOfThreadsDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(cursor, "threads_display_update_pending");
                        final int _cursorIndexOfThreadsEditable = CursorUtil.getColumnIndexOrThrow(cursor, "threads_editable");
                        final int _cursorIndexOfThreadsEventCount = CursorUtil.getColumnIndexOrThrow(cursor, "threads_event_count");
                        final int _cursorIndexOfThreadsExpirationDate = CursorUtil.getColumnIndexOrThrow(cursor, "threads_expiration_date");
                        final int _cursorIndexOfThreadsExpired = CursorUtil.getColumnIndexOrThrow(cursor, "threads_expired");
                        final int _cursorIndexOfThreadsFeatured = CursorUtil.getColumnIndexOrThrow(cursor, "threads_featured");
                        final int _cursorIndexOfThreadsFeedItemDate = CursorUtil.getColumnIndexOrThrow(cursor, "threads_feed_item_date");
                        final int _cursorIndexOfThreadsGroupCount = CursorUtil.getColumnIndexOrThrow(cursor, "threads_group_count");
                        final int _cursorIndexOfThreadsGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(cursor, "threads_group_display_summary");
                        final int _cursorIndexOfThreadsHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(cursor, "threads_has_suggested_keywords");
                        final int _cursorIndexOfThreadsHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(cursor, "threads_has_suggestion_cards");
                        final int _cursorIndexOfThreadsHotDate = CursorUtil.getColumnIndexOrThrow(cursor, "threads_hot_date");
                        final int _cursorIndexOfThreadsIconDetailUrl = CursorUtil.getColumnIndexOrThrow(cursor, "threads_icon_detail_url");
                        final int _cursorIndexOfThreadsIconListUrl = CursorUtil.getColumnIndexOrThrow(cursor, "threads_icon_list_url");
                        final int _cursorIndexOfThreadsIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_free_shipping_voucher");
                        final int _cursorIndexOfThreadsIsHot = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_hot");
                        final int _cursorIndexOfThreadsIsNsfw = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_nsfw");
                        final int _cursorIndexOfThreadsIsSuperHot = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_super_hot");
                        final int _cursorIndexOfThreadsIsTrending = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_trending");
                        final int _cursorIndexOfThreadsLastCommented = CursorUtil.getColumnIndexOrThrow(cursor, "threads_last_commented");
                        final int _cursorIndexOfThreadsLinkUri = CursorUtil.getColumnIndexOrThrow(cursor, "threads_link_uri");
                        final int _cursorIndexOfThreadsLocal = CursorUtil.getColumnIndexOrThrow(cursor, "threads_local");
                        final int _cursorIndexOfThreadsNextBestPrice = CursorUtil.getColumnIndexOrThrow(cursor, "threads_next_best_price");
                        final int _cursorIndexOfThreadsOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "threads_origin");
                        final int _cursorIndexOfThreadsPercentageOff = CursorUtil.getColumnIndexOrThrow(cursor, "threads_percentage_off");
                        final int _cursorIndexOfThreadsPreviousVote = CursorUtil.getColumnIndexOrThrow(cursor, "threads_previous_vote");
                        final int _cursorIndexOfThreadsPrice = CursorUtil.getColumnIndexOrThrow(cursor, "threads_price");
                        final int _cursorIndexOfThreadsPriceDiscount = CursorUtil.getColumnIndexOrThrow(cursor, "threads_price_discount");
                        final int _cursorIndexOfThreadsPriceOff = CursorUtil.getColumnIndexOrThrow(cursor, "threads_price_off");
                        final int _cursorIndexOfThreadsSaved = CursorUtil.getColumnIndexOrThrow(cursor, "threads_saved");
                        final int _cursorIndexOfThreadsSavedAt = CursorUtil.getColumnIndexOrThrow(cursor, "threads_saved_at");
                        final int _cursorIndexOfThreadsShareableLink = CursorUtil.getColumnIndexOrThrow(cursor, "threads_shareable_link");
                        final int _cursorIndexOfThreadsShippingPrice = CursorUtil.getColumnIndexOrThrow(cursor, "threads_shipping_price");
                        final int _cursorIndexOfThreadsShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(cursor, "threads_show_bumped_status");
                        final int _cursorIndexOfThreadsStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "threads_start_date");
                        final int _cursorIndexOfThreadsStatus = CursorUtil.getColumnIndexOrThrow(cursor, "threads_status");
                        final int _cursorIndexOfThreadsSubmitted = CursorUtil.getColumnIndexOrThrow(cursor, "threads_submitted");
                        final int _cursorIndexOfThreadsSyncDate = CursorUtil.getColumnIndexOrThrow(cursor, "threads_sync_date");
                        final int _cursorIndexOfThreadsTemperatureLevel = CursorUtil.getColumnIndexOrThrow(cursor, "threads_temperature_level");
                        final int _cursorIndexOfThreadsTemperatureRating = CursorUtil.getColumnIndexOrThrow(cursor, "threads_temperature_rating");
                        final int _cursorIndexOfThreadsTitle = CursorUtil.getColumnIndexOrThrow(cursor, "threads_title");
                        final int _cursorIndexOfThreadsTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(cursor, "threads_title_prefix_tag");
                        final int _cursorIndexOfThreadsTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(cursor, "threads_tracking_pixel_url");
                        final int _cursorIndexOfThreadsUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "threads_updated");
                        final int _cursorIndexOfThreadsVisitUri = CursorUtil.getColumnIndexOrThrow(cursor, "threads_visit_uri");

                        // These maps start with keys only, each mapped to null, and the populate
                        // methods then fill the values in place. A HashMap collapses duplicate
                        // ids, so each user or merchant is fetched once however many pinned
                        // threads share it.
                        final HashMap<Long, CriteriaGroupRelation> _collectionUsers = new HashMap<>();
                        final HashMap<Long, MerchantDetails> _collectionMerchants = new HashMap<>();
                        // First pass over the rows. Example: rows with user ids 7, 7 and 9 give
                        // the map {7: null, 9: null}, so one IN query asks for two ids.
                        while (cursor.moveToNext()) {
                            final Long _tmpKey = cursor.getLong(_cursorIndexOfThreadsUserId);
                            _collectionUsers.put(_tmpKey, null);
                            final Long _tmpKey_1 = cursor.getLong(_cursorIndexOfThreadsMerchantId);
                            _collectionMerchants.put(_tmpKey_1, null);
                        }
                        // Rewinding to -1 makes the next moveToNext land on the first row again.
                        // Without it the second loop would see no rows and the Flow would emit an
                        // empty list.
                        cursor.moveToPosition(-1);
                        // Both lookups must finish before the second pass, because that pass reads
                        // the filled values out of the maps.
                        populateUsers(_collectionUsers);
                        populateMerchants(_collectionMerchants);
                        // The row count is used as the initial capacity, since each row adds
                        // exactly one PinnedThread.
                        final List<PinnedThread> _result = new ArrayList<PinnedThread>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final CriteriaPinnedThreadEntity _tmpThreadEntity;
                            // The embedded entity is null only when all six pinned columns are
                            // NULL. The WHERE clause requires a hash equal to the bound key, and
                            // NULL never compares equal, so every row reaching here has a hash and
                            // this branch builds the entity.
                            if (!((cursor.isNull(_cursorIndexOfCriteriaPinnedThreadCriteriaHash)) && (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadThreadId)) && (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadPosition)) && (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadUpdatedAt)) && (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadTitle)) && (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadThreadUtm)))) {
                                final String _tmpCriteriaHash;
                                if (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadCriteriaHash)) {
                                    _tmpCriteriaHash = null;
                                } else {
                                    _tmpCriteriaHash = cursor.getString(_cursorIndexOfCriteriaPinnedThreadCriteriaHash);
                                }
                                final long _tmpThreadId;
                                // Thread id, position and display date are read as primitives
                                // without an isNull check; only the text columns keep a Java null.
                                _tmpThreadId = cursor.getLong(_cursorIndexOfCriteriaPinnedThreadThreadId);
                                final int _tmpOrder;
                                // The position column, which also drives the ORDER BY, is stored
                                // as the entity's order value.
                                _tmpOrder = cursor.getInt(_cursorIndexOfCriteriaPinnedThreadPosition);
                                final long _tmpUpdatedAt;
                                // The display-date column in milliseconds is what becomes the
                                // entity's updatedAt argument.
                                _tmpUpdatedAt = cursor.getLong(_cursorIndexOfCriteriaPinnedThreadUpdatedAt);
                                final String _tmpTitle;
                                if (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = cursor.getString(_cursorIndexOfCriteriaPinnedThreadTitle);
                                }
                                final String _tmpThreadUtm;
                                if (cursor.isNull(_cursorIndexOfCriteriaPinnedThreadThreadUtm)) {
                                    _tmpThreadUtm = null;
                                } else {
                                    _tmpThreadUtm = cursor.getString(_cursorIndexOfCriteriaPinnedThreadThreadUtm);
                                }
                                // Constructor arguments follow the order hash, thread id, order,
                                // updated-at, title and utm; swapping two columns of the same type
                                // here would still compile.
                                _tmpThreadEntity = new CriteriaPinnedThreadEntity(_tmpCriteriaHash, _tmpThreadId, _tmpOrder, _tmpUpdatedAt, _tmpTitle, _tmpThreadUtm);
                            } else {
                                _tmpThreadEntity = null;
                            }
                            final ThreadEntity _tmpThreadEntity_1;
                            // The ThreadEntity is null only if every thread column is NULL. The
                            // INNER JOIN needs threads_id equal to a pinned thread id, which
                            // excludes NULL, so matched rows always take the building branch.
                            if (!((cursor.isNull(_cursorIndexOfThreadsId)) && (cursor.isNull(_cursorIndexOfThreadsMainGroupId)) && (cursor.isNull(_cursorIndexOfThreadsMerchantId)) && (cursor.isNull(_cursorIndexOfThreadsType)) && (cursor.isNull(_cursorIndexOfThreadsUserId)) && (cursor.isNull(_cursorIndexOfThreadsIsShippingFree)) && (cursor.isNull(_cursorIndexOfThreadsCanVote)) && (cursor.isNull(_cursorIndexOfThreadsClearance)) && (cursor.isNull(_cursorIndexOfThreadsCode)) && (cursor.isNull(_cursorIndexOfThreadsCommentCount)) && (cursor.isNull(_cursorIndexOfThreadsDealUri)) && (cursor.isNull(_cursorIndexOfThreadsDiscount)) && (cursor.isNull(_cursorIndexOfThreadsDisplayPriceAsFree)) && (cursor.isNull(_cursorIndexOfThreadsDisplayUpdatePending)) && (cursor.isNull(_cursorIndexOfThreadsEditable)) && (cursor.isNull(_cursorIndexOfThreadsEventCount)) && (cursor.isNull(_cursorIndexOfThreadsExpirationDate)) && (cursor.isNull(_cursorIndexOfThreadsExpired)) && (cursor.isNull(_cursorIndexOfThreadsFeatured)) && (cursor.isNull(_cursorIndexOfThreadsFeedItemDate)) && (cursor.isNull(_cursorIndexOfThreadsGroupCount)) && (cursor.isNull(_cursorIndexOfThreadsGroupDisplaySummary)) && (cursor.isNull(_cursorIndexOfThreadsHasSuggestedKeywords)) && (cursor.isNull(_cursorIndexOfThreadsHasSuggestionCards)) && (cursor.isNull(_cursorIndexOfThreadsHotDate)) && (cursor.isNull(_cursorIndexOfThreadsIconDetailUrl)) && (cursor.isNull(_cursorIndexOfThreadsIconListUrl)) && (cursor.isNull(_cursorIndexOfThreadsIsFreeShippingVoucher)) && (cursor.isNull(_cursorIndexOfThreadsIsHot)) && (cursor.isNull(_cursorIndexOfThreadsIsNsfw)) && (cursor.isNull(_cursorIndexOfThreadsIsSuperHot)) && (cursor.isNull(_cursorIndexOfThreadsIsTrending)) && (cursor.isNull(_cursorIndexOfThreadsLastCommented)) && (cursor.isNull(_cursorIndexOfThreadsLinkUri)) && (cursor.isNull(_cursorIndexOfThreadsLocal)) && (cursor.isNull(_cursorIndexOfThreadsNextBestPrice)) && (cursor.isNull(_cursorIndexOfThreadsOrigin)) && (cursor.isNull(_cursorIndexOfThreadsPercentageOff)) && (cursor.isNull(_cursorIndexOfThreadsPreviousVote)) && (cursor.isNull(_cursorIndexOfThreadsPrice)) && (cursor.isNull(_cursorIndexOfThreadsPriceDiscount)) && (cursor.isNull(_cursorIndexOfThreadsPriceOff)) && (cursor.isNull(_cursorIndexOfThreadsSaved)) && (cursor.isNull(_cursorIndexOfThreadsSavedAt)) && (cursor.isNull(_cursorIndexOfThreadsShareableLink)) && (cursor.isNull(_cursorIndexOfThreadsShippingPrice)) && (cursor.isNull(_cursorIndexOfThreadsShowBumpedStatus)) && (cursor.isNull(_cursorIndexOfThreadsStartDate)) && (cursor.isNull(_cursorIndexOfThreadsStatus)) && (cursor.isNull(_cursorIndexOfThreadsSubmitted)) && (cursor.isNull(_cursorIndexOfThreadsSyncDate)) && (cursor.isNull(_cursorIndexOfThreadsTemperatureLevel)) && (cursor.isNull(_cursorIndexOfThreadsTemperatureRating)) && (cursor.isNull(_cursorIndexOfThreadsTitle)) && (cursor.isNull(_cursorIndexOfThreadsTitlePrefixTag)) && (cursor.isNull(_cursorIndexOfThreadsTrackingPixelUrl)) && (cursor.isNull(_cursorIndexOfThreadsUpdated)) && (cursor.isNull(_cursorIndexOfThreadsVisitUri)))) {
                                // ThreadEntity is filled field by field rather than through a
                                // constructor, so a new column needs both an index lookup above
                                // and an assignment here.
                                _tmpThreadEntity_1 = new ThreadEntity();
                                _tmpThreadEntity_1.id = cursor.getLong(_cursorIndexOfThreadsId);
                                _tmpThreadEntity_1.mainGroupId = cursor.getLong(_cursorIndexOfThreadsMainGroupId);
                                _tmpThreadEntity_1.merchantId = cursor.getLong(_cursorIndexOfThreadsMerchantId);
                                _tmpThreadEntity_1.type = cursor.getLong(_cursorIndexOfThreadsType);
                                _tmpThreadEntity_1.userId = cursor.getLong(_cursorIndexOfThreadsUserId);
                                // SQLite has no boolean type; flags are stored as integers and any
                                // non-zero value reads as true, for example 1 becomes true and 0
                                // becomes false.
                                _tmpThreadEntity_1.isShippingFree = cursor.getInt(_cursorIndexOfThreadsIsShippingFree) != 0;
                                _tmpThreadEntity_1.canVote = cursor.getInt(_cursorIndexOfThreadsCanVote) != 0;
                                _tmpThreadEntity_1.clearance = cursor.getInt(_cursorIndexOfThreadsClearance) != 0;
                                // Text columns are checked for NULL first so that a missing value
                                // stays a Java null.
                                _tmpThreadEntity_1.code = cursor.isNull(_cursorIndexOfThreadsCode) ? null : cursor.getString(_cursorIndexOfThreadsCode);
                                // Counts and ratings such as this one are read with getInt, while
                                // dates and ids use getLong.
                                _tmpThreadEntity_1.commentCount = cursor.getInt(_cursorIndexOfThreadsCommentCount);
                                _tmpThreadEntity_1.dealUri = cursor.isNull(_cursorIndexOfThreadsDealUri) ? null : cursor.getString(_cursorIndexOfThreadsDealUri);
                                _tmpThreadEntity_1.discount = cursor.isNull(_cursorIndexOfThreadsDiscount) ? null : cursor.getString(_cursorIndexOfThreadsDiscount);
                                _tmpThreadEntity_1.displayPriceAsFree = cursor.getInt(_cursorIndexOfThreadsDisplayPriceAsFree) != 0;
                                _tmpThreadEntity_1.displayUpdatePending = cursor.getInt(_cursorIndexOfThreadsDisplayUpdatePending) != 0;
                                _tmpThreadEntity_1.editable = cursor.getInt(_cursorIndexOfThreadsEditable) != 0;
                                _tmpThreadEntity_1.eventCount = cursor.getInt(_cursorIndexOfThreadsEventCount);
                                _tmpThreadEntity_1.expirationDate = cursor.getLong(_cursorIndexOfThreadsExpirationDate);
                                _tmpThreadEntity_1.expired = cursor.getInt(_cursorIndexOfThreadsExpired) != 0;
                                // featured is read as a long, not converted to a boolean like the
                                // other flags.
                                _tmpThreadEntity_1.featured = cursor.getLong(_cursorIndexOfThreadsFeatured);
                                _tmpThreadEntity_1.feedItemDate = cursor.getLong(_cursorIndexOfThreadsFeedItemDate);
                                _tmpThreadEntity_1.groupCount = cursor.getInt(_cursorIndexOfThreadsGroupCount);
                                _tmpThreadEntity_1.groupDisplaySummary = cursor.isNull(_cursorIndexOfThreadsGroupDisplaySummary) ? null : cursor.getString(_cursorIndexOfThreadsGroupDisplaySummary);
                                _tmpThreadEntity_1.hasSuggestedKeywords = cursor.getInt(_cursorIndexOfThreadsHasSuggestedKeywords) != 0;
                                _tmpThreadEntity_1.hasSuggestionCards = cursor.getInt(_cursorIndexOfThreadsHasSuggestionCards) != 0;
                                _tmpThreadEntity_1.hotDate = cursor.getLong(_cursorIndexOfThreadsHotDate);
                                _tmpThreadEntity_1.iconDetailUrl = cursor.isNull(_cursorIndexOfThreadsIconDetailUrl) ? null : cursor.getString(_cursorIndexOfThreadsIconDetailUrl);
                                _tmpThreadEntity_1.iconListUrl = cursor.isNull(_cursorIndexOfThreadsIconListUrl) ? null : cursor.getString(_cursorIndexOfThreadsIconListUrl);
                                _tmpThreadEntity_1.isFreeShippingVoucher = cursor.getInt(_cursorIndexOfThreadsIsFreeShippingVoucher) != 0;
                                _tmpThreadEntity_1.isHot = cursor.getInt(_cursorIndexOfThreadsIsHot) != 0;
                                _tmpThreadEntity_1.isNsfw = cursor.getInt(_cursorIndexOfThreadsIsNsfw) != 0;
                                _tmpThreadEntity_1.isSuperHot = cursor.getInt(_cursorIndexOfThreadsIsSuperHot) != 0;
                                _tmpThreadEntity_1.isTrending = cursor.getInt(_cursorIndexOfThreadsIsTrending) != 0;
                                _tmpThreadEntity_1.lastCommented = cursor.getLong(_cursorIndexOfThreadsLastCommented);
                                _tmpThreadEntity_1.linkUri = cursor.isNull(_cursorIndexOfThreadsLinkUri) ? null : cursor.getString(_cursorIndexOfThreadsLinkUri);
                                _tmpThreadEntity_1.local = cursor.getInt(_cursorIndexOfThreadsLocal) != 0;
                                _tmpThreadEntity_1.nextBestPrice = cursor.isNull(_cursorIndexOfThreadsNextBestPrice) ? null : cursor.getString(_cursorIndexOfThreadsNextBestPrice);
                                _tmpThreadEntity_1.origin = cursor.isNull(_cursorIndexOfThreadsOrigin) ? null : cursor.getString(_cursorIndexOfThreadsOrigin);
                                _tmpThreadEntity_1.percentageOff = cursor.isNull(_cursorIndexOfThreadsPercentageOff) ? null : cursor.getString(_cursorIndexOfThreadsPercentageOff);
                                // previousVote is kept as a raw int, with no boolean conversion.
                                _tmpThreadEntity_1.previousVote = cursor.getInt(_cursorIndexOfThreadsPreviousVote);
                                _tmpThreadEntity_1.price = cursor.isNull(_cursorIndexOfThreadsPrice) ? null : cursor.getString(_cursorIndexOfThreadsPrice);
                                _tmpThreadEntity_1.priceDiscount = cursor.isNull(_cursorIndexOfThreadsPriceDiscount) ? null : cursor.getString(_cursorIndexOfThreadsPriceDiscount);
                                _tmpThreadEntity_1.priceOff = cursor.isNull(_cursorIndexOfThreadsPriceOff) ? null : cursor.getString(_cursorIndexOfThreadsPriceOff);
                                _tmpThreadEntity_1.saved = cursor.getInt(_cursorIndexOfThreadsSaved) != 0;
                                _tmpThreadEntity_1.savedAt = cursor.getLong(_cursorIndexOfThreadsSavedAt);
                                _tmpThreadEntity_1.shareableLink = cursor.isNull(_cursorIndexOfThreadsShareableLink) ? null : cursor.getString(_cursorIndexOfThreadsShareableLink);
                                _tmpThreadEntity_1.shippingPrice = cursor.isNull(_cursorIndexOfThreadsShippingPrice) ? null : cursor.getString(_cursorIndexOfThreadsShippingPrice);
                                _tmpThreadEntity_1.showBumpedStatus = cursor.getInt(_cursorIndexOfThreadsShowBumpedStatus) != 0;
                                _tmpThreadEntity_1.startDate = cursor.getLong(_cursorIndexOfThreadsStartDate);
                                _tmpThreadEntity_1.status = cursor.isNull(_cursorIndexOfThreadsStatus) ? null : cursor.getString(_cursorIndexOfThreadsStatus);
                                _tmpThreadEntity_1.submitted = cursor.getLong(_cursorIndexOfThreadsSubmitted);
                                _tmpThreadEntity_1.syncDate = cursor.getLong(_cursorIndexOfThreadsSyncDate);
                                _tmpThreadEntity_1.temperatureLevel = cursor.isNull(_cursorIndexOfThreadsTemperatureLevel) ? null : cursor.getString(_cursorIndexOfThreadsTemperatureLevel);
                                _tmpThreadEntity_1.temperatureRating = cursor.getInt(_cursorIndexOfThreadsTemperatureRating);
                                _tmpThreadEntity_1.title = cursor.isNull(_cursorIndexOfThreadsTitle) ? null : cursor.getString(_cursorIndexOfThreadsTitle);
                                _tmpThreadEntity_1.titlePrefixTag = cursor.isNull(_cursorIndexOfThreadsTitlePrefixTag) ? null : cursor.getString(_cursorIndexOfThreadsTitlePrefixTag);
                                _tmpThreadEntity_1.trackingPixelUrl = cursor.isNull(_cursorIndexOfThreadsTrackingPixelUrl) ? null : cursor.getString(_cursorIndexOfThreadsTrackingPixelUrl);
                                _tmpThreadEntity_1.updated = cursor.getLong(_cursorIndexOfThreadsUpdated);
                                _tmpThreadEntity_1.visitUri = cursor.isNull(_cursorIndexOfThreadsVisitUri) ? null : cursor.getString(_cursorIndexOfThreadsVisitUri);
                            } else {
                                _tmpThreadEntity_1 = null;
                            }
                            // The same id used as a key in the first pass is looked up again. If
                            // populateUsers found no users row for that id, the value is still
                            // null and the PinnedThread gets a null user.
                            final CriteriaGroupRelation _tmpUser;
                            final Long _tmpKey_2 = cursor.getLong(_cursorIndexOfThreadsUserId);
                            _tmpUser = _collectionUsers.get(_tmpKey_2);
                            // Merchant lookup works the same way; a merchant id with no merchants
                            // row yields a null merchant.
                            final MerchantDetails _tmpMerchant;
                            final Long _tmpKey_3 = cursor.getLong(_cursorIndexOfThreadsMerchantId);
                            _tmpMerchant = _collectionMerchants.get(_tmpKey_3);
                            // Each row yields one PinnedThread of pinned entry, thread, user and
                            // merchant, in the query's position order.
                            _result.add(new PinnedThread(_tmpThreadEntity, _tmpThreadEntity_1, _tmpUser, _tmpMerchant));
                        }
                        // Reached only after the whole list is built. The transaction only read
                        // data, so marking it successful just lets it end normally.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed even if building a row throws, and before the
                        // enclosing transaction ends.
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // The query is released when the callable is garbage collected, which returns the
            // pooled query object. This is tied to the Flow's callable because every rerun reuses
            // the same bound query.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Fills the values of the given map in place, treating each key as a users_id. Afterwards each
     * key with a matching row maps to a CriteriaGroupRelation, and the rest keep their null value.
     * An empty map returns at once without running any query.
     */
    public final void populateUsers(final HashMap<Long, CriteriaGroupRelation> usersMap) {
        if (usersMap.keySet().isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks of at most 999 keys
        if (usersMap.size() > 999) {
            // Example: 2500 keys are sent as chunks of 999, 999 and 502. Each chunk is at most 999
            // keys, so the recursive call takes the single-query path below. That keeps each IN
            // list within SQLite's long-standing default cap of 999 bound parameters.
            final HashMap<Long, CriteriaGroupRelation> idMap = new HashMap<>(999);
            int tmpIndex = 0;
            final Set<Long> keyIterator = usersMap.keySet();
            for (Long key: keyIterator) {
                idMap.put(key, null);
                tmpIndex++;
                if (tmpIndex == 999) {
                    populateUsers(idMap);
                    // putAll only overwrites values of keys already in usersMap, which is not a
                    // structural change to a HashMap, so the ongoing key iteration is not
                    // disturbed.
                    usersMap.putAll(idMap);
                    idMap.clear();
                    tmpIndex = 0;
                }
            }
            // Sends the last partial chunk, such as the 502 remaining keys in the example; a count
            // that divides evenly by 999 leaves tmpIndex at 0 and skips this step.
            if (tmpIndex > 0) {
                populateUsers(idMap);
                usersMap.putAll(idMap);
            }
            return;
        }
        // appendPlaceholders writes one comma-separated "?" per key, so three keys give "IN
        // (?,?,?)". The statement therefore has exactly as many placeholders as arguments.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `users_id`,`users_username`,`users_title`,`users_title_style`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url` FROM `users` WHERE `users_id` IN (");
        final int keySize = usersMap.keySet().size();
        StringUtil.appendPlaceholders(_stringBuilder, keySize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The key count is the only source of arguments; the query has no other parameters.
        final int _argCount = 0 + keySize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Arguments are bound in the map's key iteration order starting at index 1. A null key
        // binds NULL, which matches no row in an IN list.
        int _argIndex = 1;
        for (Long _item: usersMap.keySet()) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Unlike the Flow query, no transaction is opened here; this read joins whatever
        // transaction the caller already holds.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing; in that case the method returns
            // early, the finally block still closes the cursor, and every value stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "users_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUsersId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
            final int _cursorIndexOfUsersUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "users_username");
            final int _cursorIndexOfUsersTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "users_title");
            final int _cursorIndexOfUsersTitleStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "users_title_style");
            final int _cursorIndexOfUsersFollowable = CursorUtil.getColumnIndexOrThrow(_cursor, "users_followable");
            final int _cursorIndexOfUsersStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "users_status");
            final int _cursorIndexOfUsersIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_icon_list_url");
            final int _cursorIndexOfUsersIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_icon_detail_url");
            final int _cursorIndexOfUsersJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "users_joined");
            final int _cursorIndexOfUsersUserTypeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_user_type_icon_url");
            final int _cursorIndexOfUsersUserTypeExpiredIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url");
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                // The id column gives the key of the row, and containsKey ensures that only
                // requested ids are written back into the map.
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                if (usersMap.containsKey(_tmpKey)) {
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfUsersId);
                    final String _tmpUserName;
                    if (_cursor.isNull(_cursorIndexOfUsersUsername)) {
                        _tmpUserName = null;
                    } else {
                        _tmpUserName = _cursor.getString(_cursorIndexOfUsersUsername);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfUsersTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfUsersTitle);
                    }
                    final TitleStyle _tmpTitleStyle;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfUsersTitleStyle)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfUsersTitleStyle);
                    }
                    // The stored title-style text, possibly null, is turned into a TitleStyle by
                    // PriceComparisonMappingKt.toPriceComparison; this method itself does no null
                    // handling for it.
                    _tmpTitleStyle = PriceComparisonMappingKt.toPriceComparison(_tmp);
                    final boolean _tmpFollowable;
                    // The followable flag is stored as an integer; non-zero reads as true.
                    _tmpFollowable = _cursor.getInt(_cursorIndexOfUsersFollowable) != 0;
                    final String _tmpStatus;
                    if (_cursor.isNull(_cursorIndexOfUsersStatus)) {
                        _tmpStatus = null;
                    } else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfUsersStatus);
                    }
                    final String _tmpIconListUrl;
                    if (_cursor.isNull(_cursorIndexOfUsersIconListUrl)) {
                        _tmpIconListUrl = null;
                    } else {
                        _tmpIconListUrl = _cursor.getString(_cursorIndexOfUsersIconListUrl);
                    }
                    final String _tmpIconDetailUrl;
                    if (_cursor.isNull(_cursorIndexOfUsersIconDetailUrl)) {
                        _tmpIconDetailUrl = null;
                    } else {
                        _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfUsersIconDetailUrl);
                    }
                    final long _tmpJoined;
                    // The joined value is read with getLong and no null check, unlike the text
                    // columns around it.
                    _tmpJoined = _cursor.getLong(_cursorIndexOfUsersJoined);
                    final String _tmpUserTypeIconUrl;
                    if (_cursor.isNull(_cursorIndexOfUsersUserTypeIconUrl)) {
                        _tmpUserTypeIconUrl = null;
                    } else {
                        _tmpUserTypeIconUrl = _cursor.getString(_cursorIndexOfUsersUserTypeIconUrl);
                    }
                    final String _tmpUserTypeExpiredIconUrl;
                    if (_cursor.isNull(_cursorIndexOfUsersUserTypeExpiredIconUrl)) {
                        _tmpUserTypeExpiredIconUrl = null;
                    } else {
                        _tmpUserTypeExpiredIconUrl = _cursor.getString(_cursorIndexOfUsersUserTypeExpiredIconUrl);
                    }
                    // Constructor arguments follow the column order of the SELECT list above; two
                    // of the same type swapped here would still compile.
                    final CriteriaGroupRelation _item_1 = new CriteriaGroupRelation(_tmpId,_tmpUserName,_tmpTitle,_tmpTitleStyle,_tmpFollowable,_tmpStatus,_tmpIconListUrl,_tmpIconDetailUrl,_tmpJoined,_tmpUserTypeIconUrl,_tmpUserTypeExpiredIconUrl);
                    // Replaces the null placeholder for this id. A repeated id would simply
                    // overwrite the earlier value.
                    usersMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same contract as populateUsers but keyed by merchants_id: values are filled in place, ids
     * without a merchants row stay null, and an empty map returns without a query.
     */
    public final void populateMerchants(final HashMap<Long, MerchantDetails> merchantsMap) {
        if (merchantsMap.keySet().isEmpty()) {
            return;
        }
        // Large key sets are loaded in chunks of at most 999 keys
        if (merchantsMap.size() > 999) {
            // Chunking mirrors populateUsers: at most 999 ids per recursive call, with results
            // copied back into the caller's map through putAll.
            final HashMap<Long, MerchantDetails> idMap = new HashMap<>(999);
            int tmpIndex = 0;
            final Set<Long> keyIterator = merchantsMap.keySet();
            for (Long key: keyIterator) {
                idMap.put(key, null);
                tmpIndex++;
                if (tmpIndex == 999) {
                    populateMerchants(idMap);
                    // As with users, putAll only overwrites existing keys, so iterating
                    // merchantsMap's keys while writing to it stays valid.
                    merchantsMap.putAll(idMap);
                    idMap.clear();
                    tmpIndex = 0;
                }
            }
            // Sends the remaining partial chunk, if any.
            if (tmpIndex > 0) {
                populateMerchants(idMap);
                merchantsMap.putAll(idMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // One "?" per key is appended after this fixed column list, so the bound argument count
        // always equals the key count.
        _stringBuilder.append("SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN (");
        final int keySize = merchantsMap.keySet().size();
        StringUtil.appendPlaceholders(_stringBuilder, keySize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + keySize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding follows key iteration order from index 1, and a null key becomes NULL, which
        // matches nothing.
        for (Long _item: merchantsMap.keySet()) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // If merchants_id were missing from the result, the method would return early and
            // leave every merchant value null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "merchants_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfMerchantsId = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_id");
            final int _cursorIndexOfMerchantsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_description");
            final int _cursorIndexOfMerchantsDescriptionWithoutLineBreaks = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_description_without_line_breaks");
            final int _cursorIndexOfMerchantsExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_external_url");
            final int _cursorIndexOfMerchantsHeroBannerSmartphoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_hero_banner_smartphone_url");
            final int _cursorIndexOfMerchantsHeroBannerTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_hero_banner_tablet_url");
            final int _cursorIndexOfMerchantsIconDetailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_icon_detail_uri");
            final int _cursorIndexOfMerchantsIconListUri = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_icon_list_uri");
            final int _cursorIndexOfMerchantsName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_name");
            final int _cursorIndexOfMerchantsPlatformUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_pepper_url");
            final int _cursorIndexOfMerchantsUrlName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_url_name");
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only ids present in the request are built and written back into the map.
                if (merchantsMap.containsKey(_tmpKey)) {
                    // MerchantDetails is filled by field assignment rather than a constructor, so
                    // every selected column needs its own read and assignment below.
                    final MerchantDetails _item_1 = new MerchantDetails();
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfMerchantsId);
                    // The id is read as a primitive long with no null check; the remaining columns
                    // are text and keep a Java null when empty.
                    _item_1.id = _tmpId;

                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfMerchantsDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfMerchantsDescription);
                    }
                    _item_1.description = _tmpDescription;

                    final String _tmpDescriptionWithoutLineBreaks;
                    if (_cursor.isNull(_cursorIndexOfMerchantsDescriptionWithoutLineBreaks)) {
                        _tmpDescriptionWithoutLineBreaks = null;
                    } else {
                        _tmpDescriptionWithoutLineBreaks = _cursor.getString(_cursorIndexOfMerchantsDescriptionWithoutLineBreaks);
                    }
                    _item_1.descriptionWithoutLineBreaks = _tmpDescriptionWithoutLineBreaks;

                    final String _tmpExternalUrl;
                    if (_cursor.isNull(_cursorIndexOfMerchantsExternalUrl)) {
                        _tmpExternalUrl = null;
                    } else {
                        _tmpExternalUrl = _cursor.getString(_cursorIndexOfMerchantsExternalUrl);
                    }
                    _item_1.externalUrl = _tmpExternalUrl;

                    final String _tmpHeroBannerSmartphoneUrl;
                    if (_cursor.isNull(_cursorIndexOfMerchantsHeroBannerSmartphoneUrl)) {
                        _tmpHeroBannerSmartphoneUrl = null;
                    } else {
                        _tmpHeroBannerSmartphoneUrl = _cursor.getString(_cursorIndexOfMerchantsHeroBannerSmartphoneUrl);
                    }
                    _item_1.heroBannerSmartphoneUrl = _tmpHeroBannerSmartphoneUrl;

                    final String _tmpHeroBannerTabletUrl;
                    if (_cursor.isNull(_cursorIndexOfMerchantsHeroBannerTabletUrl)) {
                        _tmpHeroBannerTabletUrl = null;
                    } else {
                        _tmpHeroBannerTabletUrl = _cursor.getString(_cursorIndexOfMerchantsHeroBannerTabletUrl);
                    }
                    _item_1.heroBannerTabletUrl = _tmpHeroBannerTabletUrl;

                    final String _tmpIconDetailUri;
                    if (_cursor.isNull(_cursorIndexOfMerchantsIconDetailUri)) {
                        _tmpIconDetailUri = null;
                    } else {
                        _tmpIconDetailUri = _cursor.getString(_cursorIndexOfMerchantsIconDetailUri);
                    }
                    _item_1.iconDetailUri = _tmpIconDetailUri;

                    final String _tmpIconListUri;
                    if (_cursor.isNull(_cursorIndexOfMerchantsIconListUri)) {
                        _tmpIconListUri = null;
                    } else {
                        _tmpIconListUri = _cursor.getString(_cursorIndexOfMerchantsIconListUri);
                    }
                    _item_1.iconListUri = _tmpIconListUri;

                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfMerchantsName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfMerchantsName);
                    }
                    _item_1.name = _tmpName;

                    final String _tmpPlatformUrl;
                    if (_cursor.isNull(_cursorIndexOfMerchantsPlatformUrl)) {
                        _tmpPlatformUrl = null;
                    } else {
                        _tmpPlatformUrl = _cursor.getString(_cursorIndexOfMerchantsPlatformUrl);
                    }
                    _item_1.pepperUrl = _tmpPlatformUrl;

                    final String _tmpUrlName;
                    if (_cursor.isNull(_cursorIndexOfMerchantsUrlName)) {
                        _tmpUrlName = null;
                    } else {
                        _tmpUrlName = _cursor.getString(_cursorIndexOfMerchantsUrlName);
                    }
                    _item_1.urlName = _tmpUrlName;

                    // Replaces the null placeholder for this merchant id in the caller's map.
                    merchantsMap.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the id column is
            // missing.
            _cursor.close();
        }
    }
}
