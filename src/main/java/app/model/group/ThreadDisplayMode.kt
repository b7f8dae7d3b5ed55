package app.model.group

/**
 * Which list of groups to ask for; value is the server's list query ("default" or "popular").
 */
enum class ThreadDisplayMode(val value: String) {
    DEFAULT("default"),
    POPULAR("popular")
}
