/*
 * Shows a bottom sheet with a title, a partner logo and detail text taken from an information
 * modal model passed in the fragment arguments. The layout is inflated in onCreateView and filled
 * in onViewCreated, once the views exist.
 */
package app.presentation.pricecomparison

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.presentation.listbanner.ListBannerDisplayModel
import com.tippingcanoe.mydealz.R

class BottomSheetPartnerFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_partner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the "arg:information_modal_model" entry are missing, the apply block
        // is skipped and the inflated views keep their layout defaults.
        arguments?.getParcelable<ListBannerDisplayModel.PriceComparison.InformationModalModel>("arg:information_modal_model")
            ?.apply {
                view.findViewById<TextView>(R.id.bottom_sheet_partner_title).text = title
                // Loads the partner logo into the logo view
                Glide.with(this@BottomSheetPartnerFragment).load(partnerLogoUri).into(view.findViewById<ImageView>(R.id.bottom_sheet_partner_logo))
                view.findViewById<TextView>(R.id.bottom_sheet_partner_detail).text = content
            }
    }
}
