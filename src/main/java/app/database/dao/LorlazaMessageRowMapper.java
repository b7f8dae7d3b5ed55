/*
 * Defines a paging data source built on LimitOffsetDataSource for LorlazaMessageEntity. The parent
 * runs the query one page at a time with a limit and offset and passes each page's cursor to
 * convertRows, which reads four message columns from every row and builds one entity per row in
 * cursor order.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.criteria.model.LorlazaMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts each page of query rows into LorlazaMessageEntity objects. Columns are looked up by
 * name, so a result without one of them throws.
 */
public class LorlazaMessageRowMapper extends LimitOffsetDataSource<LorlazaMessageEntity> {
  public LorlazaMessageRowMapper(androidx.paging.DataSource.Factory<Integer, LorlazaMessageEntity> owner,
      RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean inTransaction, boolean useCompanionQuery,
      String... tables) {
    super(db, sqLiteQuery, inTransaction, useCompanionQuery, tables);
  }

  @Override
  public List<LorlazaMessageEntity> convertRows(Cursor cursor) {
    // Indexes are resolved once per page, before the loop.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_id");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_content");
    final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_sort_value");
    final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_display_date");
    // Presized to the page's row count so the list does not grow while filling.
    final List<LorlazaMessageEntity> _result = new ArrayList<LorlazaMessageEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      final LorlazaMessageEntity _item;
      final String _tmpId;
      // Text columns are checked for NULL so a missing id or content reaches the entity as null.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
      final String _tmpContent;
      if (cursor.isNull(_cursorIndexOfContent)) {
        _tmpContent = null;
      } else {
        _tmpContent = cursor.getString(_cursorIndexOfContent);
      }
      final long _tmpSortValue;
      // Sort value and display date are read as plain longs with no NULL check.
      _tmpSortValue = cursor.getLong(_cursorIndexOfSortValue);
      final long _tmpDisplayDate;
      _tmpDisplayDate = cursor.getLong(_cursorIndexOfDisplayDate);
      // Constructor arguments go in the order id, content, sort value, display date.
      _item = new LorlazaMessageEntity(_tmpId,_tmpContent,_tmpSortValue,_tmpDisplayDate);
      _result.add(_item);
    }
    return _result;
  }
}
