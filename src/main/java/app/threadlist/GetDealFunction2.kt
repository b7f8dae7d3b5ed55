package app.threadlist

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Get-deal button tap; forwards the deal holder unchanged to the view model.
 */
private class GetDealFunction2(private val viewModel: ThreadListViewModel) :
    (ThreadDisplayModel.Deal.Base.DataHolder) -> Unit {

    override fun invoke(detailedItemData: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onGetDealButtonClicked(detailedItemData)
    }
}
