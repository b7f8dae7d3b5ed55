/*
 * Declares one bulk insert for smiley rows, held as EditorNote objects.
 */
package app.database.dao;

import app.criteria.model.EditorNote;
import java.util.Collection;

public interface SmileyDao {
    void insertAll(Collection<EditorNote> smileys);
}
