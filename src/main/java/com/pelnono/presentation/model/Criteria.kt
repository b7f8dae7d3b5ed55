/*
 * Carries the filters of a thread list between screens as a Parcelable. writeToParcel flattens the
 * fields and CREATOR rebuilds them. Enums travel as their constant names, while boxed numbers and
 * booleans go through writeValue, which keeps null apart from a value. A new field has to be added
 * at the same position in both places.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable
import app.feed.model.FeedSort
import app.ui.display.NavigationTab

/**
 * The selection criteria of a thread list: every filter is optional, null meaning unset.
 * Parcelled by hand: createFromParcel reads fields in exactly the order writeToParcel writes them.
 */
data class Criteria(
    val query: String? = null,
    val tab: FeedSort? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val eventId: Long? = null,
    val userId: Long? = null,
    val onlyDiscussions: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val showClearance: Boolean? = null,
    val minPrice: Int? = null,
    val maxPrice: Int? = null,
    val whereabouts: NavigationTab? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        // The enum is written by name and read back with FeedSort.valueOf. That call throws
        // IllegalArgumentException for a name that matches no constant.
        parcel.writeString(tab?.name)
        // writeValue tags each value with its type. A null id comes back as null rather than 0,
        // and 42L comes back as a Long for the cast in createFromParcel.
        parcel.writeValue(groupId)
        parcel.writeValue(merchantId)
        parcel.writeValue(eventId)
        parcel.writeValue(userId)
        parcel.writeValue(onlyDiscussions)
        parcel.writeValue(onlyVouchers)
        parcel.writeValue(onlyNonExpired)
        parcel.writeValue(onlyOnline)
        parcel.writeValue(showClearance)
        parcel.writeValue(minPrice)
        parcel.writeValue(maxPrice)
        parcel.writeString(whereabouts?.name)
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Criteria> = object : Parcelable.Creator<Criteria> {
            override fun createFromParcel(parcel: Parcel): Criteria {
                val loader = Criteria::class.java.classLoader
                // Kotlin evaluates named arguments in the order they are written at the call site.
                // The order of this list, not the constructor's, therefore decides the order of
                // the reads.
                return Criteria(
                    query = parcel.readString(),
                    tab = parcel.readString()?.let { FeedSort.valueOf(it) },
                    groupId = parcel.readValue(loader) as Long?,
                    merchantId = parcel.readValue(loader) as Long?,
                    eventId = parcel.readValue(loader) as Long?,
                    userId = parcel.readValue(loader) as Long?,
                    onlyDiscussions = parcel.readValue(loader) as Boolean?,
                    onlyVouchers = parcel.readValue(loader) as Boolean?,
                    onlyNonExpired = parcel.readValue(loader) as Boolean?,
                    onlyOnline = parcel.readValue(loader) as Boolean?,
                    showClearance = parcel.readValue(loader) as Boolean?,
                    minPrice = parcel.readValue(loader) as Int?,
                    maxPrice = parcel.readValue(loader) as Int?,
                    whereabouts = parcel.readString()?.let { NavigationTab.valueOf(it) },
                )
            }

            // Slots of the new array start as null.
            override fun newArray(size: Int): Array<Criteria?> = arrayOfNulls(size)
        }
    }
}
