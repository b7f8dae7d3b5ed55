/*
 * Hands out Long ids equal to the position where a key, built from the class's canonical name plus
 * the value's string, was first stored.
 */
package app.presentation.adapter

import kotlin.reflect.KClass

class ClassIdRegistry : IdProvider {

    private val ids: MutableList<Any> = arrayListOf()

    override fun getIdFor(identifiable: Any, clazz: KClass<*>): Long =
        getIdForClass(identifiable, clazz.java)

    override fun getIdForClass(identifiable: Any, clazz: Class<*>): Long {
        val key = clazz.canonicalName + identifiable
        val indexOf = ids.indexOf(key)
        // Lookup is a linear scan; new keys are appended, so ids run 0, 1, 2 in first-seen order.
        return if (indexOf > -1) {
            indexOf.toLong()
        } else {
            ids.add(key)
            (ids.size - 1).toLong()
        }
    }


}
