/*
 * Gives Java callers a static NotificationPayloadTypeKt.getId that returns the type's id.
 */
@file:JvmName("NotificationPayloadTypeKt")

package app.criteria.model

fun getId(notificationPayloadType: NotificationPayloadType): Int = notificationPayloadType.id
