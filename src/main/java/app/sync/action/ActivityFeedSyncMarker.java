package app.sync.action;

/**
 * Options of ActivityFeedSync; its callers pass none (null) and it reads nothing from them.
 */
public class ActivityFeedSyncMarker {
}
