/*
 * Holds one destination as a value that can travel between Android components through a Parcel.
 * The generated data-class equality would compare the preCachedUrls array by reference, so equals
 * and hashCode are written by hand to compare it by content. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class Destination(
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Destination
        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        // Arrays are compared element by element, and a null array equals only another null array.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        return canonicalUrl == other.canonicalUrl
    }

    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + destinationInformation.hashCode()
        // contentHashCode agrees with contentEquals, so equal destinations hash alike; a null
        // array or URL adds 0.
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(hash)
            writeString(destinationType)
            // Nested fields are written inline, where DestinationInformation.CREATOR reads them
            // back in createFromParcel.
            destinationInformation.writeToParcel(this, 0)
            writeStringArray(preCachedUrls)
            writeString(canonicalUrl)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Destination> {
        override fun createFromParcel(parcel: Parcel): Destination {
            // Arguments read in writeToParcel's exact order; any mismatch shifts every later
            // field.
            return Destination(
                parcel.readString()!!,
                parcel.readString()!!,
                DestinationInformation.CREATOR.createFromParcel(parcel),
                parcel.createStringArray(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Destination?> = arrayOfNulls(size)
    }

}
