/*
 * Enumerates three ways a screen transition can animate: initial, forward, backward.
 */
package app.teldelor

enum class MssuAnimationType {
    INIT,
    FORWARD,
    BACKWARD
}
