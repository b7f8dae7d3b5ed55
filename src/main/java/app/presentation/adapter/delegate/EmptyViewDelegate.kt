/*
 * Delegate that shows an EmptyViewState, such as a loading, empty or error placeholder, as a
 * single row drawn by bindEmptyView with the given image loader. fullHeight decides whether that
 * row fills the list or wraps its content, and the factory defaults it to wrapping.
 */
package app.presentation.adapter.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tippingcanoe.mydealz.R
import app.emptyview.EmptyItemViewHolder
import app.emptyview.bindEmptyView
import app.image.binding.InstanceViewBinder
import app.onboarding.model.EmptyViewState

class EmptyViewDelegate(private val imageLoader: InstanceViewBinder, private val fullHeight: Boolean)
    : AdapterDelegate<EmptyViewDelegate.EmptyViewHolder, EmptyViewState>(R.layout.item_empty_view) {

    override fun getViewType(): Int = R.id.adapter_delegate_view_type_empty

    override fun inflateViewHolder(rootView: View): EmptyViewHolder {
        return EmptyViewHolder(rootView).apply {
            // The inflated layout params exist because inflation used the parent. MATCH_PARENT
            // therefore makes the placeholder as tall as the RecyclerView.
            rootView.layoutParams.height = if (fullHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun bindViewHolder(viewHolder: EmptyViewHolder, displayModel: EmptyViewState) {
        bindEmptyView(viewHolder.itemBinding, displayModel, imageLoader)
    }

    open class EmptyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        val itemBinding = EmptyItemViewHolder(rootView)
    }

    object EmptyViewDelegateFactory{
        fun create(imageLoader: InstanceViewBinder, fullHeight: Boolean = false): EmptyViewDelegate {
            return EmptyViewDelegate(imageLoader, fullHeight)
        }
    }

}
