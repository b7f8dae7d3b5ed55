package app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val creators: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    /**
     * Tries the exact class first, then the first key passing isAssignableFrom; map order decides
     * among several matches.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Find exact matching in creators
        var creator: Provider<*>? = creators[modelClass]

        if (creator == null) {

            // Iterate over creators map and check for superclass / interface matching
            val key = creators.keys.firstOrNull { modelClass.isAssignableFrom(it) }

            // Use key to get creator
            creator = key?.let { creators[it] }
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
