/*
 * Base for one RecyclerView view type. Subclasses supply the view type id, holder creation and
 * binding, while the base inflates layoutResId. Attach, detach and recycle hooks default to doing
 * nothing.
 */
package app.presentation.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.model.ListItem

abstract class AdapterDelegate<ViewHolderT : RecyclerView.ViewHolder, DisplayModelT : ListItem>(
    @LayoutRes val layoutResId: Int
) {

    open fun getViewContext(parent: ViewGroup): Context = parent.context

    open fun onViewRecycled(viewHolder: ViewHolderT){}

    open fun onViewAttached(viewHolder: ViewHolderT) {}

    open fun onViewDetached(viewHolder: ViewHolderT) {}

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches rows itself. It
     * wraps the view via inflateViewHolder, then calls onViewHolderCreated once per holder for
     * one-time setup such as listeners.
     */
    open fun onCreateViewHolder(parent: ViewGroup): ViewHolderT {

        val itemView = LayoutInflater.from(getViewContext(parent)).inflate(layoutResId, parent, false)
        val holder = inflateViewHolder(itemView)
        onViewHolderCreated(holder)
        return holder
    }

    @UiThread
    open fun onViewHolderCreated(viewHolder: ViewHolderT) {}

    @UiThread
    abstract fun inflateViewHolder(rootView: View): ViewHolderT

    @UiThread
    abstract fun getViewType(): Int

    @UiThread
    abstract fun bindViewHolder(viewHolder: ViewHolderT, displayModel: DisplayModelT)
}
