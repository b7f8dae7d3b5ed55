package com.pelnono.apps.android.api.exception;

/**
 * Reported when a link or image address in rich content cannot be url-encoded.
 */
public class UrlEncodingRichContentParseException extends RichContentParseException {

    public UrlEncodingRichContentParseException(Throwable cause, int contentType, long contentId, long parentId, String url) {
        super(new Exception("url=" + url, cause), contentType, contentId, parentId);
    }
}
