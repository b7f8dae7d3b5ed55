/*
 * Wraps one header value; toString returns the bare string.
 */
package app.network.header

data class HeaderValue(val value: String) {
    override fun toString(): String = value
}
