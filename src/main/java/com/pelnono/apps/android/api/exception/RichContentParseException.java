package com.pelnono.apps.android.api.exception;

/**
 * Reported when rich content markup cannot be read: the content type, the content id and its
 * parent id (for a comment, the thread) name the content that failed.
 */
public class RichContentParseException extends Exception {

    public RichContentParseException(String message, int contentType, long contentId, long parentId) {
        super(message + " content_type=" + contentType + " content_id=" + contentId + " parent_id=" + parentId);
    }

    public RichContentParseException(Throwable cause, int contentType, long contentId, long parentId) {
        super("content_type=" + contentType + " content_id=" + contentId + " parent_id=" + parentId, cause);
    }
}
