/*
 * Binds price-comparison list banners, each made of a title and a horizontal list of products
 * shown in a nested RecyclerView. attachListeners builds the nested list's adapter from
 * adapterFactory, mapping PriceComparisonProductDisplayModel items to productAdapterDelegate, and
 * wires the information button. bindViewHolder then stores the banner's DataHolder in the row tag,
 * lays out the one- or two-line title, hands the products to the nested adapter and reports the
 * banner through onListBannerShown. Because the button's listener reads the tag at click time, it
 * sees the banner from the latest bind.
 */
package app.listbanner

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.SpacedDividerDecoration
import app.image.binding.InstanceViewBinder
import app.onboarding.model.ListItem
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegate
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.pricecomparison.ComparisonLine
import app.presentation.pricecomparison.PriceComparisonProductAdapterDelegate
import app.presentation.pricecomparison.PriceComparisonProductDisplayModel
import app.util.loadImage
import app.util.setTextOrHide
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.tippingcanoe.mydealz.R

/**
 * Displays a [ListBannerDisplayModel.PriceComparison]
 */
class PriceComparisonDelegate(
    private val adapterFactory: DelegatingListAdapter.Builder<ListItem>,
    private val productAdapterDelegate: PriceComparisonProductAdapterDelegate,
    private val onListBannerShown: (ListBannerDisplayModel.DataHolder) -> Unit,
    val onInformationButtonClicked: (ListBannerDisplayModel.DataHolder) -> Unit,
    private val imageLoader: InstanceViewBinder
) : AdapterDelegate<RecyclerView.ViewHolder, ListItem>(R.layout.item_list_banner_price_comparison) {

    override fun inflateViewHolder(rootView: View): RecyclerView.ViewHolder {
        return PriceComparisonViewHolder(rootView)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: ListItem) {
        viewHolder as PriceComparisonViewHolder
        displayModel as ListBannerDisplayModel.PriceComparison
        viewHolder.itemView.tag = displayModel.dataHolder
        when (val title = displayModel.title) {
            is ComparisonLine.OneLine -> {
                viewHolder.titleLine1.setTextOrHide(title.line1)
                viewHolder.titleLine1.maxLines = 2
                viewHolder.titleLine2.visibility = View.GONE
            }
            is ComparisonLine.TwoLinesImage -> {
                viewHolder.titleLine1.setTextOrHide(title.line1)
                viewHolder.titleLine1.lines = 1
                viewHolder.titleLine2.setTextOrHide(title.line2)
                imageLoader.loadImage(viewHolder.titleLine2, image = title.image)
            }
        }
        (viewHolder.recyclerView.adapter as? DelegatingListAdapter)?.setItems(displayModel.products)
        // Runs on each bind, not once per banner, so the same DataHolder can be reported more than
        // once.
        onListBannerShown(displayModel.dataHolder)
    }

    override fun attachListeners(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as PriceComparisonViewHolder
        // Each holder gets its own nested adapter, built here once rather than per bind;
        // bindViewHolder only replaces its items.
        viewHolder.recyclerView.adapter = adapterFactory.build(
            AdapterDelegateMap(mapOf(
                PriceComparisonProductDisplayModel::class to productAdapterDelegate
            ))
        )
        viewHolder.informationButton.setOnClickListener(PriceComparisonClickListener(viewHolder, this))
    }

    class PriceComparisonViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleLine1: TextView = rootView.findViewById(R.id.list_banner_title_line_1)
        val titleLine2: TextView = rootView.findViewById(R.id.list_banner_title_line_2)
        val informationButton: ImageButton = rootView.findViewById(R.id.list_banner_button_information)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.list_banner_recycler_view)

        /**
         * Configures the nested list once per holder as a left-to-right horizontal list with
         * spacing between items, not taking part in nested scrolling.
         */
        init {
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = LinearLayoutManager(
                rootView.context,
                RecyclerView.HORIZONTAL,
                false
            )
            // Tells RecyclerView that adapter changes do not resize the nested list itself.
            recyclerView.setHasFixedSize(true)
            recyclerView.addItemDecoration(
                SpacedDividerDecoration(
                    rootView.context,
                    R.dimen.price_comparison_recycler_view_offset,
                    R.dimen.price_comparison_recycler_view_inner_offset
                )
            )
            // Keeps focus off the nested list itself.
            recyclerView.isFocusable = false
        }
    }

    override val viewType: Int
        get() = R.id.adapter_delegate_view_type_list_banner_price_comparison

}
