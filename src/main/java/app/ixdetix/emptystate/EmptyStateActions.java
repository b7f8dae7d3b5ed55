package app.ixdetix.emptystate;

import app.feed.model.JsonContext;

/**
 * A screen that tells where an event, an error or a login comes from: it builds its own tracking
 * context (its screen name and whatever it shows, such as a thread id), and the context handed on
 * is built from it afresh each time.
 */
public interface EmptyStateActions {

    /** A new builder holding this screen's tracking parameters; callers may add their own. */
    JsonContext.Builder getTrackingParams();

    /** This screen's tracking context. */
    default JsonContext getOcularContext() {
        return getTrackingParams().build();
    }
}
