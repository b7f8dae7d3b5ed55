/*
 * Stores sponsored entries per criteria hash in the criteria_sponsored_thread table and reads them
 * back as a live list joined with threads, users and merchants. Writes use two insertion adapters
 * that differ only in their conflict clause. Three shared statements either relink one row's
 * thread, delete by criteria hash, or delete rows whose hash has no criteria_thread_list_order
 * entry. Each write acquires its statement, runs inside its own transaction and releases the
 * statement in a finally block. The observing query joins rows to threads, then fills users and
 * merchants through batched IN queries in loadUsers and loadMerchants before building each
 * SponsoredItemKey.
 */
package app.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.mapper.PriceComparisonMappingKt;
import app.criteria.model.CriteriaSponsoredThreadEntity;
import app.criteria.model.MerchantDetails;
import app.criteria.model.ThreadEntity;
import app.database.model.CriteriaGroupRelation;
import app.database.model.SponsoredItemKey;
import app.feed.model.TitleStyle;
import kotlinx.coroutines.flow.Flow;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Holds the database and the statement wrappers built once in the constructor; every method below
 * reuses them rather than preparing its SQL on each call.
 */
public final class CriteriaSponsoredThreadDao extends AbstractListDao {
    /**
     * Used for every transaction, thread assertion and query in this class, including the batched
     * user and merchant loads.
     */
    public final RoomDatabase database;
    /**
     * Writes entities with INSERT OR REPLACE, so a new row that collides with an existing one on a
     * uniqueness constraint replaces it; used by insertAll.
     */
    public final EntityInsertionAdapter<CriteriaSponsoredThreadEntity> insertOrReplaceAdapter;
    /**
     * Binds exactly like the replace adapter, but INSERT OR IGNORE skips a conflicting new row and
     * leaves the stored one untouched; used by deleteAll.
     */
    public final EntityInsertionAdapter<CriteriaSponsoredThreadEntity> insertOrIgnoreAdapter;
    /**
     * Sets the thread id and thread utm on rows picked by their criteria_sponsored_thread_id
     * value; run by countByKeyAndTime.
     */
    public final SharedSQLiteStatement updateThreadStatement;
    /**
     * Removes every row for one criteria hash; run by countByHash.
     */
    public final SharedSQLiteStatement deleteByCriteriaStatement;
    /**
     * Removes rows whose criteria hash has no entry in criteria_thread_list_order; run by count.
     */
    public final SharedSQLiteStatement deleteOrphansStatement;

