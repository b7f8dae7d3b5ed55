/*
 * Inserts smiley rows, mapped from EditorNote objects, into the smileys table through Room in one
 * transaction per batch, replacing any row that conflicts on a unique key.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.criteria.model.EditorNote;
import java.util.Collection;

public final class SmileyDaoImpl implements SmileyDao {
   private final RoomDatabase database;

   private final EntityInsertionAdapter<EditorNote> insertAdapter;

   public SmileyDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter<EditorNote>(database) {
         @Override
         public String createQuery() {
            // Seven placeholders are bound by position in bind; because the file column and
            // resources identifier are written the same on every insert, a replaced row loses any
            // earlier values there.
            return "INSERT OR REPLACE INTO `smileys` (`smileys_available_in_editor`,`smileys_file`,`smileys_last_updated_at`,`smileys_name`,`smileys_order`,`smileys_resources_identifier`,`smileys_text`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, EditorNote value) {
            statement.bindLong(1, value.availableInEditor);
            // the file is never stored
            statement.bindNull(2);
            statement.bindLong(3, value.lastUpdatedAt);
            // A null name or text becomes SQL NULL; the remaining fields are numeric and bound
            // directly.
            if (value.name == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.name);
            }
            statement.bindLong(5, value.order);
            // the resources identifier is always stored as 0
            statement.bindLong(6, 0);
            if (value.text == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.text);
            }
         }
      };
   }

   @Override
   public void insertAll(Collection<EditorNote> smileys) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();
      try {
         // All rows share one transaction, so one failing row rolls back the whole collection and
         // none of it is stored.
         this.insertAdapter.insert(smileys);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }
   }
}
