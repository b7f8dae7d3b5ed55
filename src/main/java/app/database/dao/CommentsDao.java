package app.database.dao;

import app.criteria.model.CommentEntity;

import java.util.Collection;
import java.util.List;

/**
 * In CommentsDaoImpl, deleteById and deleteByCommentId run the same DELETE on comments_id, and
 * getById returns null when no row matches. The booleans of updateEditableAndLiked are positional,
 * in the order editable, canLike, liked.
 */
public interface CommentsDao {
    /**
     * Upserts comments.
     *
     * @param comments the comments to insert.
     */
    void insertAll(Collection<CommentEntity> comments);

    /**
     * Deletes orphaned comments.
     */
    int deleteOrphaned();

    /**
     * Deletes a comment by its id.
     *
     * @param commentId the comment id.
     */
    void deleteById(long commentId);

    /**
     * Updates the action flags of all comments.
     *
     * @param canLike  can comment be liked
     * @param editable is comment editable
     * @param liked    is comment liked
     */
    int updateEditableAndLiked(boolean editable, boolean canLike, boolean liked);

    /**
     * Deletes comments by thread ids.
     *
     * @param threadIds the thread ids.
     */
    void deleteByThreadIds(List<Long> threadIds);

    /**
     * Deletes a comment by its comment id.
     *
     * @param commentId the comment id.
     */
    void deleteByCommentId(long commentId);

    /**
     * Deletes by ids.
     *
     * @param ids the ids of comments.
     */
    void deleteByIds(List<Long> ids);

    /**
     * Deletes comments by status.
     *
     * @param status the status.
     */
    int deleteByStatus(String status);

    /**
     * Gets a comment by id.
     *
     * @param commentId the comment id.
     */
    CommentEntity getById(long commentId);
}
