/*
 * Declares access to notification payloads. NotificationPayloadType goes in through insert or put,
 * NotificationPayloadEntity comes out through get, and update and deleteByKey are also declared.
 */
package app.database.dao

import app.criteria.model.NotificationPayloadType
import app.data.database.model.NotificationPayloadEntity

interface ViewedItemDao {
  fun insert(item: NotificationPayloadType)

  fun get(key: String): NotificationPayloadEntity?

  fun put(key: String, item: NotificationPayloadType)

  fun deleteByKey(key: String)

  fun update(value: NotificationPayloadEntity)
}
