/*
 * Contract for comment metadata storage: total and flag-filtered row counts, deletion by comment
 * id, and batch insertion.
 */
package app.database.dao;

import java.util.Collection;

import app.criteria.model.CommentMetadata;

public interface CommentDao2 {
    int count();

    int countFiltered(boolean showUnparsed, boolean showHateSpeech, boolean showDeletions, boolean showTouched);

    void deleteById(long commentId);

    void insertAll(Collection<CommentMetadata> subscribedUsers);
}
