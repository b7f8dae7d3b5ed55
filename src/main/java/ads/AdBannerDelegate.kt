/*
 * Shows a banner ad as a list row for an AdsDisplayModel. The view holder creates one AdView when
 * it is built, sizes it as an anchored adaptive banner for the current orientation, and adds it to
 * the row's container. Each bind then builds a new ad request and loads it into that AdView. When
 * the model has personalised ads disabled, the request carries the non-personalised extras bundle
 * for the AdMob adapter.
 */
package ads

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.presentation.adapter.delegate.AdapterDelegate
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.tippingcanoe.mydealz.R

class AdBannerDelegate :
  AdapterDelegate<AdBannerDelegate.AdBannerViewHolder, AdsDisplayModel>(R.layout.item_ad_banner_thread) {

  override fun getViewType() = R.id.adapter_delegate_view_type_ad

  override fun inflateViewHolder(view: View) = AdBannerViewHolder(view)

  override fun bindViewHolder(viewHolder: AdBannerViewHolder, displayModel: AdsDisplayModel) {
    val adRequest = AdRequest.Builder().apply {
      if (!displayModel.arePersonalisedAdsEnabled) {
        addNetworkExtrasBundle(AdMobAdapter::class.java, nonPersonalisedAdsExtras)
      }
    }
    // The load runs on every bind, so a recycled holder requests a new ad into the AdView it
    // already has.
    viewHolder.adView?.let { it.loadAd(adRequest.build()) }

  }

  class AdBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val adView: AdView?

    init {
      val container = view.findViewById<ViewGroup>(R.id.ad_view_container)
      val adView = AdView(itemView.context)
      adView.adUnitId = itemView.context.getString(R.string.banner_ad_unit_id_threads)
      val displayMetrics = container.context.resources.displayMetrics
      // The container is measured before layout, at the exact screen width and an unspecified
      // height, so measuredWidth is usable in the constructor.
      container.measure(
        View.MeasureSpec.makeMeasureSpec(
          displayMetrics.widthPixels,
          View.MeasureSpec.EXACTLY
        ),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
      )
      // The cast throws unless the container's layout params are RecyclerView.LayoutParams, which
      // in practice means it is the item's root view.
      val layoutParams = container.layoutParams as RecyclerView.LayoutParams
      // Banner width in dp: the container width without its horizontal margins
      val width = ((container.measuredWidth - layoutParams.leftMargin - layoutParams.rightMargin) /
          displayMetrics.density).toInt()
      // The adaptive size takes a width in dp, for example (1080 px − 16 − 16) / 2.625 density =
      // 399 dp.
      adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(container.context, width)
      this.adView = adView
      container.addView(adView)
    }

  }

  companion object {
    /**
     * One bundle in the companion object is shared by every request.
     */
    private val nonPersonalisedAdsExtras = bundleOf("npa" to "1")
  }

}
