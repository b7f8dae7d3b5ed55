package app.database.dao;

import java.util.Collection;

import app.criteria.model.ContentItem;

public final class RichContentDao implements ConversationGapDao {
  public final s.a0.o database;

  public final s.a0.k<ContentItem> insertAdapter;

  public final s.a0.y_2 deleteByObjectIdStatement;

  public RichContentDao(s.a0.o database) {
    this.database = database;
    this.insertAdapter = new s.a0.k<ContentItem>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE; the placeholder order must match the bind indexes in d().
        return "INSERT OR REPLACE INTO `rich_content` (`rich_content_object_id`,`rich_content_content`,`rich_content_object_type`,`rich_content_tags_info`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(s.c0.a.g stmt, ContentItem value) {
        stmt.k(1, value.objectId);
        if (value.content == null) {
          stmt.o(2);
        } else {
          stmt.d(2, value.content);
        }
        // objectType is bound with no null check, unlike content and tagsInfo.
        stmt.k(3, value.objectType);
        if (value.tagsInfo == null) {
          stmt.o(4);
        } else {
          stmt.d(4, value.tagsInfo);
        }
      }
    };
    this.deleteByObjectIdStatement = new s.a0.y_2(database) {
      @Override
      public String b() {
        // Only rows whose object type equals 5 are removed. Rows with the same object id and any
        // other type stay.
        final String query = "DELETE FROM rich_content WHERE rich_content_object_id = ? AND rich_content_object_type = 5";
        return query;
      }
    };
  }

  @Override
  public void insertConversationGaps(Collection<ContentItem> models) {
    this.database.b();
    this.database.a();
    this.database.k();
    try {
      this.insertAdapter.e(models);
      this.database.p();
    } finally {
      this.database.l();
    }
  }

  @Override
  public void deleteConversationGaps(long objectId) {
    this.database.b();
    final s.c0.a.g _stmt = this.deleteByObjectIdStatement.a();
    _stmt.k(1, objectId);
    this.database.a();
    this.database.k();
    try {
      _stmt.Q();
      this.database.p();
    } finally {
      // l() runs before the reset, whether Q() succeeded or threw.
      this.database.l();
      // release the shared statement for reuse
      if (_stmt == this.deleteByObjectIdStatement.c) {
        this.deleteByObjectIdStatement.a_4.set(false);
      }
    }
  }
}
