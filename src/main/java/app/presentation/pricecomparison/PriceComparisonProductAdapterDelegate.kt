/*
 * Binds PriceComparisonProductDisplayModel items into a product row with an image and three text
 * lines, and reports row clicks through onProductClicked. Each view holder gets one click listener
 * when it is created. Binding stores the model's DataHolder as the item view's tag, and the
 * listener reads that tag at click time, so a recycled row reports whichever item it currently
 * shows.
 */
package app.presentation.pricecomparison

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.display.bindText
import app.image.binding.InstanceViewBinder
import app.presentation.adapter.delegate.AdapterDelegate

import com.tippingcanoe.mydealz.R

class PriceComparisonProductAdapterDelegate(
    private val imageLoader: InstanceViewBinder,
    private val isTablet: Boolean,
    private val onProductClicked: (PriceComparisonProductDisplayModel.DataHolder) -> Unit
) :
    AdapterDelegate<
        PriceComparisonProductAdapterDelegate.ProductViewHolder,
        PriceComparisonProductDisplayModel>(
        R.layout.item_price_comparison_product
    ) {

    override fun getViewType(): Int {
        return R.id.adapter_delegate_view_type_price_comparison_product
    }

    override fun inflateViewHolder(view: View): ProductViewHolder = ProductViewHolder(view)

    override fun onViewHolderCreated(viewHolder: ProductViewHolder) {
        // The listener is attached once here rather than in bindViewHolder, so rebinding a
        // recycled row does not create a new listener.
        viewHolder.itemView.setOnClickListener(ProductClickListener(viewHolder, this))
    }

    override fun bindViewHolder(viewHolder: ProductViewHolder, displayModel: PriceComparisonProductDisplayModel) {
        viewHolder.run {
            itemView.tag = displayModel.dataHolder
            // Tablets load tabletImageUri and phones load smartphoneImageUri, chosen by the
            // isTablet flag given to the constructor.
            imageLoader.bindImage(productImage, if (isTablet) displayModel.tabletImageUri else displayModel.smartphoneImageUri)
            productLine1.bindText(displayModel.text1)
            productLine2.bindText(displayModel.text2)
            // text3 may be null, unlike text1 and text2, and only this call passes the extra 0
            // argument to bindText.
            productLine3.bindText(displayModel.text3, 0)
        }
    }

    open class ProductViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val productImage: ImageView = rootView.findViewById(R.id.product_image)
        val productLine1: TextView = rootView.findViewById(R.id.product_line_1)
        val productLine2: TextView = rootView.findViewById(R.id.product_line_2)
        val productLine3: TextView = rootView.findViewById(R.id.product_line_3)
    }

    private class ProductClickListener(
        private val viewHolder: ProductViewHolder,
        private val delegate: PriceComparisonProductAdapterDelegate
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // The data holder is stored as the item view's tag when binding
            delegate.onProductClicked(viewHolder.itemView.tag as PriceComparisonProductDisplayModel.DataHolder)
        }
    }

    companion object
}
