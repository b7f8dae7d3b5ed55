/*
 * Pairs two optional tracking strings, either of which may be null.
 */
package app.feed.model

data class DestinationUtms2(val threadList: String?, val referrer: String?)
