/*
 * Show or hide state that VisibilityViewModel posts to its observers.
 */
package app.navigation

enum class Visibility {
    SHOW,
    HIDE
}
