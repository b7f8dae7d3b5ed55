package app.network.headers;

/**
 * Told about the unseen counters that an UnseenCountsHandler reads; the handlers that the syncs
 * build pass none and store the counters in the preferences database instead.
 */
public interface UnseenCountsListener {
}
