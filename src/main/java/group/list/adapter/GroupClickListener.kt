/*
 * Forwards a row click to the delegate's onItemClick with the DataHolder found in the clicked
 * view's tag.
 */
package group.list.adapter

import android.view.View

class GroupClickListener(private val adapter: GroupAdapterDelegate) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemClick(view.tag as GroupDisplayModel.DataHolder)
    }
}
