/*
 * Room data-access code for the search_history_item table. It inserts history rows and deletes
 * them by id, by query text or display hash, or by trimming the table to a row count ordered by
 * date. It also exposes four live lists that join each history row with its search_display row.
 * Every write goes through CoroutinesRoom.execute inside an explicit begin,
 * setTransactionSuccessful and end block, using either the insertion adapter or one of five
 * SharedSQLiteStatement objects built once in the constructor and shared by all calls. Each
 * observe method wraps a cursor-mapping Callable in CoroutinesRoom.createFlow, which reruns it
 * whenever either joined table changes, while findAll runs the base class body within a Room
 * transaction.
 */
package app.database.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.SearchHistoryItemEntity;
import app.mapper.DisplayTypeMappingKt;
import app.mapper.ListTypeMappingKt;
import app.database.details.DestinationDetails;
import app.core.database.model.SearchDisplayEntity;
import app.model.SortOrder;
import app.search.ImagePlaceholderType;
import app.search.SearchSectionTemplate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every SQL string and column binding here is fixed in code. The five shared statements and the
 * insertion adapter are all tied to the one RoomDatabase passed to the constructor, so an instance
 * serves exactly that database.
 */
public final class SearchHistoryDaoImpl extends SearchHistoryDao {
  /**
   * Database handle used to open transactions, to run cursor queries and as the owner of every
   * prepared statement below; it must be the same database the statements were built against.
   */
  public final RoomDatabase __db;

  /**
   * Turns one SearchHistoryItemEntity into one INSERT OR REPLACE row; the same adapter is reused
   * by every insert call.
   */
  public final EntityInsertionAdapter<SearchHistoryItemEntity> __insertionAdapterOfSearchHistoryItemEntity;

