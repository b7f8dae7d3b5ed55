/*
 * A sealed hierarchy of pre-fill values with two cases: Deal carries only a url, and Voucher
 * carries a url plus a voucher code. The base voucherCode getter returns null, so a Deal never
 * reports a code. Each subclass has its own CREATOR and parcel layout (Deal one string, Voucher
 * two) and no type tag is written. The reader must therefore already know which subclass it is
 * creating.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Values used to pre-fill thread fields during submission.
 *
 * @property url the shared link
 * @property voucherCode the voucher code if the thread is a voucher
 */
sealed class ThreadSubmissionUserPreFilledFields : Parcelable {

    abstract val url: String?

    open val voucherCode: String?
        get() = null

    data class Deal(override val url: String?) : ThreadSubmissionUserPreFilledFields() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Deal> =
                object : Parcelable.Creator<Deal> {
                    // Reads back the single url string; a null url comes back as null.
                    override fun createFromParcel(parcel: Parcel) = Deal(parcel.readString())

                    override fun newArray(size: Int): Array<Deal?> = arrayOfNulls(size)
                }
        }
    }

    data class Voucher(override val url: String?, override val voucherCode: String?):
        ThreadSubmissionUserPreFilledFields() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(voucherCode)
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Voucher> =
                object : Parcelable.Creator<Voucher> {

                    // Reads url first and then voucherCode, matching writeToParcel; reversing
                    // either order would swap the two values.
                    override fun createFromParcel(parcel: Parcel) = Voucher(
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
                }
        }
    }
}
