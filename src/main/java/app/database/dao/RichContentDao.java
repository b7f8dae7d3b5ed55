/*
 * Stores ContentItem objects in the rich_content table and deletes them by object id. Inserts go
 * through an upsert adapter for a whole collection. Deletes use a shared compiled statement bound
 * to one id. Both run in their own transaction and refuse the main thread and suspending
 * transactions.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.criteria.model.ContentItem;

public final class RichContentDao implements ConversationGapDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ContentItem> insertAdapter;

  public final SharedSQLiteStatement deleteByObjectIdStatement;

  public RichContentDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ContentItem>(database) {
      @Override
      public String createQuery() {
        // Object id and object type are primitives and are always bound; content and tags info
        // become NULL when absent.
        return "INSERT OR REPLACE INTO `rich_content` (`rich_content_object_id`,`rich_content_content`,`rich_content_object_type`,`rich_content_tags_info`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentItem value) {
        stmt.bindLong(1, value.objectId);
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        stmt.bindLong(3, value.objectType);
        if (value.tagsInfo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tagsInfo);
        }
      }
    };
    this.deleteByObjectIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The delete is limited to object type 5. Given rows (id 7, type 5) and (id 7, type 2),
        // deleting id 7 removes only the first.
        final String query = "DELETE FROM rich_content WHERE rich_content_object_id = ? AND rich_content_object_type = 5";
        return query;
      }
    };
  }

  @Override
  public void insertConversationGaps(Collection<ContentItem> models) {
    this.database.assertNotSuspendingTransaction();
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(models);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteConversationGaps(long objectId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByObjectIdStatement.acquire();
    // Bound before the transaction starts; the release in finally returns the statement for reuse
    // even if the delete throws.
    _stmt.bindLong(1, objectId);
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // release the shared statement for reuse
      this.deleteByObjectIdStatement.release(_stmt);
    }
  }
}
