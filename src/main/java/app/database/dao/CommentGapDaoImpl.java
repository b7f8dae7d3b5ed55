/*
 * Keeps the comment_gaps table current through Room with a replacing bulk insert and several
 * deletes: by comment, by thread, by a posted-value range within one thread and list, by lists of
 * ids, or for gaps whose thread has no row in threads. Fixed-shape deletes reuse Room's shared
 * compiled statements, while list deletes compile SQL sized to each list. Every write runs in its
 * own transaction and is marked successful only after the statement finishes, so an exception
 * leaves endTransaction to roll it back.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.CommentGapEntity;
import app.helpers.CommonHelpers;
import java.util.Collection;
import java.util.List;

public final class CommentGapDaoImpl implements CommentGapDao {
   private final RoomDatabase database;

   private final EntityInsertionAdapter<CommentGapEntity> insertAdapter;

   private final SharedSQLiteStatement deleteByCommentIdStatement;

   private final SharedSQLiteStatement deleteByThreadIdStatement;

   private final SharedSQLiteStatement deleteByRangeStatement;

   private final SharedSQLiteStatement deleteOrphansStatement;

   public CommentGapDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<CommentGapEntity>(database) {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE makes a row that conflicts on a unique key replace the stored one
            // instead of failing; bind fills the four placeholders by position.
            return "INSERT OR REPLACE INTO `comment_gaps` (`comment_gaps_comment_id`,`comment_gaps_list_id`,`comment_gaps_thread_id`,`comment_gaps_posted`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, CommentGapEntity value) {
            statement.bindLong(1, value.commentId);
            if (value.listId == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.listId);
            }
            statement.bindLong(3, value.threadId);
            statement.bindLong(4, value.posted);
         }
      };
      this.deleteByCommentIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM comment_gaps WHERE comment_gaps_comment_id = ?";
         }
      };
      this.deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ?";
         }
      };
      this.deleteByRangeStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Inside the parentheses AND binds tighter than OR, giving (posted between the bounds,
            // inclusive) OR comment id match, still limited to the thread and list; e.g. thread 7,
            // list 'a', bounds 100 and 200, comment 55 removes that list's gaps posted 100 to 200
            // plus comment 55's gap even if it was posted at 300.
            return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ? AND comment_gaps_list_id = ?  AND (comment_gaps_posted >= ? AND comment_gaps_posted <= ? OR comment_gaps_comment_id = ?)";
         }
      };
      this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Matches every gap whose thread id has no row in threads, whatever list it belongs
            // to.
            return "DELETE FROM comment_gaps WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = comment_gaps_thread_id)";
         }
      };
   }

   @Override
   public void insertAll(Collection<CommentGapEntity> keywords) {
      // Room guard that throws when this blocking call is made from a coroutine context inherited
      // from a suspending transaction on another thread; the same check opens the other
      // fixed-statement methods.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         // The whole collection goes in one transaction, so a failure on any element skips
         // setTransactionSuccessful and endTransaction discards every row of the batch.
         this.insertAdapter.insert(keywords);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public int deleteOrphans() {
      this.database.assertNotSuspendingTransaction();
      // acquire hands out Room's shared compiled statement; the finally block releases it after
      // endTransaction so it returns for reuse even when execution throws.
      SupportSQLiteStatement stmt = this.deleteOrphansStatement.acquire();
      this.database.beginTransaction();
      try {
         // executeUpdateDelete reports the number of rows removed, which becomes the result; it is
         // 0 when every gap still has its thread.
         int _result = stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         return _result;
      } finally {
         this.database.endTransaction();
         this.deleteOrphansStatement.release(stmt);
      }
   }

   @Override
   public void deleteByThreadId(long threadId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteByThreadIdStatement.acquire();
      stmt.bindLong(1, threadId);
      this.database.beginTransaction();
      try {
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByThreadIdStatement.release(stmt);
      }
   }

   @Override
   public void deleteRange(long threadId, String listId, long offset, long lastPosted,
                           long commentId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteByRangeStatement.acquire();
      stmt.bindLong(1, threadId);
      // A null listId binds NULL, and since NULL never equals anything in SQL the statement then
      // deletes nothing.
      if (listId == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, listId);
      }
      // offset is the inclusive lower bound and lastPosted the inclusive upper bound on
      // comment_gaps_posted; if offset exceeds lastPosted only the commentId clause can match.
      stmt.bindLong(3, offset);
      stmt.bindLong(4, lastPosted);
      stmt.bindLong(5, commentId);
      this.database.beginTransaction();
      try {
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByRangeStatement.release(stmt);
      }
   }

   @Override
   public void deleteByThreadIds(List<Long> threadIds) {
      // The helpers build the IN list text, and the loop below binds one value per element from
      // index 1 in iteration order, so the SQL must hold exactly threadIds.size() placeholders; it
      // is compiled on each call because that count varies.
      StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(this.database,"DELETE FROM comment_gaps WHERE comment_gaps_thread_id IN (");
      String _sql = CommonHelpers.appendListSize(threadIds, _stringBuilder, ")");
      SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      int _argIndex = 1;
      for (Long _item : threadIds) {
         // A null element binds NULL, which matches no thread id under IN.
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }
         _argIndex ++;
      }
      this.database.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }

   @Override
   public void deleteByCommentId(long commentId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = this.deleteByCommentIdStatement.acquire();
      stmt.bindLong(1, commentId);
      this.database.beginTransaction();
      try {
         stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteByCommentIdStatement.release(stmt);
      }
   }

   @Override
   public void deleteByCommentIds(List<Long> commentIds) {
      // Same pattern as deleteByThreadIds, keyed on comment id: one placeholder and one bound
      // value per list element, compiled per call.
      StringBuilder _stringBuilder = CommonHelpers.callAndStartBuilder(this.database,"DELETE FROM comment_gaps WHERE comment_gaps_comment_id IN (");
      String _sql = CommonHelpers.appendListSize(commentIds, _stringBuilder, ")");
      SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      int _argIndex = 1;
      for (Long _item : commentIds) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }
         _argIndex ++;
      }
      this.database.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }
}
