/*
 * Contract for mapping a value and its class to a Long id.
 */
package app.presentation.adapter

import kotlin.reflect.KClass

interface IdProvider {

    fun getIdFor(identifiable: Any, clazz: KClass<*>): Long

    fun getIdForClass(identifiable: Any, clazz: Class<*>): Long
}