  /**
   * Shared statement that removes every history row; it is acquired and released around each
   * deleteAll call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared two-argument statement used by updateTimestamp: the first argument is a suffix for a
   * manual-query id, the second a display hash.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByQuery;

  /**
   * Shared one-argument statement used by getNextId; it keeps the given number of earliest-dated
   * rows and removes all the others.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  /**
   * Shared one-argument statement used by deleteById; it keeps the given number of latest-dated
   * rows and removes all the others.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteNewest;

  /**
   * Shared one-argument statement used by getIdByQuery; it removes rows whose id equals the
   * argument.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only stores the database and creates the adapter and statement objects. The SQL text each
   * createQuery returns is compiled when that statement is acquired, not here.
   */
  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryItemEntity = new EntityInsertionAdapter<SearchHistoryItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used in bind: 1 id, 2 date, 3 display
        // hash, 4 destination hash, 5 analytics event. OR REPLACE means a new row that clashes
        // with an existing row on a unique key replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `search_history_item` (`search_history_item_id`,`search_history_item_date_in_millis`,`search_history_item_display_hash`,`search_history_item_destination_hash`,`search_history_item_on_click_analytics_event`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryItemEntity value) {
        // Each nullable String field is bound as SQL NULL when absent, because bindString does not
        // take a null value; the column then stores NULL, not an empty string.
        if (value.historyItemId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.historyItemId);
        }
        // dateInMillis is a primitive long, so it is bound as a number with no null branch; it is
        // the value that every ordering and trimming query below sorts on.
        stmt.bindLong(2, value.dateInMillis);
        if (value.displayHash == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.displayHash);
        }
        if (value.destinationHash == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.destinationHash);
        }
        if (value.onClickAnalyticsEventHash == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.onClickAnalyticsEventHash);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so running this empties the table.
        final String _query = "\n"
                + "            DELETE FROM search_history_item\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first argument is appended to the fixed prefix, so binding abc matches id
        // manual_query_abc. The second argument is compared to the display hash only on rows whose
        // id fits the LIKE pattern, where the underscore matches any single character and %
        // matches any run. If an argument is NULL, the concatenation or the equality yields NULL
        // and that half of the OR matches nothing.
        final String _query = "\n"
                + "            DELETE FROM search_history_item\n"
                + "            WHERE search_history_item_id = ('manual_query_' || ?)\n"
                + "            OR (\n"
                + "                search_history_item_id LIKE 'suggestion_item%' AND\n"
                + "                search_history_item_display_hash = ?\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the ids of the N earliest-dated rows, and every other row is deleted.
        // With dates 10, 20, 30, 40 and 50 and N = 2, rows 10 and 20 stay and three rows go. N = 0
        // makes the subquery empty and removes every row; in SQLite a negative LIMIT means no
        // limit, so then nothing is removed.
        final String _query = "\n"
                + "            DELETE FROM search_history_item\n"
                + "            WHERE search_history_item_id NOT IN (\n"
                + "                SELECT search_history_item_id\n"
                + "                FROM search_history_item\n"
                + "                ORDER BY search_history_item_date_in_millis ASC\n"
                + "                LIMIT ?\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNewest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the previous statement but ordered DESC, so the N latest rows survive. With
        // dates 10 to 50 and N = 2, rows 50 and 40 stay and three rows go; the zero and negative
        // rules are the same.
        final String _query = "\n"
                + "            DELETE FROM search_history_item\n"
                + "            WHERE search_history_item_id NOT IN (\n"
                + "                SELECT search_history_item_id\n"
                + "                FROM search_history_item\n"
                + "                ORDER BY search_history_item_date_in_millis DESC\n"
                + "                LIMIT ?\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by exact id. An id with no matching row changes nothing and reports zero
        // affected rows.
        final String _query = "\n"
                + "            DELETE FROM search_history_item\n"
                + "            WHERE search_history_item_id = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SearchHistoryItemEntity item,
      Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable on its transaction executor, not on the caller's
    // thread. The Object return is the suspend-function result, which is Unit once the write
    // commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Because of the explicit transaction, the insert either commits whole or, if insert
        // throws, is rolled back when endTransaction runs without setTransactionSuccessful.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSearchHistoryItemEntity.insert(item);
          // Must come after the write and before endTransaction; without it endTransaction would
          // roll the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on exception alike. This closes the transaction so that later work
          // on this database is not blocked.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the table and resolves to Unit; the number of deleted rows is discarded.
   */
  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in finally after it
        // closes, so a thrown error still returns it for the next caller.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes the rows whose id equals query and resolves to the count that executeUpdateDelete
   * reports, which is 0 when no id matched.
   */
  @Override
  public Object getIdByQuery(final String query, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // A null query is bound as SQL NULL. Since id = NULL is never true in SQL, the call then
        // deletes nothing and returns 0.
        if (query == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, query);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Trims the table to the limit earliest-dated rows and resolves to how many rows were removed.
   * For example, six rows with limit 4 give a result of 2.
   */
  @Override
  public Object getNextId(final int limit, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
        int _argIndex = 1;
        // The int is widened to long for binding. It becomes the LIMIT of the subquery, so it
        // counts the rows that survive, not the rows deleted.
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOldest.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Trims the table to the limit most recent rows and resolves to the removed count. With seven
   * rows and limit 5, it deletes the two earliest and returns 2.
   */
  @Override
  public Object deleteById(final int limit, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewest.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNewest.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Runs the two-part delete and resolves to Unit, discarding the affected-row count. With
   * historyItemId x and displayHash h, it removes the row with id manual_query_x and every row
   * whose id fits the suggestion_item pattern and whose display hash is h.
   */
  @Override
  public Object updateTimestamp(final String historyItemId, final String displayHash,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByQuery.acquire();
        int _argIndex = 1;
        if (historyItemId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, historyItemId);
        }
        // The second placeholder is the display hash. Bind order must follow the SQL, where the
        // first ? sits inside the concatenation.
        _argIndex = 2;
        if (displayHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, displayHash);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByQuery.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs the inherited implementation inside a database transaction.
  @Override
  public Object findAll(final ProductDao destinationDao, final SortOrder sortOrder,
      final Integer categoryId,
      Continuation<? super Flow<? extends List<? extends Pair<SearchDisplayEntity, ? extends DestinationDetails>>>> continuation) {
    // Room's withTransaction extension gets the lambda and the caller's continuation. The lambda
    // receives the transaction's own continuation __cont and calls the base class body, whose Flow
    // of display and destination pairs becomes this method's result. The raw Continuation cast is
    // there to fit the generic signature.
    return androidx.room.RoomDatabaseKt.withTransaction(__db, (__cont) -> SearchHistoryDaoImpl.super.findAll(destinationDao, sortOrder, categoryId, __cont), (Continuation) continuation);
  }

  /**
   * Emits every history row joined to its display row, oldest first, and emits a fresh list each
   * time either table changes.
   */
  @Override
  public Flow<List<SearchDisplayEntity>> observeAll() {
    // The explicit column list aliases each column to its own name, which is what the name lookups
    // below search for. INNER JOIN drops history rows whose display hash has no matching
    // search_display row.
    final String _sql = "\n"
            + "            SELECT `search_history_item`.`search_history_item_id` AS `search_history_item_id`, `search_history_item`.`search_history_item_date_in_millis` AS `search_history_item_date_in_millis`, `search_history_item`.`search_history_item_display_hash` AS `search_history_item_display_hash`, `search_history_item`.`search_history_item_destination_hash` AS `search_history_item_destination_hash`, `search_history_item`.`search_history_item_on_click_analytics_event` AS `search_history_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`\n"
            + "            FROM search_history_item\n"
            + "            INNER JOIN search_display\n"
            + "                ON search_history_item_display_hash = search_display_hash\n"
            + "            ORDER BY search_history_item_date_in_millis ASC\n"
            + "        ";
    // Pooled query with zero arguments. The same object is reused for every emission of the flow
    // until finalize hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs each read outside a transaction. The table array tells Room's invalidation
    // tracker which tables trigger a rerun of call.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_history_item",
        "search_display"}, new Callable<List<SearchDisplayEntity>>() {
      @Override
      public List<SearchDisplayEntity> call() throws Exception {
        // A new cursor is opened for each emission and closed in finally, so no rerun leaves a
        // cursor open even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws instead
          // of silently reading the wrong field.
          final int _cursorIndexOfHistoryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_id");
          final int _cursorIndexOfDateInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_date_in_millis");
          final int _cursorIndexOfDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_display_hash");
          final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_destination_hash");
          final int _cursorIndexOfOnClickAnalyticsEventHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_on_click_analytics_event");
          final int _cursorIndexOfDisplayHash_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_hash");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_url");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_template");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_placeholder_type");
          // Sized from the row count so the list never has to grow. Each cursor row yields one
          // entry, in query order.
          final List<SearchDisplayEntity> _result = new ArrayList<SearchDisplayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryItemEntity _tmpSearchHistoryItem;
            // A history item is built only if at least one of its five columns is non-null. If all
            // five are NULL, the pair gets a null history part.
            if (_cursor.isNull(_cursorIndexOfHistoryItemId) && _cursor.isNull(_cursorIndexOfDateInMillis) && _cursor.isNull(_cursorIndexOfDisplayHash) && _cursor.isNull(_cursorIndexOfDestinationHash) && _cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
              _tmpSearchHistoryItem = null;
            } else {
              final String _tmpHistoryItemId;
              if (_cursor.isNull(_cursorIndexOfHistoryItemId)) {
                _tmpHistoryItemId = null;
              } else {
                _tmpHistoryItemId = _cursor.getString(_cursorIndexOfHistoryItemId);
              }
              final long _tmpDateInMillis;
              // Read without a null check because the entity field is a primitive long.
              _tmpDateInMillis = _cursor.getLong(_cursorIndexOfDateInMillis);
              final String _tmpDisplayHash;
              if (_cursor.isNull(_cursorIndexOfDisplayHash)) {
                _tmpDisplayHash = null;
              } else {
                _tmpDisplayHash = _cursor.getString(_cursorIndexOfDisplayHash);
              }
              final String _tmpDestinationHash;
              if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                _tmpDestinationHash = null;
              } else {
                _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
              }
              final String _tmpOnClickAnalyticsEventHash;
              if (_cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
                _tmpOnClickAnalyticsEventHash = null;
              } else {
                _tmpOnClickAnalyticsEventHash = _cursor.getString(_cursorIndexOfOnClickAnalyticsEventHash);
              }
              // Arguments follow the entity constructor order: id, date, display hash, destination
              // hash, analytics event.
              _tmpSearchHistoryItem = new SearchHistoryItemEntity(_tmpHistoryItemId,_tmpDateInMillis,_tmpDisplayHash,_tmpDestinationHash,_tmpOnClickAnalyticsEventHash);
            }
            final app.criteria.model.SearchDisplayEntity _tmpSearchDisplay;
            // The display half of the row has its own all-null check, so a pair can carry a null
            // display part independently of the history part.
            if (_cursor.isNull(_cursorIndexOfDisplayHash_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfDisplayType) && _cursor.isNull(_cursorIndexOfListType)) {
              _tmpSearchDisplay = null;
            } else {
              final String _tmpDisplayHash_1;
              if (_cursor.isNull(_cursorIndexOfDisplayHash_1)) {
                _tmpDisplayHash_1 = null;
              } else {
                _tmpDisplayHash_1 = _cursor.getString(_cursorIndexOfDisplayHash_1);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final SearchSectionTemplate _tmpDisplayType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDisplayType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDisplayType);
              }
              // Stored template text, which may be null, goes through the shared mapper into
              // SearchSectionTemplate, so all four queries decode it the same way.
              _tmpDisplayType = DisplayTypeMappingKt.toDisplayType(_tmp);
              final ImagePlaceholderType _tmpListType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfListType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfListType);
              }
              // The placeholder column text is converted into ImagePlaceholderType the same way.
              _tmpListType = ListTypeMappingKt.toListType(_tmp_1);
              _tmpSearchDisplay = new app.criteria.model.SearchDisplayEntity(_tmpDisplayHash_1,_tmpTitle,_tmpImageUrl,_tmpDisplayType,_tmpListType);
            }
            // Wraps the history item and the display record in the pair type given to observers;
            // either part may be null under the checks above.
            final SearchDisplayEntity _item = new SearchDisplayEntity(_tmpSearchHistoryItem,_tmpSearchDisplay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room when the garbage collector finalizes this callable, so
      // the query stays usable for every emission while the flow is alive.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Oldest first like observeAll, but capped at limit rows. With dates 10 to 50 and limit 3, it
   * emits rows 10, 20 and 30.
   */
  @Override
  public Flow<List<SearchDisplayEntity>> observeByCategory(final int limit) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM search_history_item\n"
            + "            INNER JOIN search_display\n"
            + "                ON search_history_item_display_hash = search_display_hash\n"
            + "            ORDER BY search_history_item_date_in_millis ASC\n"
            + "            LIMIT ?\n"
            + "        ";
    // One-argument pooled query; the argument count must match the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once here, before the flow starts, so every rerun uses the same cap. A
    // limit of 0 yields an empty list; in SQLite a negative limit removes the cap.
    _statement.bindLong(_argIndex, limit);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_history_item",
        "search_display"}, new Callable<List<SearchDisplayEntity>>() {
      @Override
      public List<SearchDisplayEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name-based lookup works with SELECT * because every column name carries its table's
          // prefix, so no name appears in both tables.
          final int _cursorIndexOfHistoryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_id");
          final int _cursorIndexOfDateInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_date_in_millis");
          final int _cursorIndexOfDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_display_hash");
          final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_destination_hash");
          final int _cursorIndexOfOnClickAnalyticsEventHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_on_click_analytics_event");
          final int _cursorIndexOfDisplayHash_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_hash");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_url");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_template");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_placeholder_type");
          final List<SearchDisplayEntity> _result = new ArrayList<SearchDisplayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryItemEntity _tmpSearchHistoryItem;
            // From here on the mapping matches observeAll row for row, including the separate
            // all-null checks for each half.
            if (_cursor.isNull(_cursorIndexOfHistoryItemId) && _cursor.isNull(_cursorIndexOfDateInMillis) && _cursor.isNull(_cursorIndexOfDisplayHash) && _cursor.isNull(_cursorIndexOfDestinationHash) && _cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
              _tmpSearchHistoryItem = null;
            } else {
              final String _tmpHistoryItemId;
              if (_cursor.isNull(_cursorIndexOfHistoryItemId)) {
                _tmpHistoryItemId = null;
              } else {
                _tmpHistoryItemId = _cursor.getString(_cursorIndexOfHistoryItemId);
              }
              final long _tmpDateInMillis;
              _tmpDateInMillis = _cursor.getLong(_cursorIndexOfDateInMillis);
              final String _tmpDisplayHash;
              if (_cursor.isNull(_cursorIndexOfDisplayHash)) {
                _tmpDisplayHash = null;
              } else {
                _tmpDisplayHash = _cursor.getString(_cursorIndexOfDisplayHash);
              }
              final String _tmpDestinationHash;
              if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                _tmpDestinationHash = null;
              } else {
                _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
              }
              final String _tmpOnClickAnalyticsEventHash;
              if (_cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
                _tmpOnClickAnalyticsEventHash = null;
              } else {
                _tmpOnClickAnalyticsEventHash = _cursor.getString(_cursorIndexOfOnClickAnalyticsEventHash);
              }
              _tmpSearchHistoryItem = new SearchHistoryItemEntity(_tmpHistoryItemId,_tmpDateInMillis,_tmpDisplayHash,_tmpDestinationHash,_tmpOnClickAnalyticsEventHash);
            }
            final app.criteria.model.SearchDisplayEntity _tmpSearchDisplay;
            if (_cursor.isNull(_cursorIndexOfDisplayHash_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfDisplayType) && _cursor.isNull(_cursorIndexOfListType)) {
              _tmpSearchDisplay = null;
            } else {
              final String _tmpDisplayHash_1;
              if (_cursor.isNull(_cursorIndexOfDisplayHash_1)) {
                _tmpDisplayHash_1 = null;
              } else {
                _tmpDisplayHash_1 = _cursor.getString(_cursorIndexOfDisplayHash_1);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final SearchSectionTemplate _tmpDisplayType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDisplayType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDisplayType);
              }
              _tmpDisplayType = DisplayTypeMappingKt.toDisplayType(_tmp);
              final ImagePlaceholderType _tmpListType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfListType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfListType);
              }
              _tmpListType = ListTypeMappingKt.toListType(_tmp_1);
              _tmpSearchDisplay = new app.criteria.model.SearchDisplayEntity(_tmpDisplayHash_1,_tmpTitle,_tmpImageUrl,_tmpDisplayType,_tmpListType);
            }
            final SearchDisplayEntity _item = new SearchDisplayEntity(_tmpSearchHistoryItem,_tmpSearchDisplay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases this flow's pooled query, including its bound limit, when the callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same join as observeAll, but newest first and with no cap.
   */
  @Override
  public Flow<List<SearchDisplayEntity>> observeRecent() {
    // Only the ORDER BY direction differs from observeAll: rows dated 10, 30 and 20 are emitted as
    // 30, 20, 10.
    final String _sql = "\n"
            + "            SELECT `search_history_item`.`search_history_item_id` AS `search_history_item_id`, `search_history_item`.`search_history_item_date_in_millis` AS `search_history_item_date_in_millis`, `search_history_item`.`search_history_item_display_hash` AS `search_history_item_display_hash`, `search_history_item`.`search_history_item_destination_hash` AS `search_history_item_destination_hash`, `search_history_item`.`search_history_item_on_click_analytics_event` AS `search_history_item_on_click_analytics_event`, `search_display`.`search_display_hash` AS `search_display_hash`, `search_display`.`search_display_title` AS `search_display_title`, `search_display`.`search_display_image_url` AS `search_display_image_url`, `search_display`.`search_display_template` AS `search_display_template`, `search_display`.`search_display_image_placeholder_type` AS `search_display_image_placeholder_type`\n"
            + "            FROM search_history_item\n"
            + "            INNER JOIN search_display\n"
            + "                ON search_history_item_display_hash = search_display_hash\n"
            + "            ORDER BY search_history_item_date_in_millis DESC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_history_item",
        "search_display"}, new Callable<List<SearchDisplayEntity>>() {
      @Override
      public List<SearchDisplayEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistoryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_id");
          final int _cursorIndexOfDateInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_date_in_millis");
          final int _cursorIndexOfDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_display_hash");
          final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_destination_hash");
          final int _cursorIndexOfOnClickAnalyticsEventHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_on_click_analytics_event");
          final int _cursorIndexOfDisplayHash_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_hash");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_url");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_template");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_placeholder_type");
          // Rows are appended in cursor order, so the DESC sort alone decides list order.
          final List<SearchDisplayEntity> _result = new ArrayList<SearchDisplayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryItemEntity _tmpSearchHistoryItem;
            if (_cursor.isNull(_cursorIndexOfHistoryItemId) && _cursor.isNull(_cursorIndexOfDateInMillis) && _cursor.isNull(_cursorIndexOfDisplayHash) && _cursor.isNull(_cursorIndexOfDestinationHash) && _cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
              _tmpSearchHistoryItem = null;
            } else {
              final String _tmpHistoryItemId;
              if (_cursor.isNull(_cursorIndexOfHistoryItemId)) {
                _tmpHistoryItemId = null;
              } else {
                _tmpHistoryItemId = _cursor.getString(_cursorIndexOfHistoryItemId);
              }
              final long _tmpDateInMillis;
              _tmpDateInMillis = _cursor.getLong(_cursorIndexOfDateInMillis);
              final String _tmpDisplayHash;
              if (_cursor.isNull(_cursorIndexOfDisplayHash)) {
                _tmpDisplayHash = null;
              } else {
                _tmpDisplayHash = _cursor.getString(_cursorIndexOfDisplayHash);
              }
              final String _tmpDestinationHash;
              if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                _tmpDestinationHash = null;
              } else {
                _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
              }
              final String _tmpOnClickAnalyticsEventHash;
              if (_cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
                _tmpOnClickAnalyticsEventHash = null;
              } else {
                _tmpOnClickAnalyticsEventHash = _cursor.getString(_cursorIndexOfOnClickAnalyticsEventHash);
              }
              _tmpSearchHistoryItem = new SearchHistoryItemEntity(_tmpHistoryItemId,_tmpDateInMillis,_tmpDisplayHash,_tmpDestinationHash,_tmpOnClickAnalyticsEventHash);
            }
            final app.criteria.model.SearchDisplayEntity _tmpSearchDisplay;
            if (_cursor.isNull(_cursorIndexOfDisplayHash_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfDisplayType) && _cursor.isNull(_cursorIndexOfListType)) {
              _tmpSearchDisplay = null;
            } else {
              final String _tmpDisplayHash_1;
              if (_cursor.isNull(_cursorIndexOfDisplayHash_1)) {
                _tmpDisplayHash_1 = null;
              } else {
                _tmpDisplayHash_1 = _cursor.getString(_cursorIndexOfDisplayHash_1);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final SearchSectionTemplate _tmpDisplayType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDisplayType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDisplayType);
              }
              _tmpDisplayType = DisplayTypeMappingKt.toDisplayType(_tmp);
              final ImagePlaceholderType _tmpListType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfListType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfListType);
              }
              _tmpListType = ListTypeMappingKt.toListType(_tmp_1);
              _tmpSearchDisplay = new app.criteria.model.SearchDisplayEntity(_tmpDisplayHash_1,_tmpTitle,_tmpImageUrl,_tmpDisplayType,_tmpListType);
            }
            final SearchDisplayEntity _item = new SearchDisplayEntity(_tmpSearchHistoryItem,_tmpSearchDisplay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Newest-first join capped at limit rows. With dates 10 to 50 and limit 2, it emits 50 then 40.
   */
  @Override
  public Flow<List<SearchDisplayEntity>> observeRecentByCategory(final int limit) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM search_history_item\n"
            + "            INNER JOIN search_display\n"
            + "                ON search_history_item_display_hash = search_display_hash\n"
            + "            ORDER BY search_history_item_date_in_millis DESC\n"
            + "            LIMIT ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once for each call, so a different cap needs another call and a new flow.
    _statement.bindLong(_argIndex, limit);
    // Reruns on any change to either table. After an insert with the latest date, that row leads
    // the next emission, provided it has a matching display row.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_history_item",
        "search_display"}, new Callable<List<SearchDisplayEntity>>() {
      @Override
      public List<SearchDisplayEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistoryItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_id");
          final int _cursorIndexOfDateInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_date_in_millis");
          final int _cursorIndexOfDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_display_hash");
          final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_destination_hash");
          final int _cursorIndexOfOnClickAnalyticsEventHash = CursorUtil.getColumnIndexOrThrow(_cursor, "search_history_item_on_click_analytics_event");
          final int _cursorIndexOfDisplayHash_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_hash");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_url");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_template");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "search_display_image_placeholder_type");
          final List<SearchDisplayEntity> _result = new ArrayList<SearchDisplayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchHistoryItemEntity _tmpSearchHistoryItem;
            if (_cursor.isNull(_cursorIndexOfHistoryItemId) && _cursor.isNull(_cursorIndexOfDateInMillis) && _cursor.isNull(_cursorIndexOfDisplayHash) && _cursor.isNull(_cursorIndexOfDestinationHash) && _cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
              _tmpSearchHistoryItem = null;
            } else {
              final String _tmpHistoryItemId;
              if (_cursor.isNull(_cursorIndexOfHistoryItemId)) {
                _tmpHistoryItemId = null;
              } else {
                _tmpHistoryItemId = _cursor.getString(_cursorIndexOfHistoryItemId);
              }
              final long _tmpDateInMillis;
              _tmpDateInMillis = _cursor.getLong(_cursorIndexOfDateInMillis);
              final String _tmpDisplayHash;
              if (_cursor.isNull(_cursorIndexOfDisplayHash)) {
                _tmpDisplayHash = null;
              } else {
                _tmpDisplayHash = _cursor.getString(_cursorIndexOfDisplayHash);
              }
              final String _tmpDestinationHash;
              if (_cursor.isNull(_cursorIndexOfDestinationHash)) {
                _tmpDestinationHash = null;
              } else {
                _tmpDestinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
              }
              final String _tmpOnClickAnalyticsEventHash;
              if (_cursor.isNull(_cursorIndexOfOnClickAnalyticsEventHash)) {
                _tmpOnClickAnalyticsEventHash = null;
              } else {
                _tmpOnClickAnalyticsEventHash = _cursor.getString(_cursorIndexOfOnClickAnalyticsEventHash);
              }
              _tmpSearchHistoryItem = new SearchHistoryItemEntity(_tmpHistoryItemId,_tmpDateInMillis,_tmpDisplayHash,_tmpDestinationHash,_tmpOnClickAnalyticsEventHash);
            }
            final app.criteria.model.SearchDisplayEntity _tmpSearchDisplay;
            if (_cursor.isNull(_cursorIndexOfDisplayHash_1) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfDisplayType) && _cursor.isNull(_cursorIndexOfListType)) {
              _tmpSearchDisplay = null;
            } else {
              final String _tmpDisplayHash_1;
              if (_cursor.isNull(_cursorIndexOfDisplayHash_1)) {
                _tmpDisplayHash_1 = null;
              } else {
                _tmpDisplayHash_1 = _cursor.getString(_cursorIndexOfDisplayHash_1);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final SearchSectionTemplate _tmpDisplayType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDisplayType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDisplayType);
              }
              _tmpDisplayType = DisplayTypeMappingKt.toDisplayType(_tmp);
              final ImagePlaceholderType _tmpListType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfListType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfListType);
              }
              _tmpListType = ListTypeMappingKt.toListType(_tmp_1);
              _tmpSearchDisplay = new app.criteria.model.SearchDisplayEntity(_tmpDisplayHash_1,_tmpTitle,_tmpImageUrl,_tmpDisplayType,_tmpListType);
            }
            final SearchDisplayEntity _item = new SearchDisplayEntity(_tmpSearchHistoryItem,_tmpSearchDisplay);
            _result.add(_item);
          }
          // An empty table or a limit of 0 reaches here with an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands this flow's pooled query back to Room once the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
