/*
 * Lists the time frames offered for hottest threads, each with a title string resource and a days
 * value. The enum is made Parcelable by hand. It writes only the constant name and reads it back
 * through valueOf, so parcels depend on constant names staying unchanged.
 */
package com.pelnono.presentation.thread.hottest

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.tippingcanoe.mydealz.R

@SuppressLint("ParcelCreator")
enum class TimeFrame(@StringRes val titleRes: Int, val days: Int) : Parcelable {
    OVERALL(R.string.hottest_deals_days_all_time, 0),
    DAY(R.string.hottest_deals_days_day, 1),
    WEEK(R.string.hottest_deals_days_week, 2),
    MONTH(R.string.hottest_deals_days_month, 3),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeFrame> = object : Parcelable.Creator<TimeFrame> {
            override fun createFromParcel(source: Parcel): TimeFrame {
                // A null string fails at !!, and a name matching no constant makes valueOf throw
                // IllegalArgumentException.
                return TimeFrame.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<TimeFrame?> {
                return arrayOfNulls(size)
            }
        }
    }
}
