package app.ixdetix.ocular;

import app.feed.model.JsonContext;
import app.ixdetix.emptystate.EmptyStateActions;

/**
 * A profile screen that tells where its events and errors come from, under the names the profile
 * screens give them: its analytics parameters and the page event built from them. They are the
 * same tracking context that every other screen gives as {@link EmptyStateActions}.
 */
public interface OcularContextProvider extends EmptyStateActions {

    /** A new builder holding this screen's analytics parameters; callers may add their own. */
    JsonContext.Builder getAnalyticsParams();

    @Override
    default JsonContext.Builder getTrackingParams() {
        return getAnalyticsParams();
    }

    /** This screen's tracking context. */
    default JsonContext getPageEvent() {
        return getAnalyticsParams().build();
    }
}
