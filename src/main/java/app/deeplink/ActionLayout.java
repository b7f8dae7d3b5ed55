/*
 * Lists three action layout styles, each constructed with a string key.
 */
package app.deeplink;

public enum ActionLayout {
	ACTION("action"),
	DOUBLE_ACTION("double_action"),
	SIMPLE("simple");

	ActionLayout(String key) {
		// no-op
	}
}
