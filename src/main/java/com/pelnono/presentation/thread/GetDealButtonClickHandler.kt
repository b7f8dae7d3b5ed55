package com.pelnono.presentation.thread

import app.thread.display.ThreadListItem.DetailedItem.DetailedItemBase.DetailedItemData as DealDataHolder

/**
 * Allows handling click on "Get the deal" button.
 */
internal class GetDealButtonClickHandler(private val presenter: ThreadListPresenter) : (DealDataHolder) -> Unit {
    /**
     * Passes the deal holder unchanged; the presenter decides what the click does.
     */
    override fun invoke(holder: DealDataHolder) {
        presenter.onGetDealButtonClicked(holder)
    }
}
