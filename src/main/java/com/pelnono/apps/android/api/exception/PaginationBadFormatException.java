package com.pelnono.apps.android.api.exception;

/**
 * A pagination cursor of the server that is not "time|id"; it is only logged.
 */
public class PaginationBadFormatException extends Exception {

    public PaginationBadFormatException(String cursor) {
        super(cursor);
    }
}
