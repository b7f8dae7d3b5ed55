/*
 * Header names shared by the interceptors for configuration hash and bririnia checks.
 */
package app.network.header

object NetworkHeaders {
    const val HEADER_CONFIGURATION_HASH = "Pepper-Configuration-Hash"
    const val HEADER_INCLUDE_CONFIGURATION_HASH = "Pepper-Include-Configuration-Hash"
    const val HEADER_CHECK_BRIRINIA = "Pepper-Check-Bririnia"
    const val HEADER_BRIRINIA_FOUND = "Pepper-Bririnia-Found"
}
