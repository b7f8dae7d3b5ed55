package app.sync.action;

/**
 * Options of KeywordUnsubscribeSync; its callers pass none (null) and it reads nothing from them.
 */
public class KeywordUnsubscribeSyncMarker {
}
