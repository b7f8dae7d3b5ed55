package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Values used to pre-fill thread fields during submission.
 *
 * @property title suggested title
 * @property description suggested description
 * @property url suggested url for a deal or voucher thread
 * @property code suggested voucher code for voucher thread
 */
data class PreFilledFields(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val code: String? = null
) : Parcelable {

    /**
     * Writes the four fields in declaration order, and createFromParcel reads them by position, so
     * reordering either side alone would swap values such as url and code. Null fields come back
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PreFilledFields> =
            object : Parcelable.Creator<PreFilledFields> {

                override fun createFromParcel(parcel: Parcel) = PreFilledFields(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<PreFilledFields?> = arrayOfNulls(size)

            }
    }
}
