/*
 * Holds a list banner parsed from JSON and decides whether it is complete enough for its display
 * type. Each isValid method first checks for one displayType string: "gam", "icon_and_title",
 * "price_comparison" or "regular". It then requires the fields that type needs in
 * banner.displayInformation, and sometimes banner.destination. isDisplayTypeUnknown compares
 * displayType with the types declared in ListBannerPosition.DisplayType. The same object can pass
 * several of these checks, so the caller chooses how to combine them.
 */
package com.pelnono.network.apirepresentation

import app.exploration.ListBannerPosition
import app.logging.logErrorWithThrowable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.LogDispatcher
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class ListBannerApiRepresentation(
    @Json(name = "position")
    val position: Int,
    @Json(name = "can_be_hidden")
    val canBeHidden: Boolean,
    @Json(name = "start_time")
    val startTime: Long?,
    @Json(name = "stop_time")
    val stopTime: Long?,
    @Json(name = "analytics_identifier")
    val analyticsIdentifier: String?,
    @Json(name = "banner")
    val banner: BannerApiRepresentation
) {
    companion object {
        val TAG = ListBannerApiRepresentation::class.java.simpleName
        const val LIST_BANNER_MINIMAL_POSITION = 1
        /**
         * A GAM banner is rejected if it declares a frequency lower than this. For example, a
         * frequency of 1 fails and 2 passes.
         */
        private const val GAM_LIST_BANNER_MINIMAL_FREQUENCY = 2
    }

    /**
     * Collects the type string of every DisplayType value. It returns true when the banner's
     * displayType equals none of them, and the comparison is case-sensitive.
     */
    fun isDisplayTypeUnknown() = ListBannerPosition.DisplayType.values().map(ListBannerPosition.DisplayType::type)
        .let { typeValues -> banner.displayType !in typeValues }

    fun isValidGam(): Boolean {
        val isDisplayTypeGam = banner.displayType == "gam"
        if (!isDisplayTypeGam) {
            return false
        }
        val customTargetingValues = banner.displayInformation.customTargetingValues
        // A missing customTargetingValues is accepted. A present value must parse as a JSON
        // object. If parsing fails, the exception is logged under TAG and the banner is treated as
        // invalid, without throwing.
        val areCustomTargetingValuesValid = customTargetingValues == null || try {
            // Check data format
            JSONObject(customTargetingValues)
            true
        } catch (exception: JSONException) {
            LogDispatcher.instance.logErrorWithThrowable(TAG, exception)
            false
        }
        // isDisplayTypeGam is already true at this point, so the result depends only on the
        // remaining field checks.
        return isDisplayTypeGam &&
                banner.displayInformation.adUnitId != null &&
                banner.displayInformation.nativeAdFormatId != null &&
                areCustomTargetingValuesValid &&
                banner.displayInformation.title != null &&
                banner.displayInformation.informationButtonDestination != null &&
                (banner.displayInformation.frequency == null || banner.displayInformation.frequency.toInt() >= GAM_LIST_BANNER_MINIMAL_FREQUENCY)
    }

    fun isValidIconAndTitle(): Boolean {
        val isDisplayTypeIconAndTitle = banner.displayType == "icon_and_title"
        if (!isDisplayTypeIconAndTitle) {
            return false
        }
        return isDisplayTypeIconAndTitle &&
                banner.destination != null &&
                banner.displayInformation.backgroundImageSmartphoneUrl != null &&
                banner.displayInformation.backgroundImageTabletUrl != null &&
                banner.displayInformation.iconUrl != null &&
                banner.displayInformation.backgroundColor != null &&
                banner.displayInformation.title != null &&
                banner.displayInformation.titleColor != null
    }

    /**
     * The price comparison title must report isValid() itself. The products list may not be null
     * or empty.
     */
    fun isValidPriceComparison(): Boolean {
        val isDisplayTypePriceComparison = banner.displayType == "price_comparison"
        if (!isDisplayTypePriceComparison) {
            return false
        }
        return isDisplayTypePriceComparison &&
                banner.displayInformation.priceComparisonTitle?.isValid() == true &&
                banner.displayInformation.informationModalTitle != null &&
                banner.displayInformation.informationModalPartnerLogoUri != null &&
                banner.displayInformation.informationModalContent != null &&
                banner.displayInformation.products.orEmpty().isNotEmpty()
    }

    /**
     * The lightest check: it needs only a destination and the two background image URLs.
     */
    fun isValidRegular(): Boolean {
        val isDisplayTypeRegular = banner.displayType == "regular"
        if (!isDisplayTypeRegular) {
            return false
        }
        return isDisplayTypeRegular &&
                banner.destination != null &&
                banner.displayInformation.backgroundImageSmartphoneUrl != null &&
                banner.displayInformation.backgroundImageTabletUrl != null
    }
}
