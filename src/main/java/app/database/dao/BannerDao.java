/*
 * Reads and deletes the banner entries attached to a criteria hash, turning joined rows from
 * criteria_list_banners, banners and list_banners_metadata into ListBannerItem pairs. The two list
 * queries, one observed as a Flow and one run once, read their cursor in two passes: the first
 * collects the banner hashes, fillBannerDetails loads each distinct banner from the banners table
 * into a shared map, and the second pass pairs every row with its loaded banner. fillBannerDetails
 * splits large key sets into chunks so no query exceeds the bind parameter limit. The delete
 * methods reuse statements that are acquired before and released after each call, and every write
 * runs in its own transaction.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.BannerEntity;
import app.criteria.model.CriteriaListBannerEntity;
import app.core.database.relation.ListBannerItem;
import app.exploration.ListBannerPosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Adds Room-backed bodies to the abstract methods of CriteriaListBannerDao, and wraps the
 * inherited findActiveListBannersExceptGamDisplayTypeByCriteriaHash in a transaction.
 */
public final class BannerDao extends CriteriaListBannerDao {
    /**
     * Every query, transaction and statement in this class goes through this one database, so all
     * their transactions nest on the same connection.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused through acquire/release; it holds a single
     * placeholder for the criteria hash.
     */
    public final SharedSQLiteStatement deleteByCriteriaStatement;
    /**
     * Built once and reused; its query has no placeholders, so nothing is bound before it runs.
     */
    public final SharedSQLiteStatement deleteOrphanedStatement;

