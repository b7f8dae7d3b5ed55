/*
 * Holds one destination (hash, type, optional nested information, campaign id and URL, pre-cached
 * URLs, canonical URL) and moves it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: two strings, a presence flag
 * with the nested DestinationInformation, two campaign strings, a string array, then the canonical
 * URL. equals and hashCode are overridden so the array is compared by content.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Destination(
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation?,
    val bririniaCampaignId: String?,
    val bririniaCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?,
) : Parcelable {

    // Compares array contents; the bririnia campaign fields are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Destination

        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        // A data class compares arrays by reference, so preCachedUrls is checked here with
        // contentEquals; a null array only equals another null array.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false

        return true
    }

    /**
     * Uses the same fields as equals, with contentHashCode to match contentEquals, so objects that
     * compare equal always hash equal.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.hash)
        parcel.writeString(this.destinationType)
        // A 1 or 0 flag marks whether the nested object follows, because writeToParcel cannot be
        // called on null; the reader checks this flag before calling
        // DestinationInformation.CREATOR.
        if (this.destinationInformation != null) {
            parcel.writeInt(1)
            this.destinationInformation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.bririniaCampaignId)
        parcel.writeString(this.bririniaCampaignUrl)
        parcel.writeStringArray(this.preCachedUrls)
        parcel.writeString(this.canonicalUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Destination> = object: Parcelable.Creator<Destination> {
            override fun createFromParcel(parcel: Parcel): Destination {
                // Reads must follow the write order exactly, since one misplaced read shifts every
                // later field. The !! on hash and type throws if the parcel holds null there.
                return Destination(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) DestinationInformation.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArray(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Destination?> {
                return arrayOfNulls(size)
            }
        }
    }

}
