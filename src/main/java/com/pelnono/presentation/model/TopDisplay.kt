/*
 * Holds a title, an optional image URL and a template name, and parcels them as three strings in
 * that order.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class TopDisplay(val title: String, val imageUrl: String?, val template : String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.template)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TopDisplay> = object: Parcelable.Creator<TopDisplay> {
            // title and template are non-null types, so the !! throws NullPointerException if null
            // is found in their position. Reads must keep the write order to get each value back.
            override fun createFromParcel(parcel: Parcel): TopDisplay {
                return TopDisplay(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TopDisplay?> {
                return arrayOfNulls(size)
            }
        }
    }
}