    /**
     * Only builds the statement holders; the SQL text is read from createQuery when a statement is
     * first acquired.
     */
    public BannerDao(RoomDatabase database) {
        this.database = database;
        deleteByCriteriaStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n            DELETE FROM criteria_list_banners\n            WHERE criteria_list_banners_criteria_hash = ?\n        ";
            }
        };
        // The inner SELECT left-joins criteria_thread_list_order on the criteria hash and keeps
        // only rows with no match, so the DELETE removes every banner row whose criteria hash has
        // no list order row; for example, with banner rows for hashes A and B but an order row
        // only for A, only B's rows go.
        deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM criteria_list_banners\n            WHERE criteria_list_banners_criteria_hash IN (\n            SELECT criteria_list_banners_criteria_hash\n            FROM criteria_list_banners\n            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_list_banners_criteria_hash\n            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n        ";
            }
        };
    }

    /**
     * Despite its name it runs the orphan delete built in the constructor and returns how many
     * banner rows it removed, which is 0 when every criteria hash still has a list order row.
     */
    @Override
    public int count() {
        // Called before any blocking database work, to guard against running this blocking call
        // inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteOrphanedStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, and that count is what the
            // method returns.
            int result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            // The transaction is ended before the statement is released, so the statement is never
            // handed to another caller while its delete can still be rolled back.
            database.endTransaction();
            deleteOrphanedStatement.release(statement);
        }
    }

    /**
     * Removes every banner row for one criteria hash; unlike count it ignores the list order table
     * and returns nothing.
     */
    @Override
    public void deleteByCriteriaHash(String criteriaHash) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByCriteriaStatement.acquire();
        // A null hash binds SQL NULL, and "= NULL" matches no row, so a null argument deletes
        // nothing instead of failing.
        if (criteriaHash == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, criteriaHash);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByCriteriaStatement.release(statement);
        }
    }

    /**
     * Calls the superclass implementation inside a transaction, so the DAOs passed in take part in
     * that transaction; the transaction commits only if the superclass call returns without
     * throwing.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Flow<List<app.core.database.model.ListBannerItem>> findActiveListBannersExceptGamDisplayTypeByCriteriaHash(ProductDao destinationDao, SingleLookupDao priceComparisonTitleDao, HashQueryDao priceComparisonProductDao, String criteriaHash, long now) {
        database.beginTransaction();
        try {
            final var result = super.findActiveListBannersExceptGamDisplayTypeByCriteriaHash(destinationDao, priceComparisonTitleDao, priceComparisonProductDao, criteriaHash, now);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns a Flow of the banners for one criteria hash, excluding one display type and keeping
     * only banners that are not hidden and are active at the given timestamp.
     */
    @Override
    public Flow<List<ListBannerItem>> observeByHashAndType(String case_hash, String display_type, long timestamp) {
        // A banner row is kept when its metadata is missing or not marked hidden, and when the
        // timestamp lies strictly inside its optional window; for example, with start 1000 and
        // stop 2000, timestamp 1500 matches but 1000 and 2000 do not, and a NULL start or stop
        // leaves that side open.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n" +
                "            SELECT *\n" +
                "            FROM criteria_list_banners\n" +
                "            INNER JOIN banners\n" +
                "                ON banners_hash = criteria_list_banners_banner_hash\n" +
                "            LEFT JOIN list_banners_metadata\n" +
                "                ON list_banners_metadata_id = criteria_list_banners_banner_hash\n" +
                "            WHERE criteria_list_banners_criteria_hash = ?\n" +
                "            AND banners_display_type != ?\n" +
                "            AND (list_banners_metadata_hidden IS NULL OR list_banners_metadata_hidden != 1)\n" +
                "            AND (criteria_list_banners_start_time_in_milliseconds IS NULL OR criteria_list_banners_start_time_in_milliseconds < ?)\n" +
                "            AND (criteria_list_banners_stop_time_in_milliseconds IS NULL OR criteria_list_banners_stop_time_in_milliseconds > ?)\n" +
                "            ORDER BY criteria_list_banners_position ASC\n" +
                "        ", 4);
        // The timestamp is bound twice, as the start bound at index 3 and the stop bound at index
        // 4; none of the arguments is checked for null before binding.
        int _argIndex = 1;
        _statement.bindString(_argIndex, case_hash);
        _argIndex = 2;
        _statement.bindString(_argIndex, display_type);
        _argIndex = 3;
        _statement.bindLong(_argIndex, timestamp);
        _argIndex = 4;
        _statement.bindLong(_argIndex, timestamp);
        // The Flow emits the result of the callable and runs it again when any of the three listed
        // tables changes, so a new list follows every write to banners, criteria_list_banners or
        // list_banners_metadata.
        return CoroutinesRoom.createFlow(database, true, new String[]{"banners","criteria_list_banners","list_banners_metadata"}, new Callable<List<ListBannerItem>>() {
            @Override
            public List<ListBannerItem> call() {
                // The main query and the banner lookup inside fillBannerDetails run in one
                // transaction, so both read the same snapshot of the tables.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true,
                            null);
                    try {
                        final int _cursorIndexOfCriteriaListBannersCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_criteria_hash");
                        final int _cursorIndexOfCriteriaListBannersBannerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_banner_hash");
                        final int _cursorIndexOfCriteriaListBannersPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_position");
                        final int _cursorIndexOfCriteriaListBannersStartTimeInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_start_time_in_milliseconds");
                        final int _cursorIndexOfCriteriaListBannersStopTimeInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_stop_time_in_milliseconds");
                        final int _cursorIndexOfCriteriaListBannersAnalyticsIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_analytics_identifier");
                        final int _cursorIndexOfCriteriaListBannersCanBeHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_can_be_hidden");
                        // The keys are the banner hashes from the cursor, so a banner that appears
                        // on several rows is loaded only once.
                        final HashMap<String, BannerEntity> _collectionBanner2 = new HashMap<String, BannerEntity>();
                        // First pass: store each banner hash with a null value, as a placeholder
                        // for fillBannerDetails to fill.
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfCriteriaListBannersBannerHash);
                            _collectionBanner2.put(_tmpKey, null);
                        }
                        // Rewinds to before the first row so that the second loop's first
                        // moveToNext lands on row 0 again.
                        _cursor.moveToPosition(-1);
                        // Replaces the null placeholders with the BannerEntity read for each hash;
                        // a hash with no banner row stays mapped to null.
                        fillBannerDetails(_collectionBanner2);
                        // Presized to the row count, because each cursor row yields exactly one
                        // ListBannerItem.
                        final List<ListBannerItem> _result = new ArrayList<ListBannerItem>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CriteriaListBannerEntity _tmpCriteriaListBanner;
                            // The CriteriaListBannerEntity is left null only when all seven of its
                            // columns are NULL; if any one holds a value, the entity is built, and
                            // its other NULL text or time columns become null fields.
                            if (!(_cursor.isNull(_cursorIndexOfCriteriaListBannersCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaListBannersBannerHash) && _cursor.isNull(_cursorIndexOfCriteriaListBannersPosition) && _cursor.isNull(_cursorIndexOfCriteriaListBannersStartTimeInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaListBannersStopTimeInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaListBannersAnalyticsIdentifier) && _cursor.isNull(_cursorIndexOfCriteriaListBannersCanBeHidden))) {
                                final String _tmpCriteriaHash;
                                if (_cursor.isNull(_cursorIndexOfCriteriaListBannersCriteriaHash)) {
                                    _tmpCriteriaHash = null;
                                } else {
                                    _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaListBannersCriteriaHash);
                                }
                                final String _tmpBannerHash;
                                if (_cursor.isNull(_cursorIndexOfCriteriaListBannersBannerHash)) {
                                    _tmpBannerHash = null;
                                } else {
                                    _tmpBannerHash = _cursor.getString(_cursorIndexOfCriteriaListBannersBannerHash);
                                }
                                final int _tmpPosition;
                                // Position and can_be_hidden are read without a NULL check, unlike
                                // the other columns, which map NULL to null.
                                _tmpPosition = _cursor.getInt(_cursorIndexOfCriteriaListBannersPosition);
                                final Long _tmpStartTimeInMilliseconds;
                                if (_cursor.isNull(_cursorIndexOfCriteriaListBannersStartTimeInMilliseconds)) {
                                    _tmpStartTimeInMilliseconds = null;
                                } else {
                                    _tmpStartTimeInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaListBannersStartTimeInMilliseconds);
                                }
                                final Long _tmpStopTimeInMilliseconds;
                                if (_cursor.isNull(_cursorIndexOfCriteriaListBannersStopTimeInMilliseconds)) {
                                    _tmpStopTimeInMilliseconds = null;
                                } else {
                                    _tmpStopTimeInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaListBannersStopTimeInMilliseconds);
                                }
                                final String _tmpAnalyticsIdentifier;
                                if (_cursor.isNull(_cursorIndexOfCriteriaListBannersAnalyticsIdentifier)) {
                                    _tmpAnalyticsIdentifier = null;
                                } else {
                                    _tmpAnalyticsIdentifier = _cursor.getString(_cursorIndexOfCriteriaListBannersAnalyticsIdentifier);
                                }
                                final boolean _tmpCanBeHidden;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfCriteriaListBannersCanBeHidden);
                                // Any non-zero stored integer counts as true, so 1 and 2 both give
                                // canBeHidden true and only 0 gives false.
                                _tmpCanBeHidden = _tmp != 0;
                                _tmpCriteriaListBanner = new CriteriaListBannerEntity(_tmpCriteriaHash, _tmpBannerHash, _tmpPosition, _tmpStartTimeInMilliseconds, _tmpStopTimeInMilliseconds, _tmpAnalyticsIdentifier, _tmpCanBeHidden);
                            } else {
                                _tmpCriteriaListBanner = null;
                            }
                            final BannerEntity _tmpBanner2;
                            final String _tmpKey_1;
                            // The hash is read again in this pass to find the banner that
                            // fillBannerDetails loaded for this row.
                            _tmpKey_1 = _cursor.getString(_cursorIndexOfCriteriaListBannersBannerHash);
                            _tmpBanner2 = _collectionBanner2.get(_tmpKey_1);
                            _result.add(new ListBannerItem(_tmpCriteriaListBanner, _tmpBanner2));
                        }
                        // The transaction only reads, and marking it successful lets
                        // endTransaction commit instead of rolling back.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // The query object is released only when the callable is garbage collected, not after
            // each run, because the Flow may run the same bound query many times.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Rejects a null hash, then returns only the rows whose banner display type is "gam", with no
     * hidden or time-window filter.
     */
    @Override
    public List<ListBannerItem> findByCriteriaHash(String criteriaHash) {
        database.beginTransaction();
        try {
            // The null check throws inside the try, so the finally block still ends the
            // transaction, and it rolls back because it was never marked successful.
            Intrinsics.checkNotNullParameter(criteriaHash, "criteriaHash");
            // findByHashAndType opens its own transaction, which nests inside the one begun here.
            final var result = findByHashAndType(criteriaHash, "gam");
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Loads once, without observing, the rows for a criteria hash whose banner has exactly the
     * given display type, ordered by position.
     */
    @SuppressWarnings({"deprecation"})
    @Override
    public List<ListBannerItem> findByHashAndType(String case_hash, String display_type) {
        // Unlike the observed query, this one matches the display type with "=" and applies
        // neither the hidden flag nor the start and stop times, so hidden and expired banners are
        // included.
        final String _sql = "\n" +
                "            SELECT *\n" +
                "            FROM criteria_list_banners\n" +
                "            INNER JOIN banners\n" +
                "                ON criteria_list_banners_banner_hash = banners_hash\n" +
                "            LEFT JOIN list_banners_metadata \n" +
                "                ON criteria_list_banners_banner_hash = list_banners_metadata_id\n" +
                "            WHERE criteria_list_banners_criteria_hash = ?\n" +
                "            AND banners_display_type = ?\n" +
                "            ORDER BY criteria_list_banners_position ASC\n" +
                "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null hash binds NULL, which "=" never matches, so the result is an empty list;
        // display_type is bound without a null check.
        if (case_hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, case_hash);
        }
        _argIndex = 2;
        _statement.bindString(_argIndex, display_type);
        // The check runs after binding but before the transaction, so a call from a suspending
        // transaction fails before any query runs.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, true,
                    null);
            try {
                final int _cursorIndexOfCriteriaListBannersCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_criteria_hash");
                final int _cursorIndexOfCriteriaListBannersBannerHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_banner_hash");
                final int _cursorIndexOfCriteriaListBannersPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_position");
                final int _cursorIndexOfCriteriaListBannersStartTimeInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_start_time_in_milliseconds");
                final int _cursorIndexOfCriteriaListBannersStopTimeInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_stop_time_in_milliseconds");
                final int _cursorIndexOfCriteriaListBannersAnalyticsIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_analytics_identifier");
                final int _cursorIndexOfCriteriaListBannersCanBeHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_list_banners_can_be_hidden");
                // Two-pass read as in observeByHashAndType: gather the distinct banner hashes,
                // load them in one batch, then build the items.
                final HashMap<String, BannerEntity> _collectionBanner2 = new HashMap<String, BannerEntity>();
                while (_cursor.moveToNext()) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfCriteriaListBannersBannerHash);
                    _collectionBanner2.put(_tmpKey, null);
                }
                // Rewinds so that the second pass starts again at the first row.
                _cursor.moveToPosition(-1);
                fillBannerDetails(_collectionBanner2);
                final List<ListBannerItem> _result = new ArrayList<ListBannerItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final CriteriaListBannerEntity _tmpCriteriaListBanner;
                    // The link entity is null only when all seven of its columns are NULL in the
                    // row.
                    if (!(_cursor.isNull(_cursorIndexOfCriteriaListBannersCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaListBannersBannerHash) && _cursor.isNull(_cursorIndexOfCriteriaListBannersPosition) && _cursor.isNull(_cursorIndexOfCriteriaListBannersStartTimeInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaListBannersStopTimeInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaListBannersAnalyticsIdentifier) && _cursor.isNull(_cursorIndexOfCriteriaListBannersCanBeHidden))) {
                        final String _tmpCriteriaHash;
                        if (_cursor.isNull(_cursorIndexOfCriteriaListBannersCriteriaHash)) {
                            _tmpCriteriaHash = null;
                        } else {
                            _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaListBannersCriteriaHash);
                        }
                        final String _tmpBannerHash;
                        if (_cursor.isNull(_cursorIndexOfCriteriaListBannersBannerHash)) {
                            _tmpBannerHash = null;
                        } else {
                            _tmpBannerHash = _cursor.getString(_cursorIndexOfCriteriaListBannersBannerHash);
                        }
                        final int _tmpPosition;
                        _tmpPosition = _cursor.getInt(_cursorIndexOfCriteriaListBannersPosition);
                        final Long _tmpStartTimeInMilliseconds;
                        if (_cursor.isNull(_cursorIndexOfCriteriaListBannersStartTimeInMilliseconds)) {
                            _tmpStartTimeInMilliseconds = null;
                        } else {
                            _tmpStartTimeInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaListBannersStartTimeInMilliseconds);
                        }
                        final Long _tmpStopTimeInMilliseconds;
                        if (_cursor.isNull(_cursorIndexOfCriteriaListBannersStopTimeInMilliseconds)) {
                            _tmpStopTimeInMilliseconds = null;
                        } else {
                            _tmpStopTimeInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaListBannersStopTimeInMilliseconds);
                        }
                        final String _tmpAnalyticsIdentifier;
                        if (_cursor.isNull(_cursorIndexOfCriteriaListBannersAnalyticsIdentifier)) {
                            _tmpAnalyticsIdentifier = null;
                        } else {
                            _tmpAnalyticsIdentifier = _cursor.getString(_cursorIndexOfCriteriaListBannersAnalyticsIdentifier);
                        }
                        final boolean _tmpCanBeHidden;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCriteriaListBannersCanBeHidden);
                        _tmpCanBeHidden = _tmp != 0;
                        _tmpCriteriaListBanner = new CriteriaListBannerEntity(_tmpCriteriaHash, _tmpBannerHash, _tmpPosition, _tmpStartTimeInMilliseconds, _tmpStopTimeInMilliseconds, _tmpAnalyticsIdentifier, _tmpCanBeHidden);
                    } else {
                        _tmpCriteriaListBanner = null;
                    }
                    final BannerEntity _tmpBanner2;
                    final String _tmpKey_1;
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfCriteriaListBannersBannerHash);
                    // A duplicated banner hash gets the same BannerEntity instance on every row
                    // that refers to it.
                    _tmpBanner2 = _collectionBanner2.get(_tmpKey_1);
                    _result.add(new ListBannerItem(_tmpCriteriaListBanner, _tmpBanner2));
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // This query object is released as soon as the single read finishes, unlike the
                // Flow version, which keeps it until finalize.
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fills the map in place: each key present in the banners table gets its BannerEntity, and
     * keys with no matching row keep their null value.
     */
    @SuppressWarnings({"deprecation", "NewApi", "unused", "SameParameterValue"})
    public final void fillBannerDetails(HashMap<String, BannerEntity> _map) {
        // An empty map would produce an "IN ()" clause, so the method returns before building any
        // SQL.
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys for one query: load them in chunks of the bind parameter limit
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Keys are copied in chunks of the bind parameter limit; with a limit of 999, 2500
            // keys are queried as three chunks of 999, 999 and 502.
            HashMap<String, BannerEntity> _tmpInnerMap = new HashMap<String, BannerEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            final Set<String> _mapKeySet = _map.keySet();
            int _tmpIndex = 0;
            for (String _item: _mapKeySet) {
                _tmpInnerMap.put(_item, null);
                _tmpIndex++;
                // A full chunk is filled by a recursive call, which takes the direct query path
                // because the chunk size does not exceed the limit.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillBannerDetails(_tmpInnerMap);
                    // putAll only replaces values of keys already in _map, so it does not
                    // structurally change the map while its key set is being iterated.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new HashMap<String, BannerEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Handles the last partial chunk; it is skipped when the key count is an exact
            // multiple of the limit.
            if (_tmpIndex > 0) {
                fillBannerDetails(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        // Columns are named one by one, so the column indexes looked up below match this list.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`,`banners_price_comparison_title_hash`,`banners_information_modal_title`,`banners_information_modal_partner_logo_uri`,`banners_information_modal_content`,`banners_banner_shown_tracking_pixel_url`,`banners_product_count` FROM `banners` WHERE `banners_hash` IN (");
        final int _inputSize = _map.size();
        // Adds one "?" per key, comma separated, so the argument count equals the map size.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order; since each row is matched back by its banners_hash
        // value, the order has no effect on the result.
        for (String _item_1: _map.keySet()) {
            // A null key binds NULL, which no row matches through IN, so that key stays mapped to
            // null.
            if (_item_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // This lookup opens no transaction of its own; callers run it inside theirs.
        final Cursor _cursor = DBUtil.query(database, _stmt, false,
                null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "banners_hash");
            // If the key column is missing from the result, the method returns with every value
            // still null.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfBannersHash = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_hash");
            final int _cursorIndexOfBannersDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_destination_hash");
            final int _cursorIndexOfBannersDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_display_type");
            final int _cursorIndexOfBannersBackgroundImageSmartphoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_background_image_smartphone_url");
            final int _cursorIndexOfBannersBackgroundImageTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_background_image_tablet_url");
            final int _cursorIndexOfBannersForegroundImageSmartphoneUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_foreground_image_smartphone_url");
            final int _cursorIndexOfBannersForegroundImageTabletUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_foreground_image_tablet_url");
            final int _cursorIndexOfBannersIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_icon_url");
            final int _cursorIndexOfBannersBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_background_color");
            final int _cursorIndexOfBannersTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_title");
            final int _cursorIndexOfBannersTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_title_color");
            final int _cursorIndexOfBannersCountdownDate = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_countdown_date");
            final int _cursorIndexOfBannersFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_frequency");
            final int _cursorIndexOfBannersAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_ad_unit_id");
            final int _cursorIndexOfBannersNativeAdFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_native_ad_format_id");
            final int _cursorIndexOfBannersCustomTargetingValues = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_custom_targeting_values");
            final int _cursorIndexOfBannersInformationButtonDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_information_button_destination_hash");
            final int _cursorIndexOfBannersPriceComparisonTitleHash = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_price_comparison_title_hash");
            final int _cursorIndexOfBannersInformationModalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_information_modal_title");
            final int _cursorIndexOfBannersInformationModalPartnerLogoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_information_modal_partner_logo_uri");
            final int _cursorIndexOfBannersInformationModalContent = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_information_modal_content");
            final int _cursorIndexOfBannersBannerShownTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_banner_shown_tracking_pixel_url");
            final int _cursorIndexOfBannersProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "banners_product_count");
            // Rows are matched to keys by the banners_hash text, not by their position in the IN
            // list.
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows whose hash is not a key in the map are skipped, so no new keys are ever
                // added.
                if (_map.containsKey(_tmpKey)) {
                    final BannerEntity _item_2;
                    final String _tmpHash;
                    if (_cursor.isNull(_cursorIndexOfBannersHash)) {
                        _tmpHash = null;
                    } else {
                        _tmpHash = _cursor.getString(_cursorIndexOfBannersHash);
                    }
                    final String _tmpDestinationHash;
                    if (_cursor.isNull(_cursorIndexOfBannersDestinationHash)) {
                        _tmpDestinationHash = null;
                    } else {
                        _tmpDestinationHash = _cursor.getString(_cursorIndexOfBannersDestinationHash);
                    }
                    ListBannerPosition.DisplayType _tmpDisplayType;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfBannersDisplayType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfBannersDisplayType);
                    }
                    // A NULL display type throws here, so a banner row with no display type makes
                    // the whole load fail.
                    Intrinsics.checkNotNullParameter(_tmp, "displayType");
                    Intrinsics.checkNotNullParameter(_tmp, "value");
                    // Resolve the stored display type to its enum constant
                    final ListBannerPosition.DisplayType[] _positions = ListBannerPosition.DisplayType.values();
                    // Linear search for the DisplayType constant whose getType() equals the stored
                    // text; only indexes 0 to 3 are checked, and a value matching none of them
                    // throws NoSuchElementException.
                    int _positionIndex = 0;
                    while (true) {
                        if (_positionIndex >= 4) {
                            throw new NoSuchElementException("Array contains no element matching the predicate.");
                        }
                        if (Intrinsics.areEqual(_tmp, _positions[_positionIndex].getType())) {
                            _tmpDisplayType = _positions[_positionIndex];
                            break;
                        }
                        _positionIndex++;
                    }
                    final String _tmpBackgroundImageSmartphoneUrl;
                    if (_cursor.isNull(_cursorIndexOfBannersBackgroundImageSmartphoneUrl)) {
                        _tmpBackgroundImageSmartphoneUrl = null;
                    } else {
                        _tmpBackgroundImageSmartphoneUrl = _cursor.getString(_cursorIndexOfBannersBackgroundImageSmartphoneUrl);
                    }
                    final String _tmpBackgroundImageTabletUrl;
                    if (_cursor.isNull(_cursorIndexOfBannersBackgroundImageTabletUrl)) {
                        _tmpBackgroundImageTabletUrl = null;
                    } else {
                        _tmpBackgroundImageTabletUrl = _cursor.getString(_cursorIndexOfBannersBackgroundImageTabletUrl);
                    }
                    final String _tmpForegroundImageSmartphoneUrl;
                    if (_cursor.isNull(_cursorIndexOfBannersForegroundImageSmartphoneUrl)) {
                        _tmpForegroundImageSmartphoneUrl = null;
                    } else {
                        _tmpForegroundImageSmartphoneUrl = _cursor.getString(_cursorIndexOfBannersForegroundImageSmartphoneUrl);
                    }
                    final String _tmpForegroundImageTabletUrl;
                    if (_cursor.isNull(_cursorIndexOfBannersForegroundImageTabletUrl)) {
                        _tmpForegroundImageTabletUrl = null;
                    } else {
                        _tmpForegroundImageTabletUrl = _cursor.getString(_cursorIndexOfBannersForegroundImageTabletUrl);
                    }
                    final String _tmpIconUrl;
                    if (_cursor.isNull(_cursorIndexOfBannersIconUrl)) {
                        _tmpIconUrl = null;
                    } else {
                        _tmpIconUrl = _cursor.getString(_cursorIndexOfBannersIconUrl);
                    }
                    // Colours, frequency and product count are boxed Integers, so a NULL column
                    // becomes null rather than 0.
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBannersBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBannersBackgroundColor);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfBannersTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfBannersTitle);
                    }
                    final Integer _tmpTitleColor;
                    if (_cursor.isNull(_cursorIndexOfBannersTitleColor)) {
                        _tmpTitleColor = null;
                    } else {
                        _tmpTitleColor = _cursor.getInt(_cursorIndexOfBannersTitleColor);
                    }
                    final Long _tmpCountdownDate;
                    if (_cursor.isNull(_cursorIndexOfBannersCountdownDate)) {
                        _tmpCountdownDate = null;
                    } else {
                        _tmpCountdownDate = _cursor.getLong(_cursorIndexOfBannersCountdownDate);
                    }
                    final Integer _tmpFrequency;
                    if (_cursor.isNull(_cursorIndexOfBannersFrequency)) {
                        _tmpFrequency = null;
                    } else {
                        _tmpFrequency = _cursor.getInt(_cursorIndexOfBannersFrequency);
                    }
                    final String _tmpAdUnitId;
                    if (_cursor.isNull(_cursorIndexOfBannersAdUnitId)) {
                        _tmpAdUnitId = null;
                    } else {
                        _tmpAdUnitId = _cursor.getString(_cursorIndexOfBannersAdUnitId);
                    }
                    final String _tmpNativeAdFormatId;
                    if (_cursor.isNull(_cursorIndexOfBannersNativeAdFormatId)) {
                        _tmpNativeAdFormatId = null;
                    } else {
                        _tmpNativeAdFormatId = _cursor.getString(_cursorIndexOfBannersNativeAdFormatId);
                    }
                    final String _tmpCustomTargetingValues;
                    if (_cursor.isNull(_cursorIndexOfBannersCustomTargetingValues)) {
                        _tmpCustomTargetingValues = null;
                    } else {
                        _tmpCustomTargetingValues = _cursor.getString(_cursorIndexOfBannersCustomTargetingValues);
                    }
                    final String _tmpInformationButtonDestinationHash;
                    if (_cursor.isNull(_cursorIndexOfBannersInformationButtonDestinationHash)) {
                        _tmpInformationButtonDestinationHash = null;
                    } else {
                        _tmpInformationButtonDestinationHash = _cursor.getString(_cursorIndexOfBannersInformationButtonDestinationHash);
                    }
                    final String _tmpPriceComparisonTitleHash;
                    if (_cursor.isNull(_cursorIndexOfBannersPriceComparisonTitleHash)) {
                        _tmpPriceComparisonTitleHash = null;
                    } else {
                        _tmpPriceComparisonTitleHash = _cursor.getString(_cursorIndexOfBannersPriceComparisonTitleHash);
                    }
                    final String _tmpInformationModalTitle;
                    if (_cursor.isNull(_cursorIndexOfBannersInformationModalTitle)) {
                        _tmpInformationModalTitle = null;
                    } else {
                        _tmpInformationModalTitle = _cursor.getString(_cursorIndexOfBannersInformationModalTitle);
                    }
                    final String _tmpInformationModalPartnerLogoUri;
                    if (_cursor.isNull(_cursorIndexOfBannersInformationModalPartnerLogoUri)) {
                        _tmpInformationModalPartnerLogoUri = null;
                    } else {
                        _tmpInformationModalPartnerLogoUri = _cursor.getString(_cursorIndexOfBannersInformationModalPartnerLogoUri);
                    }
                    final String _tmpInformationModalContent;
                    if (_cursor.isNull(_cursorIndexOfBannersInformationModalContent)) {
                        _tmpInformationModalContent = null;
                    } else {
                        _tmpInformationModalContent = _cursor.getString(_cursorIndexOfBannersInformationModalContent);
                    }
                    final String _tmpBannerShownTrackingPixelUrl;
                    if (_cursor.isNull(_cursorIndexOfBannersBannerShownTrackingPixelUrl)) {
                        _tmpBannerShownTrackingPixelUrl = null;
                    } else {
                        _tmpBannerShownTrackingPixelUrl = _cursor.getString(_cursorIndexOfBannersBannerShownTrackingPixelUrl);
                    }
                    final Integer _tmpProductCount;
                    if (_cursor.isNull(_cursorIndexOfBannersProductCount)) {
                        _tmpProductCount = null;
                    } else {
                        _tmpProductCount = _cursor.getInt(_cursorIndexOfBannersProductCount);
                    }
                    // The arguments follow the order of the SELECT column list, 23 values in all.
                    _item_2 = new BannerEntity(_tmpHash, _tmpDestinationHash, _tmpDisplayType, _tmpBackgroundImageSmartphoneUrl, _tmpBackgroundImageTabletUrl, _tmpForegroundImageSmartphoneUrl, _tmpForegroundImageTabletUrl, _tmpIconUrl, _tmpBackgroundColor, _tmpTitle, _tmpTitleColor, _tmpCountdownDate, _tmpFrequency, _tmpAdUnitId, _tmpNativeAdFormatId, _tmpCustomTargetingValues, _tmpInformationButtonDestinationHash, _tmpPriceComparisonTitleHash, _tmpInformationModalTitle, _tmpInformationModalPartnerLogoUri, _tmpInformationModalContent, _tmpBannerShownTrackingPixelUrl, _tmpProductCount);
                    // Overwrites the null placeholder for this key, which is how the callers see
                    // the loaded banner.
                    _map.put(_tmpKey, _item_2);
                }
            }
        } finally {
            // The cursor is closed even if an enum lookup throws; the query object acquired here
            // is not released in this method.
            _cursor.close();
        }
    }
}
