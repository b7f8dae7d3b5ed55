package app.ui.viewmodel

import s.r.b0_2
import s.r.z_2

class ViewModelFactory(
    private val creators: Map<Class<out z_2>, u.a.a<z_2>>
) : b0_2.b {

    /**
     * Tries the exact class first, then the first key passing isAssignableFrom; map order decides
     * among several matches.
     */
    override fun <T : z_2> a(modelClass: Class<T>): T {

        // Find exact matching in creators
        var creator: u.a.a<*>? = creators[modelClass]

        if (creator == null) {

            // Iterate over creators map and check for superclass / interface matching
            val key = creators.keys.firstOrNull { modelClass.isAssignableFrom(it) }

            // Use key to get creator
            creator = key.let { creators[it] }
        }

        when(creator) {

            null -> throw IllegalArgumentException("Unknown ViewModel class: $modelClass")

            else -> try {

                @Suppress("UNCHECKED_CAST")
                return creator.get() as T

            } catch (e: Exception) {

                // Creator failures are rethrown wrapped in a plain Exception.
                throw Exception(e)
            }
        }

    }

}
