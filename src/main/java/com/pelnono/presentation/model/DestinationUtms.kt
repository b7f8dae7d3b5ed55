/*
 * Carries two nullable strings, threadList and referrer, through a Parcel. createFromParcel reads
 * them in the order writeToParcel wrote them, so changing either order would swap the two values.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class DestinationUtms(val threadList: String?, val referrer: String?) : Parcelable {

    /**
     * Null values are written as they are, and readString gives them back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.threadList)
        parcel.writeString(this.referrer)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationUtms> = object: Parcelable.Creator<DestinationUtms> {
            override fun createFromParcel(parcel: Parcel): DestinationUtms {
                return DestinationUtms(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DestinationUtms?> {
                return arrayOfNulls(size)
            }
        }
    }
}
