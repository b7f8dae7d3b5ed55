package app.sync.action;

/**
 * Options of BadgeSync; its callers pass none (null) and it reads nothing from them.
 */
public class BadgeSyncMarker {
}
