/*
 * Models the banners shown in a list as three ListItem variants, each carrying a DataHolder with a
 * hash, an optional analytics id, a destination, a tracking pixel URL and an information modal.
 * Each variant overrides isSameContent to compare only what it shows and leaves the DataHolder
 * out. The data class equals still covers every field. InformationModalModel is Parcelable and
 * writes and reads its three strings in the same order.
 */
package com.pelnono.presentation.listbanner

import android.os.Parcel
import android.os.Parcelable
import app.onboarding.model.ListItem
import app.ui.display.DateDisplayModel
import app.ui.display.ImageUrl
import app.ui.display.TextModel
import app.presentation.pricecomparison.ComparisonLine
import app.presentation.pricecomparison.PriceComparisonProductDisplayModel
import com.pelnono.presentation.model.Destination

sealed class ListBannerDisplayModel : ListItem {

    data class Regular(
        override val id: Long,
        val dataHolder: DataHolder,
        val canBeHidden: Boolean,
        val backgroundImageSmartphoneUrl: ImageUrl,
        val backgroundImageTabletUrl: ImageUrl,
        val foregroundImageSmartphoneUrl: ImageUrl?,
        val foregroundImageTabletUrl: ImageUrl?
    ) : ListBannerDisplayModel() {
        /**
         * Two Regular banners with equal id, hide flag and all four image URLs count as the same
         * content even if their DataHolders differ. A null foreground URL matches only null.
         */
        override fun isSameContent(other: Any?): Boolean {
            if (this === other) return true
            // An exact class comparison rejects null and the other variants, so the cast below
            // cannot fail.
            if (Regular::class.java != other?.javaClass) return false
            other as Regular

            if (id != other.id) return false
            if (canBeHidden != other.canBeHidden) return false

            if (backgroundImageSmartphoneUrl != other.backgroundImageSmartphoneUrl) return false
            if (backgroundImageTabletUrl != other.backgroundImageTabletUrl) return false
            if (foregroundImageSmartphoneUrl != other.foregroundImageSmartphoneUrl) return false
            if (foregroundImageTabletUrl != other.foregroundImageTabletUrl) return false

            return true
        }
    }

    data class IconAndTitle(
        override val id: Long,
        val dataHolder: DataHolder,
        val backgroundImageSmartphoneUrl: ImageUrl,
        val backgroundImageTabletUrl: ImageUrl,
        val iconUrl: ImageUrl,
        val title: TextModel,
        val countdownDate: DateDisplayModel?
    ) : ListBannerDisplayModel() {
        /**
         * Compares id, both background URLs, icon, title and countdown date. A null countdown
         * equals only another null.
         */
        override fun isSameContent(other: Any?): Boolean {
            if (this === other) return true
            if (IconAndTitle::class.java != other?.javaClass) return false
            other as IconAndTitle

            if (id != other.id) return false

            if (backgroundImageSmartphoneUrl != other.backgroundImageSmartphoneUrl) return false
            if (backgroundImageTabletUrl != other.backgroundImageTabletUrl) return false
            if (iconUrl != other.iconUrl) return false
            if (title != other.title) return false
            if (countdownDate != other.countdownDate) return false

            return true
        }
    }

    data class PriceComparison(
        override val id: Long,
        val dataHolder: DataHolder,
        val title: ComparisonLine,
        val products: List<PriceComparisonProductDisplayModel>
    ) : ListBannerDisplayModel() {
        /**
         * products uses list equality, so the same products in a different order count as changed
         * content.
         */
        override fun isSameContent(other: Any?): Boolean {
            if (this === other) return true
            if (PriceComparison::class.java != other?.javaClass) return false
            other as PriceComparison

            if (id != other.id) return false

            if (title != other.title) return false
            if (products != other.products) return false

            return true
        }

        data class InformationModalModel(val title: String, val partnerLogoUri: String, val content: String) : Parcelable {
            override fun describeContents(): Int = 0

            /**
             * The write order must match the three readString calls in CREATOR, or fields come
             * back swapped.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(partnerLogoUri)
                dest.writeString(content)
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<InformationModalModel> = object : Parcelable.Creator<InformationModalModel> {
                    // If readString yields null, the non-null assertions throw a
                    // NullPointerException instead of building a partial model.
                    override fun createFromParcel(source: Parcel): InformationModalModel =
                        InformationModalModel(source.readString()!!, source.readString()!!, source.readString()!!)
                    override fun newArray(size: Int): Array<InformationModalModel?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * informationModal is typed by the class nested in PriceComparison, yet a DataHolder of any
     * variant may hold one.
     */
    data class DataHolder(
        val hash: String,
        val analyticsIdentifier: String?,
        val destination: Destination?,
        val bannerShownTrackingPixelUrl: String?,
        val informationModal: PriceComparison.InformationModalModel?
    )
}
