package app.core.apps.android.util.tracking;

import app.feed.model.JsonContext;

/**
 * A screen that describes itself for the tracking of its screen views.
 */
public interface ScreenEventProvider {
    JsonContext buildScreenEvent();
}
