/*
 * Implements SingleLookupDao over the price_comparison_title table: one blocking call purges
 * titles that no banner references, and one coroutine lookup loads a title by its hash. The purge
 * reuses a SharedSQLiteStatement inside a transaction; the lookup binds the hash into a pooled
 * RoomSQLiteQuery and hands a Callable to CoroutinesRoom.execute, which runs it and delivers the
 * result through the continuation. Each nullable column is read with its own NULL check, and the
 * stored display type is turned back into a TitleStyle by matching values.
 */
package app.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.comparison.TitleStyle;
import app.criteria.model.PriceComparisonTitleEntity;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PriceComparisonTitleDaoImpl implements SingleLookupDao {
  public final RoomDatabase __db;

  /**
   * Reusable compiled delete for unreferenced titles; acquired and released around each call of
   * countOrphans.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphanTitles;

  public PriceComparisonTitleDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteOrphanTitles = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // NOT EXISTS keeps a title while any banner row carries its hash. Example: titles with
        // hashes a and b and one banner pointing at a delete only b. The leading newline and
        // indentation are whitespace SQLite ignores.
        final String _query = "\n"
                + "            DELETE FROM price_comparison_title\n"
                + "            WHERE NOT EXISTS (\n"
                + "                SELECT 1\n"
                + "                FROM banners\n"
                + "                WHERE banners_price_comparison_title_hash = price_comparison_title_hash)\n"
                + "        ";
        return _query;
      }
    };
  }

  // Deletes titles no banner refers to and returns the number of removed rows.
  @Override
  public int countOrphans() {
    // Blocking call: fails fast if made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphanTitles.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows becomes the return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; release then returns the
      // shared statement for reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteOrphanTitles.release(_stmt);
    }
  }

  @Override
  public Object findByHash(final String hash,
      final Continuation<? super PriceComparisonTitleEntity> continuation) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM price_comparison_title\n"
            + "            WHERE price_comparison_title_hash = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The hash is bound before the Callable is built, so the query carries it whenever the
    // coroutine runs the block.
    _statement.bindString(_argIndex, hash);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // CoroutinesRoom.execute runs the Callable on Room's query executor and resumes the
    // continuation with its result; false means no transaction wraps the read, and the returned
    // Object follows the Kotlin suspending-call convention.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PriceComparisonTitleEntity>() {
      @Override
      public PriceComparisonTitleEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column is resolved by name up front, so a missing column throws before any row
          // is read.
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_hash");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_display_type");
          final int _cursorIndexOfLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_line_1");
          final int _cursorIndexOfLine1BoldStart = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_line_1_bold_start");
          final int _cursorIndexOfLine1BoldLength = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_line_1_bold_length");
          final int _cursorIndexOfLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_line_2");
          final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "price_comparison_title_image_uri");
          final PriceComparisonTitleEntity _result;
          // Only the first row is used; no row yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final String _tmpDisplayType;
            if (_cursor.isNull(_cursorIndexOfDisplayType)) {
              _tmpDisplayType = null;
            } else {
              _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
            }
            // Resolve the stored display type to the style with the same value.
            TitleStyle _tmpTitleStyle = null;
            for (TitleStyle style : TitleStyle.values()) {
              if (Objects.equals(_tmpDisplayType, style.getValue())) {
                _tmpTitleStyle = style;
                break;
              }
            }
            // A stored display type that matches no style's value throws NoSuchElementException,
            // failing the whole lookup instead of returning null; Objects.equals lets a null
            // display type match only a style whose value is null.
            if (_tmpTitleStyle == null) {
              throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            final String _tmpLine1;
            if (_cursor.isNull(_cursorIndexOfLine1)) {
              _tmpLine1 = null;
            } else {
              _tmpLine1 = _cursor.getString(_cursorIndexOfLine1);
            }
            // Bold start and length stay nullable Integers, so NULL columns reach the entity as
            // null rather than 0.
            final Integer _tmpLine1BoldStart;
            if (_cursor.isNull(_cursorIndexOfLine1BoldStart)) {
              _tmpLine1BoldStart = null;
            } else {
              _tmpLine1BoldStart = _cursor.getInt(_cursorIndexOfLine1BoldStart);
            }
            final Integer _tmpLine1BoldLength;
            if (_cursor.isNull(_cursorIndexOfLine1BoldLength)) {
              _tmpLine1BoldLength = null;
            } else {
              _tmpLine1BoldLength = _cursor.getInt(_cursorIndexOfLine1BoldLength);
            }
            final String _tmpLine2;
            if (_cursor.isNull(_cursorIndexOfLine2)) {
              _tmpLine2 = null;
            } else {
              _tmpLine2 = _cursor.getString(_cursorIndexOfLine2);
            }
            final String _tmpImageUri;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmpImageUri = null;
            } else {
              _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
            }
            _result = new PriceComparisonTitleEntity(_tmpHash,_tmpTitleStyle,_tmpLine1,_tmpLine1BoldStart,_tmpLine1BoldLength,_tmpLine2,_tmpImageUri);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are released when the Callable finishes, not when findByHash
          // returns.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
