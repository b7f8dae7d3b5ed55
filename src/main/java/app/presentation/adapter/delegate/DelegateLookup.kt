/*
 * Lookup contract: find a delegate by view type id, or a model class's view type; null means none.
 */
package app.presentation.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import app.onboarding.model.ListItem
import kotlin.reflect.KClass

interface DelegateLookup<DisplayModelT : ListItem> {

    fun getDelegate(viewType: Int): AdapterDelegate<RecyclerView.ViewHolder, DisplayModelT>?

    fun getViewType(item: KClass<out DisplayModelT>): Int?
}
