/*
 * Vote direction, where label holds the lowercase string for each constant.
 */
package app.thread.vote

enum class VoteType(val label: String) {
    HOT("hot"),
    COLD("cold")
}
