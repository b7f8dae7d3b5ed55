/*
 * Enumerates thread layout variants, each constant constructed with a string key such as
 * "2_lines"; the enum offers no lookup by key.
 */
package app.deeplink;

public enum ThreadLayout {
	ONE_LINE_AND_A_BADGE("one_line_and_a_badge"),
	ONE_LINE_AND_A_THREAD("one_line_and_a_thread"),
	TWO_LINES("2_lines"),
	TWO_LINES_AND_A_THREAD_VARIANT_1("2_lines_and_a_thread_variant_1"),
	TWO_LINES_AND_A_THREAD_VARIANT_2("2_lines_and_a_thread_variant_2"),
	THREE_LINES_AND_A_THREAD("3_lines_and_a_thread"),
	UNKNOWN("unknown");

	ThreadLayout(String key) {
	}
}
