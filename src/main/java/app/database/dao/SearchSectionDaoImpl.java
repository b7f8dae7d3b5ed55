/*
 * Reads search section items together with their display data, and prunes section items that no
 * join row references. findItems joins the section-item join table, search_section_item and
 * search_display for one criteria hash and section id. It maps each row into a link part and a
 * display part and returns them in join order through a coroutine. count runs the orphan delete in
 * a transaction and returns how many items it removed.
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
import android.os.CancellationSignal;

import app.criteria.model.SearchDisplayEntity;
import app.criteria.model.SearchLinkItem;
import app.database.model.SearchSuggestionDestinationKey;
import app.mapper.DisplayTypeMappingKt;
import app.mapper.ListTypeMappingKt;
import app.search.ImagePlaceholderType;
import app.search.SearchSectionTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ItemDetailDao with one shared delete statement built at construction and one query
 * compiled on each findItems call.
 */
public final class SearchSectionDaoImpl implements ItemDetailDao {
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

    public SearchSectionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps a search_section_item row only while some join row names its id in
                // search_section_and_section_items_join_section_item_id; the newlines and spaces
                // around the text do not affect SQLite.
                final String _query = "\n"
                        + "            DELETE FROM search_section_item\n"
                        + "            WHERE NOT EXISTS (\n"
                        + "                SELECT 1\n"
                        + "                FROM search_section_and_section_items_join\n"
                        + "                WHERE search_section_and_section_items_join_section_item_id = search_section_item_id\n"
                        + "            )\n"
                        + "        ";
                return _query;
            }
        };
    }

    @Override
    public Object findItems(final String criteriaHash, final String sectionId,
            final kotlin.coroutines.Continuation<? super List<SearchSuggestionDestinationKey>> $completion) {
        final String _sql = "\n"
                + "            SELECT *\n"
                + "            FROM search_section_and_section_items_join\n"
                + "            INNER JOIN search_section_item\n"
                + "            ON search_section_and_section_items_join_section_item_id = search_section_item_id\n"
                + "            INNER JOIN search_display\n"
                + "            ON search_section_item_display_hash = search_display_hash\n"
                + "            WHERE search_section_and_section_items_join_criteria_hash = ?\n"
                + "            AND search_section_and_section_items_join_section_id = ?\n"
                + "            ORDER BY search_section_and_section_items_join_order ASC\n"
                + "        ";
        // Pooled query with two arguments. Nulls are bound as SQL NULL, which the = comparisons
        // never match, so a null criteria hash or section id yields an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (criteriaHash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, criteriaHash);
        }
        if (sectionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, sectionId);
        }
        // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the query runs outside a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SearchSuggestionDestinationKey>>() {
            @Override
            public List<SearchSuggestionDestinationKey> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns from both joined tables are looked up by name, and a missing name
                    // throws before any row is mapped.
                    final int _cursorIndexOfSearchSectionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_item_id");
                    final int _cursorIndexOfSearchSectionItemDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_item_display_hash");
                    final int _cursorIndexOfSearchSectionItemDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_item_destination_hash");
                    final int _cursorIndexOfSearchSectionItemOnClickAnalyticsEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "search_section_item_on_click_analytics_event");
                    final int _cursorIndexOfSearchDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_hash");
                    final int _cursorIndexOfSearchDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_title");
                    final int _cursorIndexOfSearchDisplayImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_url");
                    final int _cursorIndexOfSearchDisplayTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_template");
                    final int _cursorIndexOfSearchDisplayImagePlaceholderType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_placeholder_type");
                    // Presized to the row count; rows arrive in ascending join order because of
                    // the ORDER BY.
                    final List<SearchSuggestionDestinationKey> _result = new ArrayList<SearchSuggestionDestinationKey>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchLinkItem _tmpLinkKey;
                        // The link part is null only when all four item columns are NULL;
                        // otherwise each column is copied, with NULL kept as null. For example, an
                        // id of "a" with the other three NULL gives SearchLinkItem("a", null,
                        // null, null).
                        if (_cursor.isNull(_cursorIndexOfSearchSectionItemId) && _cursor.isNull(_cursorIndexOfSearchSectionItemDisplayHash) && _cursor.isNull(_cursorIndexOfSearchSectionItemDestinationHash) && _cursor.isNull(_cursorIndexOfSearchSectionItemOnClickAnalyticsEvent)) {
                            _tmpLinkKey = null;
                        } else {
                            final String _tmpSectionItemId;
                            if (_cursor.isNull(_cursorIndexOfSearchSectionItemId)) {
                                _tmpSectionItemId = null;
                            } else {
                                _tmpSectionItemId = _cursor.getString(_cursorIndexOfSearchSectionItemId);
                            }
                            final String _tmpDisplayHash;
                            if (_cursor.isNull(_cursorIndexOfSearchSectionItemDisplayHash)) {
                                _tmpDisplayHash = null;
                            } else {
                                _tmpDisplayHash = _cursor.getString(_cursorIndexOfSearchSectionItemDisplayHash);
                            }
                            final String _tmpDestinationHash;
                            if (_cursor.isNull(_cursorIndexOfSearchSectionItemDestinationHash)) {
                                _tmpDestinationHash = null;
                            } else {
                                _tmpDestinationHash = _cursor.getString(_cursorIndexOfSearchSectionItemDestinationHash);
                            }
                            final String _tmpOnClickAnalyticsEvent;
                            if (_cursor.isNull(_cursorIndexOfSearchSectionItemOnClickAnalyticsEvent)) {
                                _tmpOnClickAnalyticsEvent = null;
                            } else {
                                _tmpOnClickAnalyticsEvent = _cursor.getString(_cursorIndexOfSearchSectionItemOnClickAnalyticsEvent);
                            }
                            _tmpLinkKey = new SearchLinkItem(_tmpSectionItemId, _tmpDisplayHash, _tmpDestinationHash, _tmpOnClickAnalyticsEvent);
                        }
                        final SearchDisplayEntity _tmpDisplayKey;
                        // The display part follows the same rule across its five columns: it is
                        // null only when every one of them is NULL.
                        if (_cursor.isNull(_cursorIndexOfSearchDisplayHash) && _cursor.isNull(_cursorIndexOfSearchDisplayTitle) && _cursor.isNull(_cursorIndexOfSearchDisplayImageUrl) && _cursor.isNull(_cursorIndexOfSearchDisplayTemplate) && _cursor.isNull(_cursorIndexOfSearchDisplayImagePlaceholderType)) {
                            _tmpDisplayKey = null;
                        } else {
                            final String _tmpSearchDisplayHash;
                            if (_cursor.isNull(_cursorIndexOfSearchDisplayHash)) {
                                _tmpSearchDisplayHash = null;
                            } else {
                                _tmpSearchDisplayHash = _cursor.getString(_cursorIndexOfSearchDisplayHash);
                            }
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfSearchDisplayTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfSearchDisplayTitle);
                            }
                            final String _tmpImageUrl;
                            if (_cursor.isNull(_cursorIndexOfSearchDisplayImageUrl)) {
                                _tmpImageUrl = null;
                            } else {
                                _tmpImageUrl = _cursor.getString(_cursorIndexOfSearchDisplayImageUrl);
                            }
                            final String _tmpTemplate;
                            if (_cursor.isNull(_cursorIndexOfSearchDisplayTemplate)) {
                                _tmpTemplate = null;
                            } else {
                                _tmpTemplate = _cursor.getString(_cursorIndexOfSearchDisplayTemplate);
                            }
                            // The stored template text is converted to a SearchSectionTemplate by
                            // the mapping helper, and the placeholder-type column is then read and
                            // converted the same way.
                            final SearchSectionTemplate _tmp = DisplayTypeMappingKt.toDisplayType(_tmpTemplate);
                            final String _tmpImagePlaceholderType;
                            if (_cursor.isNull(_cursorIndexOfSearchDisplayImagePlaceholderType)) {
                                _tmpImagePlaceholderType = null;
                            } else {
                                _tmpImagePlaceholderType = _cursor.getString(_cursorIndexOfSearchDisplayImagePlaceholderType);
                            }
                            final ImagePlaceholderType _tmp_1 = ListTypeMappingKt.toListType(_tmpImagePlaceholderType);
                            _tmpDisplayKey = new SearchDisplayEntity(_tmpSearchDisplayHash, _tmpTitle, _tmpImageUrl, _tmp, _tmp_1);
                        }
                        // Each row yields one key that pairs the two parts, and either part can be
                        // null.
                        final SearchSuggestionDestinationKey _item = new SearchSuggestionDestinationKey(_tmpLinkKey, _tmpDisplayKey);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on success and on any throw, closing the cursor and returning the
                    // pooled query.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public int count() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOrphaned.release(_stmt);
        }
    }
}
