package app.sync.action;

/**
 * Options of ActivityMarkReadSync; its callers pass none (null) and it reads nothing from them.
 */
public class ActivityMarkReadSyncMarker {
}
