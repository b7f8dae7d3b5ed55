package app.threads

/**
 * A screen that closes what it shows over its content, for example when one of its tabs is tapped.
 */
interface Dismissible {
    fun dismiss()
}
