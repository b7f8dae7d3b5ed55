/*
 * Kinds of placeholder image a search item can show, with their string values.
 */
package app.search

enum class ImagePlaceholderType(val value: String) {
    USER("user"),
    MERCHANT("merchant"),
    THREAD_GROUP("thread_group"),
    HISTORY("history");
}
