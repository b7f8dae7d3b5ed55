/*
 * Declares local reads and deletes of a stored notification payload by name.
 */
package app.analytics.event3

interface NotificationPayloadLocalDataStore {
  suspend fun loadPayload(name: String): String?

  suspend fun deletePayload(name: String)
}
