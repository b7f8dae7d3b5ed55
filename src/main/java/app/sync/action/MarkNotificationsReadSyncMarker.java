package app.sync.action;

/**
 * Options of MarkNotificationsReadSync; its callers pass none (null) and it reads nothing from them.
 */
public class MarkNotificationsReadSyncMarker {
}
