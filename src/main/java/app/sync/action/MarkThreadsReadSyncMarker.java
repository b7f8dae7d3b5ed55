package app.sync.action;

/**
 * Options of MarkThreadsReadSync; its callers pass none (null) and it reads nothing from them.
 */
public class MarkThreadsReadSyncMarker {
}
