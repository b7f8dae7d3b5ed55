package app.model.group

/**
 * The part of the site a group lists threads in. value is the name the server sends in a group's
 * sections and takes in the section query, and the one the group screens pass as argument.
 */
enum class GroupSection(val value: String) {
    DEALS("deals"),
    DISCUSSIONS("discussions")
}
