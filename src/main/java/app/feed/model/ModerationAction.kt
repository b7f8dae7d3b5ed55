/*
 * Names moderation outcomes, each holding its lowercase string, such as MERGED to merged.
 */
package app.feed.model

enum class ModerationAction(val value: String) {
    ACTIVATED("activated"),
    DEACTIVATED("deactivated"),
    MERGED("merged"),
    MODERATED("moderated");

    companion object {

    }
}
