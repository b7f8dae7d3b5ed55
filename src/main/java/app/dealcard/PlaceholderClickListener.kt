/*
 * Forwards a header-button click to the delegate's callback with the data holder that binding left
 * in the item view's tag.
 */
package app.dealcard

import android.view.View

class PlaceholderClickListener(
    val delegate: SponsoredThreadPlaceholderDelegate,
    val viewHolder: SponsoredThreadPlaceholderDelegate.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        delegate.onSponsoredThreadInformationButtonClicked(
            viewHolder.itemView.tag as FeedPlaceholder.Placeholder.DataHolder
        )
    }
}
