/*
 * Indexes delegates two ways: by view type id, for creating and binding holders, and by display
 * model class, for choosing an item's view type. Both tables are filled once in init and never
 * change.
 */
package app.presentation.adapter.delegate

import androidx.collection.ArrayMap
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.model.ListItem
import kotlin.reflect.KClass

class AdapterDelegateMap<DisplayModelT : ListItem>(delegates: Map<KClass<out DisplayModelT>, AdapterDelegate<out RecyclerView.ViewHolder, out DisplayModelT>>)
    : DelegateLookup<DisplayModelT> {

    private val delegatesByType = SparseArrayCompat<AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>>(delegates.size)

    private val typesByClass = ArrayMap<KClass<out DisplayModelT>, Int>(delegates.size)

    init {
        // If two delegates report the same view type, the one visited later replaces the earlier
        // in delegatesByType.
        delegates.forEach { (_, adapter) ->
            @Suppress("UNCHECKED_CAST")
            delegatesByType.put(adapter.getViewType(), adapter as AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>)
        }

        delegates.forEach { (index, delegate) -> typesByClass.put(index, delegate.getViewType()) }
    }

    override fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>? {
        return delegatesByType.get(viewType)
    }

    /**
     * A class with no registered delegate yields null rather than a default type.
     */
    override fun getViewType(item: KClass<out DisplayModelT>): Int? {
        return typesByClass.getOrDefault(item, null)
    }
}
