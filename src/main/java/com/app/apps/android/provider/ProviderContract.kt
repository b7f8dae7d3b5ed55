package com.app.apps.android.provider

import android.net.Uri

/**
 * The contract of the app's content uris: every table uri is appended to [baseUri]. The uris name
 * the tables that loaders observe and that syncs notify after a change.
 */
object ProviderContract {

    /** The authority shared by all content uris of the app. */
    const val AUTHORITY = "com.tippingcanoe.mydealz.provider"

    @JvmField
    val baseUri: Uri = Uri.parse("content://$AUTHORITY")
}
