/*
 * Wraps the view model as a one-argument function, so a banner tap passes its data holder to
 * onBannerClicked.
 */
package app.threadlist

import com.pelnono.presentation.listbanner.ListBannerDisplayModel

private class BannerClickFunction(private val viewModel: ThreadListViewModel) :
    (ListBannerDisplayModel.DataHolder) -> Unit {

    override fun invoke(bannerDataHolder: ListBannerDisplayModel.DataHolder) {
        viewModel.onBannerClicked(bannerDataHolder)
    }
}
