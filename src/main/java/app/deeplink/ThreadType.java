/*
 * Maps numeric thread type ids to constants: fromId returns DEAL, VOUCHER, DISCUSSION or FEEDBACK
 * for ids 1 to 4, and UNKNOWN for anything else, including 0.
 */
package app.deeplink;

/**
 * Thread types
 */
public enum ThreadType {
	DEAL(1L),
	VOUCHER(2L),
	DISCUSSION(3L),
	FEEDBACK(4L),
	UNKNOWN(0L);

	/**
	 * Thread type id
	 */
	public final long id;

	ThreadType(final long id) {
		this.id = id;
	}

	public static ThreadType fromId(final long id) {
		if (id == 1L) {
			return DEAL;
		}
		if (id == 2L) {
			return VOUCHER;
		}
		if (id == 3L) {
			return DISCUSSION;
		}
		if (id == 4L) {
			return FEEDBACK;
		}
		return UNKNOWN;
	}
}
