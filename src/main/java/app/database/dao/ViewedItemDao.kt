package app.database.dao

import app.criteria.model.NotificationPayloadType
import app.core.database.entity.ViewedItemEntity

interface ViewedItemDao {
  fun insert(item: NotificationPayloadType)

  /**
   * Returns null when no entity is stored under key.
   */
  fun get(key: String): ViewedItemEntity?

  fun put(value: ViewedItemEntity)

  fun deleteByKey(key: String)

  fun update(key: String, item: NotificationPayloadType)
}
