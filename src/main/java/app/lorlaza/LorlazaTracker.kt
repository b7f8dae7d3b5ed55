/*
 * Contract for lifecycle callbacks and for suspend tracking of opened URLs and inbox views.
 */
package app.lorlaza

import android.content.Context

interface LorlazaTracker {

    fun onResume()
    fun onStop()
    fun onStart()

    suspend fun trackScreen(url: String?, messageId: String?)
    suspend fun trackInbox(context: Context)
}