    /**
     * Builds the adapter and statement objects; no statement executes here.
     */
    public CriteriaSponsoredThreadDao(RoomDatabase database) {
        super();
        this.database = database;
        insertOrReplaceAdapter = new EntityInsertionAdapter<CriteriaSponsoredThreadEntity>(database) {
            // Binds the eleven entity fields to placeholders 1 to 11 in the column order of
            // createQuery. Each nullable field is bound as NULL rather than passed through, so a
            // null string or thread id is stored as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, CriteriaSponsoredThreadEntity value) {
                // Every string field follows this pattern: null binds NULL, otherwise the text is
                // bound at its fixed index.
                final String _tmpCriteriaHash = value.criteriaHash;
                if (_tmpCriteriaHash == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpCriteriaHash);
                }
                final String _tmpBannerHash = value.bannerHash;
                if (_tmpBannerHash == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpBannerHash);
                }
                // Position is a primitive int, so it is bound directly with no null branch;
                // widening to long keeps its value.
                stmt.bindLong(3, value.position);
                final String _tmpEntryId = value.entryId;
                if (_tmpEntryId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpEntryId);
                }
                final String _tmpAdUnitId = value.adUnitId;
                if (_tmpAdUnitId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpAdUnitId);
                }
                final String _tmpNativeAdFormatId = value.nativeAdFormatId;
                if (_tmpNativeAdFormatId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmpNativeAdFormatId);
                }
                final String _tmpCustomTargetingValues = value.customTargetingValues;
                if (_tmpCustomTargetingValues == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmpCustomTargetingValues);
                }
                final String _tmpTitle = value.title;
                if (_tmpTitle == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmpTitle);
                }
                final String _tmpInformationButtonDestinationHash = value.informationButtonDestinationHash;
                if (_tmpInformationButtonDestinationHash == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmpInformationButtonDestinationHash);
                }
                // The thread id is a boxed Long and is unboxed only in the non-null branch, so a
                // null id becomes SQL NULL instead of throwing on unboxing.
                final Long _tmpThreadId = value.threadId;
                if (_tmpThreadId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmpThreadId);
                }
                final String _tmpThreadUtm = value.threadUtm;
                if (_tmpThreadUtm == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmpThreadUtm);
                }
            }

            // The eleven column names here must stay in the same order as the bind indices above;
            // reordering either side writes values into the wrong columns.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash`,`criteria_sponsored_thread_banner_hash`,`criteria_sponsored_thread_position`,`criteria_sponsored_thread_id`,`criteria_sponsored_thread_ad_unit_id`,`criteria_sponsored_thread_native_ad_format_id`,`criteria_sponsored_thread_custom_targeting_values`,`criteria_sponsored_thread_title`,`criteria_sponsored_thread_information_button_destination_hash`,`criteria_sponsored_thread_thread_id`,`criteria_sponsored_thread_thread_utm`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        insertOrIgnoreAdapter = new EntityInsertionAdapter<CriteriaSponsoredThreadEntity>(database) {
            // Identical binding to the replace adapter; any change to the entity's columns has to
            // be made in both bind methods.
            @Override
            public void bind(SupportSQLiteStatement stmt, CriteriaSponsoredThreadEntity value) {
                final String _tmpCriteriaHash = value.criteriaHash;
                if (_tmpCriteriaHash == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmpCriteriaHash);
                }
                final String _tmpBannerHash = value.bannerHash;
                if (_tmpBannerHash == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmpBannerHash);
                }
                stmt.bindLong(3, value.position);
                final String _tmpEntryId = value.entryId;
                if (_tmpEntryId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpEntryId);
                }
                final String _tmpAdUnitId = value.adUnitId;
                if (_tmpAdUnitId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmpAdUnitId);
                }
                final String _tmpNativeAdFormatId = value.nativeAdFormatId;
                if (_tmpNativeAdFormatId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmpNativeAdFormatId);
                }
                final String _tmpCustomTargetingValues = value.customTargetingValues;
                if (_tmpCustomTargetingValues == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmpCustomTargetingValues);
                }
                final String _tmpTitle = value.title;
                if (_tmpTitle == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmpTitle);
                }
                final String _tmpInformationButtonDestinationHash = value.informationButtonDestinationHash;
                if (_tmpInformationButtonDestinationHash == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmpInformationButtonDestinationHash);
                }
                final Long _tmpThreadId = value.threadId;
                if (_tmpThreadId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmpThreadId);
                }
                final String _tmpThreadUtm = value.threadUtm;
                if (_tmpThreadUtm == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmpThreadUtm);
                }
            }

            // Differs from the replace adapter's query only in OR IGNORE, so a conflicting insert
            // is skipped without error and the existing row keeps its values.
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash`,`criteria_sponsored_thread_banner_hash`,`criteria_sponsored_thread_position`,`criteria_sponsored_thread_id`,`criteria_sponsored_thread_ad_unit_id`,`criteria_sponsored_thread_native_ad_format_id`,`criteria_sponsored_thread_custom_targeting_values`,`criteria_sponsored_thread_title`,`criteria_sponsored_thread_information_button_destination_hash`,`criteria_sponsored_thread_thread_id`,`criteria_sponsored_thread_thread_utm`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Placeholders are bound in SQL order: 1 is the new thread id, 2 the new thread utm, 3 the
        // value compared with criteria_sponsored_thread_id.
        updateThreadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n            UPDATE criteria_sponsored_thread\n                SET criteria_sponsored_thread_thread_id = ?,\n                    criteria_sponsored_thread_thread_utm = ?\n            WHERE criteria_sponsored_thread_id = ?\n        ";
            }
        };
        // Single placeholder compared with criteria_sponsored_thread_criteria_hash; a NULL bound
        // there matches no row, since = NULL is never true in SQL.
        deleteByCriteriaStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n            DELETE FROM criteria_sponsored_thread\n            WHERE criteria_sponsored_thread_criteria_hash = ?\n        ";
            }
        };
        // The subquery left-joins each sponsored row to criteria_thread_list_order on the criteria
        // hash and keeps hashes with no match, found by IS NULL on the joined column. The outer
        // DELETE then removes all rows with those hashes. Rows whose own hash is NULL are kept,
        // because NULL IN (...) is not true. Example: hashes A and B stored here, only A in the
        // order table: every B row is deleted and the result is their count.
        deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM criteria_sponsored_thread\n            WHERE criteria_sponsored_thread_criteria_hash IN (\n            SELECT criteria_sponsored_thread_criteria_hash\n            FROM criteria_sponsored_thread\n            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_sponsored_thread_criteria_hash\n            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n        ";
            }
        };
    }

    /**
     * Runs the orphan delete synchronously on the calling thread and returns how many rows were
     * removed, which is zero when every criteria hash still has an order entry.
     */
    @Override
    public int count() {
        // Throws if the current thread is inside a suspending Room transaction, where this
        // blocking call is not allowed.
        database.assertNotSuspendingTransaction();
        // Acquire hands out the shared compiled statement; it is released in the finally block so
        // the next caller can reuse it.
        final SupportSQLiteStatement _stmt = deleteOrphansStatement.acquire();
        // Throws when called on the main thread.
        database.assertNotMainThread();
        // The delete runs in an explicit transaction, so setTransactionSuccessful commits it; if
        // executeUpdateDelete throws, endTransaction rolls it back.
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE affected.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // The transaction ends before the statement is released, so the statement stays owned
            // by this call until the write is committed or rolled back.
            database.endTransaction();
            deleteOrphansStatement.release(_stmt);
        }
    }

    /**
     * Deletes all rows for the given criteria hash inside a transaction and resumes the
     * continuation with the number of rows deleted. The work is handed to CoroutinesRoom.execute,
     * so the caller suspends rather than blocks.
     */
    @Override
    public Object countByHash(final String criteriaHash, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement _stmt = deleteByCriteriaStatement.acquire();
                // A null hash binds NULL, and since the statement compares with =, nothing is
                // deleted and the result is 0.
                String str = criteriaHash;
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, str);
                }
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    final int _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // Boxed because the Callable returns Integer; the continuation receives this
                    // count.
                    return Integer.valueOf(_result);
                } finally {
                    database.endTransaction();
                    // Released even when the delete throws, so the shared statement goes back to
                    // its pool.
                    deleteByCriteriaStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns a Flow that re-runs the joined query whenever one of the listed tables changes,
     * emitting one SponsoredItemKey per sponsored row of the given criteria hash, ordered by
     * position ascending.
     */
    @Override
    public Flow<List<SponsoredItemKey>> observeByCriteriaHash(String criteriaHash) {
        // SELECT * returns the columns of both tables; their prefixes keep the two title and id
        // columns distinct for the index lookups below. LEFT JOIN keeps sponsored rows with no
        // matching thread, whose thread columns come back NULL.
        final String _sql = "\n            SELECT *\n            FROM criteria_sponsored_thread\n            LEFT JOIN threads\n                ON criteria_sponsored_thread_thread_id = threads_id\n            WHERE criteria_sponsored_thread_criteria_hash = ?\n            ORDER BY criteria_sponsored_thread_position ASC\n        ";
        // Taken from Room's query pool with room for one argument; it is bound once here, reused
        // by every re-run of the flow, and returned in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The hash is bound only once, so every emission of this flow is for the same criteria
        // hash.
        _statement.bindString(1, criteriaHash);
        // These tables decide invalidation. Users and merchants are listed because loadUsers and
        // loadMerchants read them, so an edit to a user or merchant re-emits the list even though
        // the main SQL names neither table.
        return CoroutinesRoom.createFlow(database, true, new String[]{"users", "merchants", "criteria_sponsored_thread", "threads"}, new Callable<List<SponsoredItemKey>>() {
            @Override
            public List<SponsoredItemKey> call() {
                // One transaction wraps the main query and both batch loads, so threads, users and
                // merchants are read from one consistent state.
                database.beginTransaction();
                try {
                    // The cursor is closed in the inner finally, before the outer finally ends the
                    // transaction.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // Indexes of the eleven sponsored columns; getColumnIndexOrThrow throws if
                        // a column is missing from the result, so a schema rename surfaces here.
                        final int _cursorIndexOfCriteriahash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_criteria_hash");
                        final int _cursorIndexOfBannerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_banner_hash");
                        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_position");
                        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_id");
                        final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_ad_unit_id");
                        final int _cursorIndexOfNativeAdFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_native_ad_format_id");
                        final int _cursorIndexOfCustomTargetingValues = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_custom_targeting_values");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_title");
                        final int _cursorIndexOfInformationButtonDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_information_button_destination_hash");
                        final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_thread_id");
                        final int _cursorIndexOfThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_sponsored_thread_thread_utm");
                        // Indexes of the joined thread columns, looked up by their threads_
                        // prefix; when all of them are NULL the row has no joined thread.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
                        final int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
                        final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
                        final int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
                        final int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
                        final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
                        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
                        final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
                        final int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
                        final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
                        final int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
                        final int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
                        final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
                        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
                        final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
                        final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
                        final int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
                        final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
                        final int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
                        final int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
                        final int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
                        final int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
                        final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
                        final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
                        final int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
                        final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
                        final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
                        final int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
                        final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
                        final int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
                        final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
                        final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
                        final int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
                        final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
                        final int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
                        final int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
                        final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
                        final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
                        final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
                        final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
                        final int _cursorIndexOfShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
                        final int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
                        final int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
                        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
                        final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
                        final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
                        final int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
                        final int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
                        // Named Title1 because the sponsored table has its own title column, read
                        // through _cursorIndexOfTitle.
                        final int _cursorIndexOfTitle1 = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
                        final int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
                        final int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
                        final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
                        final int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
                        // Keys are collected first with null values; loadUsers and loadMerchants
                        // then replace each null with the loaded object, and a key whose row is
                        // not found stays mapped to null.
                        final HashMap<Long, CriteriaGroupRelation> _collectionUsers = new HashMap<Long, CriteriaGroupRelation>();
                        final HashMap<Long, MerchantDetails> _collectionMerchants = new HashMap<Long, MerchantDetails>();
                        // The first pass only gathers user and merchant ids from the joined thread
                        // columns, so each related row is fetched once however many sponsored rows
                        // share it.
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey;
                            // A NULL user id, as on rows with no joined thread, adds no key.
                            if (!_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpKey = Long.valueOf(_cursor.getLong(_cursorIndexOfUserId));
                                // Putting null only registers the key; repeated ids collapse into
                                // one entry, so five rows by the same user request that user once.
                                _collectionUsers.put(_tmpKey, null);
                            }
                            final Long _tmpKey_1;
                            if (!_cursor.isNull(_cursorIndexOfMerchantId)) {
                                _tmpKey_1 = Long.valueOf(_cursor.getLong(_cursorIndexOfMerchantId));
                                _collectionMerchants.put(_tmpKey_1, null);
                            }
                        }
                        // Rewinds to before the first row so the second pass's moveToNext starts
                        // at row 0; without it the second loop would find the cursor past the end
                        // and build an empty list.
                        _cursor.moveToPosition(-1);
                        // Both loads run inside the transaction opened above, before any item is
                        // built.
                        loadUsers(_collectionUsers);
                        loadMerchants(_collectionMerchants);
                        // Sized to the row count, since exactly one item is added per row.
                        final List<SponsoredItemKey> _result = new ArrayList<SponsoredItemKey>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CriteriaSponsoredThreadEntity _tmpSponsored;
                            // The sponsored entity is null only when every one of its eleven
                            // columns is NULL; any single non-null column, such as position, is
                            // enough to build it.
                            if (!((((((((((_cursor.isNull(_cursorIndexOfCriteriahash) && _cursor.isNull(_cursorIndexOfBannerHash)) && _cursor.isNull(_cursorIndexOfPosition)) && _cursor.isNull(_cursorIndexOfEntryId)) && _cursor.isNull(_cursorIndexOfAdUnitId)) && _cursor.isNull(_cursorIndexOfNativeAdFormatId)) && _cursor.isNull(_cursorIndexOfCustomTargetingValues)) && _cursor.isNull(_cursorIndexOfTitle)) && _cursor.isNull(_cursorIndexOfInformationButtonDestinationHash)) && _cursor.isNull(_cursorIndexOfThreadId)) && _cursor.isNull(_cursorIndexOfThreadUtm))) {
                                final String _tmpCriteriaHash = _cursor.isNull(_cursorIndexOfCriteriahash) ? null : _cursor.getString(_cursorIndexOfCriteriahash);
                                String _tmpBannerHash;
                                if (_cursor.isNull(_cursorIndexOfBannerHash)) {
                                    _tmpBannerHash = null;
                                } else {
                                    _tmpBannerHash = _cursor.getString(_cursorIndexOfBannerHash);
                                }
                                // Position is read with getInt without a null check, matching the
                                // int field.
                                final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                                String _tmpEntryId;
                                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                                    _tmpEntryId = null;
                                } else {
                                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                                }
                                String _tmpAdUnitId;
                                if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
                                    _tmpAdUnitId = null;
                                } else {
                                    _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
                                }
                                String _tmpNativeAdFormatId;
                                if (_cursor.isNull(_cursorIndexOfNativeAdFormatId)) {
                                    _tmpNativeAdFormatId = null;
                                } else {
                                    _tmpNativeAdFormatId = _cursor.getString(_cursorIndexOfNativeAdFormatId);
                                }
                                String _tmpCustomTargetingValues;
                                if (_cursor.isNull(_cursorIndexOfCustomTargetingValues)) {
                                    _tmpCustomTargetingValues = null;
                                } else {
                                    _tmpCustomTargetingValues = _cursor.getString(_cursorIndexOfCustomTargetingValues);
                                }
                                String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                String _tmpInformationButtonDestinationHash;
                                if (_cursor.isNull(_cursorIndexOfInformationButtonDestinationHash)) {
                                    _tmpInformationButtonDestinationHash = null;
                                } else {
                                    _tmpInformationButtonDestinationHash = _cursor.getString(_cursorIndexOfInformationButtonDestinationHash);
                                }
                                final Long _tmpThreadId;
                                if (_cursor.isNull(_cursorIndexOfThreadId)) {
                                    _tmpThreadId = null;
                                } else {
                                    _tmpThreadId = Long.valueOf(_cursor.getLong(_cursorIndexOfThreadId));
                                }
                                String _tmpThreadUtm;
                                if (_cursor.isNull(_cursorIndexOfThreadUtm)) {
                                    _tmpThreadUtm = null;
                                } else {
                                    _tmpThreadUtm = _cursor.getString(_cursorIndexOfThreadUtm);
                                }
                                // Constructor arguments follow the table's column order, the same
                                // order the adapters bind.
                                _tmpSponsored = new CriteriaSponsoredThreadEntity(_tmpCriteriaHash, _tmpBannerHash, _tmpPosition, _tmpEntryId, _tmpAdUnitId, _tmpNativeAdFormatId, _tmpCustomTargetingValues, _tmpTitle, _tmpInformationButtonDestinationHash, _tmpThreadId, _tmpThreadUtm);
                            } else {
                                _tmpSponsored = null;
                            }
                            final ThreadEntity _tmpThread;
                            // A thread is built if at least one threads_ column is non-null; a row
                            // whose thread id found no thread under the LEFT JOIN has all of them
                            // NULL and yields a null thread.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMainGroupId)
                                    && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfType)
                                    && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShippingFree)
                                    && _cursor.isNull(_cursorIndexOfCanVote) && _cursor.isNull(_cursorIndexOfClearance)
                                    && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCommentCount)
                                    && _cursor.isNull(_cursorIndexOfDealUri) && _cursor.isNull(_cursorIndexOfDiscount)
                                    && _cursor.isNull(_cursorIndexOfDisplayPriceAsFree) && _cursor.isNull(_cursorIndexOfDisplayUpdatePending)
                                    && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEventCount)
                                    && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfExpired)
                                    && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfFeedItemDate)
                                    && _cursor.isNull(_cursorIndexOfGroupCount) && _cursor.isNull(_cursorIndexOfGroupDisplaySummary)
                                    && _cursor.isNull(_cursorIndexOfHasSuggestedKeywords) && _cursor.isNull(_cursorIndexOfHasSuggestionCards)
                                    && _cursor.isNull(_cursorIndexOfHotDate) && _cursor.isNull(_cursorIndexOfIconDetailUrl)
                                    && _cursor.isNull(_cursorIndexOfIconListUrl) && _cursor.isNull(_cursorIndexOfIsFreeShippingVoucher)
                                    && _cursor.isNull(_cursorIndexOfIsHot) && _cursor.isNull(_cursorIndexOfIsNsfw)
                                    && _cursor.isNull(_cursorIndexOfIsSuperHot) && _cursor.isNull(_cursorIndexOfIsTrending)
                                    && _cursor.isNull(_cursorIndexOfLastCommented) && _cursor.isNull(_cursorIndexOfLinkUri)
                                    && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfNextBestPrice)
                                    && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfPercentageOff)
                                    && _cursor.isNull(_cursorIndexOfPreviousVote) && _cursor.isNull(_cursorIndexOfPrice)
                                    && _cursor.isNull(_cursorIndexOfPriceDiscount) && _cursor.isNull(_cursorIndexOfPriceOff)
                                    && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfSavedAt)
                                    && _cursor.isNull(_cursorIndexOfShareableLink) && _cursor.isNull(_cursorIndexOfShippingPrice)
                                    && _cursor.isNull(_cursorIndexOfShowBumpedStatus) && _cursor.isNull(_cursorIndexOfStartDate)
                                    && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSubmitted)
                                    && _cursor.isNull(_cursorIndexOfSyncDate) && _cursor.isNull(_cursorIndexOfTemperatureLevel)
                                    && _cursor.isNull(_cursorIndexOfTemperatureRating) && _cursor.isNull(_cursorIndexOfTitle1)
                                    && _cursor.isNull(_cursorIndexOfTitlePrefixTag) && _cursor.isNull(_cursorIndexOfTrackingPixelUrl)
                                    && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfVisitUri)) {
                                _tmpThread = null;
                            } else {
                                // Numeric and boolean fields are read without null checks, while
                                // each string field maps NULL to null.
                                _tmpThread = new ThreadEntity();
                                _tmpThread.id = _cursor.getLong(_cursorIndexOfId);
                                _tmpThread.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                                _tmpThread.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                                _tmpThread.type = _cursor.getLong(_cursorIndexOfType);
                                _tmpThread.userId = _cursor.getLong(_cursorIndexOfUserId);
                                // Booleans are stored as integers; any non-zero value reads as
                                // true, so 1 and 2 both give true and 0 gives false.
                                final boolean _tmpIsShippingFree = _cursor.getInt(_cursorIndexOfIsShippingFree) != 0;
                                _tmpThread.isShippingFree = _tmpIsShippingFree;
                                final boolean _tmpCanVote = _cursor.getInt(_cursorIndexOfCanVote) != 0;
                                _tmpThread.canVote = _tmpCanVote;
                                final boolean _tmpClearance = _cursor.getInt(_cursorIndexOfClearance) != 0;
                                _tmpThread.clearance = _tmpClearance;
                                if (_cursor.isNull(_cursorIndexOfCode)) {
                                    _tmpThread.code = null;
                                } else {
                                    _tmpThread.code = _cursor.getString(_cursorIndexOfCode);
                                }
                                _tmpThread.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                                if (_cursor.isNull(_cursorIndexOfDealUri)) {
                                    _tmpThread.dealUri = null;
                                } else {
                                    _tmpThread.dealUri = _cursor.getString(_cursorIndexOfDealUri);
                                }
                                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                                    _tmpThread.discount = null;
                                } else {
                                    _tmpThread.discount = _cursor.getString(_cursorIndexOfDiscount);
                                }
                                final boolean _tmpDisplayPriceAsFree = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree) != 0;
                                _tmpThread.displayPriceAsFree = _tmpDisplayPriceAsFree;
                                final boolean _tmpDisplayUpdatePending = _cursor.getInt(_cursorIndexOfDisplayUpdatePending) != 0;
                                _tmpThread.displayUpdatePending = _tmpDisplayUpdatePending;
                                final boolean _tmpEditable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                                _tmpThread.editable = _tmpEditable;
                                _tmpThread.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                                _tmpThread.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                                final boolean _tmpExpired = _cursor.getInt(_cursorIndexOfExpired) != 0;
                                _tmpThread.expired = _tmpExpired;
                                _tmpThread.featured = _cursor.getLong(_cursorIndexOfFeatured);
                                _tmpThread.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                                _tmpThread.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                                if (_cursor.isNull(_cursorIndexOfGroupDisplaySummary)) {
                                    _tmpThread.groupDisplaySummary = null;
                                } else {
                                    _tmpThread.groupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
                                }
                                final boolean _tmpHasSuggestedKeywords = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords) != 0;
                                _tmpThread.hasSuggestedKeywords = _tmpHasSuggestedKeywords;
                                final boolean _tmpHasSuggestionCards = _cursor.getInt(_cursorIndexOfHasSuggestionCards) != 0;
                                _tmpThread.hasSuggestionCards = _tmpHasSuggestionCards;
                                _tmpThread.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                                if (_cursor.isNull(_cursorIndexOfIconDetailUrl)) {
                                    _tmpThread.iconDetailUrl = null;
                                } else {
                                    _tmpThread.iconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                                }
                                if (_cursor.isNull(_cursorIndexOfIconListUrl)) {
                                    _tmpThread.iconListUrl = null;
                                } else {
                                    _tmpThread.iconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                                }
                                final boolean _tmpIsFreeShippingVoucher = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher) != 0;
                                _tmpThread.isFreeShippingVoucher = _tmpIsFreeShippingVoucher;
                                final boolean _tmpIsHot = _cursor.getInt(_cursorIndexOfIsHot) != 0;
                                _tmpThread.isHot = _tmpIsHot;
                                final boolean _tmpIsNsfw = _cursor.getInt(_cursorIndexOfIsNsfw) != 0;
                                _tmpThread.isNsfw = _tmpIsNsfw;
                                final boolean _tmpIsSuperHot = _cursor.getInt(_cursorIndexOfIsSuperHot) != 0;
                                _tmpThread.isSuperHot = _tmpIsSuperHot;
                                final boolean _tmpIsTrending = _cursor.getInt(_cursorIndexOfIsTrending) != 0;
                                _tmpThread.isTrending = _tmpIsTrending;
                                _tmpThread.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                                if (_cursor.isNull(_cursorIndexOfLinkUri)) {
                                    _tmpThread.linkUri = null;
                                } else {
                                    _tmpThread.linkUri = _cursor.getString(_cursorIndexOfLinkUri);
                                }
                                final boolean _tmpLocal = _cursor.getInt(_cursorIndexOfLocal) != 0;
                                _tmpThread.local = _tmpLocal;
                                if (_cursor.isNull(_cursorIndexOfNextBestPrice)) {
                                    _tmpThread.nextBestPrice = null;
                                } else {
                                    _tmpThread.nextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                                }
                                if (_cursor.isNull(_cursorIndexOfOrigin)) {
                                    _tmpThread.origin = null;
                                } else {
                                    _tmpThread.origin = _cursor.getString(_cursorIndexOfOrigin);
                                }
                                if (_cursor.isNull(_cursorIndexOfPercentageOff)) {
                                    _tmpThread.percentageOff = null;
                                } else {
                                    _tmpThread.percentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                                }
                                _tmpThread.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                                if (_cursor.isNull(_cursorIndexOfPrice)) {
                                    _tmpThread.price = null;
                                } else {
                                    _tmpThread.price = _cursor.getString(_cursorIndexOfPrice);
                                }
                                if (_cursor.isNull(_cursorIndexOfPriceDiscount)) {
                                    _tmpThread.priceDiscount = null;
                                } else {
                                    _tmpThread.priceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                                }
                                if (_cursor.isNull(_cursorIndexOfPriceOff)) {
                                    _tmpThread.priceOff = null;
                                } else {
                                    _tmpThread.priceOff = _cursor.getString(_cursorIndexOfPriceOff);
                                }
                                final boolean _tmpSaved = _cursor.getInt(_cursorIndexOfSaved) != 0;
                                _tmpThread.saved = _tmpSaved;
                                _tmpThread.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                                if (_cursor.isNull(_cursorIndexOfShareableLink)) {
                                    _tmpThread.shareableLink = null;
                                } else {
                                    _tmpThread.shareableLink = _cursor.getString(_cursorIndexOfShareableLink);
                                }
                                if (_cursor.isNull(_cursorIndexOfShippingPrice)) {
                                    _tmpThread.shippingPrice = null;
                                } else {
                                    _tmpThread.shippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                                }
                                final boolean _tmpShowBumpedStatus = _cursor.getInt(_cursorIndexOfShowBumpedStatus) != 0;
                                _tmpThread.showBumpedStatus = _tmpShowBumpedStatus;
                                _tmpThread.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                                if (_cursor.isNull(_cursorIndexOfStatus)) {
                                    _tmpThread.status = null;
                                } else {
                                    _tmpThread.status = _cursor.getString(_cursorIndexOfStatus);
                                }
                                _tmpThread.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                                _tmpThread.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                                if (_cursor.isNull(_cursorIndexOfTemperatureLevel)) {
                                    _tmpThread.temperatureLevel = null;
                                } else {
                                    _tmpThread.temperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                                }
                                _tmpThread.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                                if (_cursor.isNull(_cursorIndexOfTitle1)) {
                                    _tmpThread.title = null;
                                } else {
                                    _tmpThread.title = _cursor.getString(_cursorIndexOfTitle1);
                                }
                                if (_cursor.isNull(_cursorIndexOfTitlePrefixTag)) {
                                    _tmpThread.titlePrefixTag = null;
                                } else {
                                    _tmpThread.titlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
                                }
                                if (_cursor.isNull(_cursorIndexOfTrackingPixelUrl)) {
                                    _tmpThread.trackingPixelUrl = null;
                                } else {
                                    _tmpThread.trackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                                }
                                _tmpThread.updated = _cursor.getLong(_cursorIndexOfUpdated);
                                if (_cursor.isNull(_cursorIndexOfVisitUri)) {
                                    _tmpThread.visitUri = null;
                                } else {
                                    _tmpThread.visitUri = _cursor.getString(_cursorIndexOfVisitUri);
                                }
                            }
                            // Reads the user id again to pick the loaded user; the result is null
                            // when the id is NULL or when no users row had that id.
                            final CriteriaGroupRelation _tmpUser;
                            if (!_cursor.isNull(_cursorIndexOfUserId)) {
                                final Long _tmpKey = Long.valueOf(_cursor.getLong(_cursorIndexOfUserId));
                                _tmpUser = _collectionUsers.get(_tmpKey);
                            } else {
                                _tmpUser = null;
                            }
                            // The merchant is resolved the same way, from the merchant id and the
                            // merchants map.
                            final MerchantDetails _tmpMerchant;
                            if (!_cursor.isNull(_cursorIndexOfMerchantId)) {
                                final Long _tmpKey_1 = Long.valueOf(_cursor.getLong(_cursorIndexOfMerchantId));
                                _tmpMerchant = _collectionMerchants.get(_tmpKey_1);
                            } else {
                                _tmpMerchant = null;
                            }
                            // Any of the four parts may be null and the item is still added, so
                            // the list length equals the number of rows returned.
                            final SponsoredItemKey _item = new SponsoredItemKey(_tmpSponsored, _tmpThread, _tmpUser, _tmpMerchant);
                            _result.add(_item);
                        }
                        // Marks the read transaction successful before returning; the finally
                        // blocks then close the cursor and end the transaction, in that order.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    // Runs after the cursor is closed, whether the mapping succeeded or threw.
                    database.endTransaction();
                }
            }

            // Returns the pooled query once this callable is garbage collected
            @Override
            public void finalize() {
                // Release waits for finalize because the same bound query serves every re-run of
                // this callable, so it cannot be returned to the pool after a single call.
                _statement.release();
            }
        });
    }

    /**
     * Writes all entries in one transaction with INSERT OR REPLACE; a conflicting stored row is
     * replaced by the new one, and a failure on any entry rolls back the whole batch.
     */
    @Override
    public Object insertAll(final List<CriteriaSponsoredThreadEntity> entries, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // The adapter binds and executes each entry in list order; an empty list
                    // executes nothing and still commits.
                    insertOrReplaceAdapter.insert(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes the given elements with INSERT OR IGNORE in one transaction; an element that
     * conflicts with a stored row is skipped and that row keeps its values.
     */
    @Override
    public Object deleteAll(final List<CriteriaSponsoredThreadEntity> elements, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // Ignore semantics leave conflicting stored rows unchanged, unlike the replace
                    // adapter used by insertAll.
                    insertOrIgnoreAdapter.insert(elements);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Sets the thread id and thread utm of matching sponsored rows and resumes with the number of
     * rows updated. The criteriaHash argument is bound to the placeholder compared with
     * criteria_sponsored_thread_id, so rows are picked by that column.
     */
    @Override
    public Object countByKeyAndTime(final String criteriaHash, final long threadId, final String threadUtm, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement _stmt = updateThreadStatement.acquire();
                long _tmp = threadId;
                // threadId is a primitive long and is bound directly; threadUtm and the matching
                // value may be null and bind as NULL.
                _stmt.bindLong(1, _tmp);
                String str = threadUtm;
                if (str == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, str);
                }
                String str_1 = criteriaHash;
                if (str_1 == null) {
                    _stmt.bindNull(3);
                } else {
                    // If the matching value is null the WHERE clause compares with = NULL, no row
                    // matches and the result is 0.
                    _stmt.bindString(3, str_1);
                }
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // Returns how many rows matched; 0 means no row carried that value and nothing
                    // changed.
                    final int _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Integer.valueOf(_result);
                } finally {
                    database.endTransaction();
                    updateThreadStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Fills each key of the map with the merchant whose merchants_id equals it, leaving the value
     * null when no row is found. The map is both request and result: callers put ids with null
     * values and read the same map afterwards. It runs on the caller's thread, inside whatever
     * transaction the caller holds.
     */
    public final void loadMerchants(HashMap<Long, MerchantDetails> _map) {
        final Set<Long> _keySet = _map.keySet();
        // An empty map returns at once, which also avoids building an IN () clause with no
        // placeholders.
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded recursively in chunks of 999 keys
        if (_map.size() > 999) {
            // Chunks of 999 keep each IN list within SQLite's default limit of 999 bound
            // parameters. Example: 2,500 keys give recursive calls with 999, 999 and then 502
            // keys, each writing its loaded merchants back into the outer map.
            HashMap<Long, MerchantDetails> _tmpInnerMap = new HashMap<>(999);
            int _tmpIndex = 0;
            Iterator<Long> _keyIterator = _keySet.iterator();
            while (_keyIterator.hasNext()) {
                _tmpInnerMap.put(_keyIterator.next(), null);
                _tmpIndex = _tmpIndex + 1;
                if (_tmpIndex == 999) {
                    loadMerchants(_tmpInnerMap);
                    // Copies the chunk's values, including ones still null, back into the caller's
                    // map before the chunk map is replaced.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new HashMap<>(999);
                    _tmpIndex = 0;
                }
            }
            // Loads the final partial chunk; skipped when the key count is an exact multiple of
            // 999.
            if (_tmpIndex > 0) {
                loadMerchants(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN (");
        // One placeholder per key; at this point the map holds at most 999 keys.
        int _argCount = _map.size();
        // Writes n comma-separated ? marks, so three keys give ?,?,?.
        StringUtil.appendPlaceholders(_stringBuilder, _argCount);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _stmtIndex = _argCount + 0;
        // Pooled query sized to the argument count; bound positions start at 1 and follow the key
        // set's iteration order.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _stmtIndex);
        int _argIndex = 1;
        Iterator<Long> _keyIterator = _keySet.iterator();
        while (_keyIterator.hasNext()) {
            Long _item = _keyIterator.next();
            // A null key binds NULL, which matches no merchant under IN.
            if ((_item == null)) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex = (_argIndex + 1);
        }
        // maybeCopy is false and no cancellation signal is passed; the cursor is closed in the
        // finally block on every path.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            int _cursorIndexOfMerchantId = CursorUtil.getColumnIndex(_cursor, "merchants_id");
            // If the id column is absent nothing is filled and every key stays null; the finally
            // block still closes the cursor.
            if (_cursorIndexOfMerchantId == -1) {
                return;
            } else {
                int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_id");
                int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_description");
                int _cursorIndexOfDescriptionWithoutLineBreaks = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_description_without_line_breaks");
                int _cursorIndexOfExternalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_external_url");
                int _cursorIndexOfHeroBannerSmartphoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_hero_banner_smartphone_url");
                int _cursorIndexOfHeroBannerTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_hero_banner_tablet_url");
                int _cursorIndexOfIconDetailUri = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_icon_detail_uri");
                int _cursorIndexOfIconListUri = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_icon_list_uri");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_name");
                int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_pepper_url");
                int _cursorIndexOfUrlName = CursorUtil.getColumnIndexOrThrow(_cursor, "merchants_url_name");

                while (_cursor.moveToNext()) {
                    // Rows with a NULL id cannot be keyed and are skipped.
                    if (_cursor.isNull(_cursorIndexOfMerchantId)) {
                        continue;
                    }
                    final Long _tmpKey = Long.valueOf(_cursor.getLong(_cursorIndexOfMerchantId));
                    // Only requested ids are stored, so result rows cannot add new keys to the
                    // map.
                    if (_map.containsKey(_tmpKey)) {
                        final MerchantDetails _value = new MerchantDetails();
                        // The id field comes from the same merchants_id column as the map key,
                        // through a second index lookup.
                        _value.id = _cursor.getLong(_cursorIndexOfId_1);
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _value.description = null;
                        } else {
                            _value.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        if (_cursor.isNull(_cursorIndexOfDescriptionWithoutLineBreaks)) {
                            _value.descriptionWithoutLineBreaks = null;
                        } else {
                            _value.descriptionWithoutLineBreaks = _cursor.getString(_cursorIndexOfDescriptionWithoutLineBreaks);
                        }
                        if (_cursor.isNull(_cursorIndexOfExternalUrl)) {
                            _value.externalUrl = null;
                        } else {
                            _value.externalUrl = _cursor.getString(_cursorIndexOfExternalUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfHeroBannerSmartphoneUrl)) {
                            _value.heroBannerSmartphoneUrl = null;
                        } else {
                            _value.heroBannerSmartphoneUrl = _cursor.getString(_cursorIndexOfHeroBannerSmartphoneUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfHeroBannerTabletUrl)) {
                            _value.heroBannerTabletUrl = null;
                        } else {
                            _value.heroBannerTabletUrl = _cursor.getString(_cursorIndexOfHeroBannerTabletUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfIconDetailUri)) {
                            _value.iconDetailUri = null;
                        } else {
                            _value.iconDetailUri = _cursor.getString(_cursorIndexOfIconDetailUri);
                        }
                        if (_cursor.isNull(_cursorIndexOfIconListUri)) {
                            _value.iconListUri = null;
                        } else {
                            _value.iconListUri = _cursor.getString(_cursorIndexOfIconListUri);
                        }
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _value.name = null;
                        } else {
                            _value.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfSiteUrl)) {
                            _value.pepperUrl = null;
                        } else {
                            _value.pepperUrl = _cursor.getString(_cursorIndexOfSiteUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfUrlName)) {
                            _value.urlName = null;
                        } else {
                            _value.urlName = _cursor.getString(_cursorIndexOfUrlName);
                        }
                        // Replaces the null placeholder for this id with the loaded merchant.
                        _map.put(_tmpKey, _value);
                    }
                }
                return;
            }
        } finally {
            // Runs on every exit, including the early return when the id column is missing.
            _cursor.close();
        }
    }

    /**
     * Same batched fill as loadMerchants against the users table: each requested id is mapped to a
     * CriteriaGroupRelation built from its row, or stays null if no row has that id.
     */
    public final void loadUsers(HashMap<Long, CriteriaGroupRelation> _map) {
        final Set<Long> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded recursively in chunks of 999 keys
        if (_map.size() > 999) {
            HashMap<Long, CriteriaGroupRelation> _tmpInnerMap = new HashMap<>(999);
            int _tmpIndex = 0;
            Iterator<Long> _keyIterator = _keySet.iterator();
            while (_keyIterator.hasNext()) {
                // Same 999-key chunking as loadMerchants; each chunk is loaded recursively and
                // merged back into the outer map.
                _tmpInnerMap.put(_keyIterator.next(), null);
                _tmpIndex = _tmpIndex + 1;
                if (_tmpIndex == 999) {
                    loadUsers(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new HashMap<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadUsers(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Selects the eleven columns the CriteriaGroupRelation constructor takes, in its argument
        // order.
        _stringBuilder.append("SELECT `users_id`,`users_username`,`users_title`,`users_title_style`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`,`users_user_type_expired_icon_url` FROM `users` WHERE `users_id` IN (");
        int _argCount = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _argCount);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        int _stmtIndex = _argCount + 0;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _stmtIndex);
        int _argIndex = 1;
        Iterator<Long> iterator = _keySet.iterator();
        while (iterator.hasNext()) {
            Long _item = iterator.next();
            if ((_item == null)) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex = (_argIndex + 1);
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "users_id");
            // Returns without filling anything when users_id is missing, leaving all values null.
            if (_cursorIndexOfUserId == -1) {
                return;
            } else {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "users_id");
                int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "users_username");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "users_title");
                int _cursorIndexOfTitleStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "users_title_style");
                int _cursorIndexOfIsFollowable = CursorUtil.getColumnIndexOrThrow(_cursor, "users_followable");
                int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "users_status");
                int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_icon_list_url");
                int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_icon_detail_url");
                int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "users_joined");
                int _cursorIndexOfUserTypeIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_user_type_icon_url");
                int _cursorIndexOfUserTypeExpiredIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "users_user_type_expired_icon_url");
                while (_cursor.moveToNext()) {
                    // Rows with a NULL id, or an id that was not requested, are skipped.
                    if ((_cursor.isNull(_cursorIndexOfUserId))) {
                        continue;
                    }
                    Long _tmpKey = Long.valueOf(_cursor.getLong(_cursorIndexOfUserId));
                    if (!(_map.containsKey(_tmpKey))) {
                        continue;
                    }
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    // Each nullable string column maps SQL NULL to Java null through the ternary.
                    String _tmpUsername = _cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername);
                    String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                    String _tmpTitleStyle = _cursor.isNull(_cursorIndexOfTitleStyle) ? null : _cursor.getString(_cursorIndexOfTitleStyle);
                    // The stored title style text is turned into a TitleStyle by
                    // PriceComparisonMappingKt.toPriceComparison, which receives null when the
                    // column is NULL.
                    TitleStyle _tmpTitleStyle1 = PriceComparisonMappingKt.toPriceComparison(_tmpTitleStyle);
                    // Followable is stored as an integer; any non-zero value means true.
                    final boolean _tmpIsFollowable = _cursor.getInt(_cursorIndexOfIsFollowable) != 0;
                    String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                    String _tmpIconListUrl = _cursor.isNull(_cursorIndexOfIconListUrl) ? null : _cursor.getString(_cursorIndexOfIconListUrl);
                    String _tmpIconDetailUrl = _cursor.isNull(_cursorIndexOfIconDetailUrl) ? null : _cursor.getString(_cursorIndexOfIconDetailUrl);
                    // Joined is read as a long with no null check.
                    long _tmpJoined = _cursor.getLong(_cursorIndexOfJoined);
                    String _tmpUserTypeIconUrl = _cursor.isNull(_cursorIndexOfUserTypeIconUrl) ? null : _cursor.getString(_cursorIndexOfUserTypeIconUrl);
                    String _tmpUserTypeExpiredIconUrl = _cursor.isNull(_cursorIndexOfUserTypeExpiredIconUrl) ? null : _cursor.getString(_cursorIndexOfUserTypeExpiredIconUrl);
                    // The constructor takes the values in the same order as the SELECT list above.
                    CriteriaGroupRelation _value = new CriteriaGroupRelation(_tmpId, _tmpUsername, _tmpTitle, _tmpTitleStyle1, _tmpIsFollowable, _tmpStatus, _tmpIconListUrl, _tmpIconDetailUrl, _tmpJoined, _tmpUserTypeIconUrl, _tmpUserTypeExpiredIconUrl);
                    // Overwrites the null placeholder for this id.
                    _map.put(_tmpKey, _value);
                }
                return;
            }
        } finally {
            // Closes the cursor on every exit, including the early return when users_id is
            // missing.
            _cursor.close();
        }
    }
}
