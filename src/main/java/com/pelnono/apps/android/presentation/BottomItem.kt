/*
 * Models the bottom navigation tabs as a sealed set of Parcelable items, each tied to a tab
 * resource id. The data classes write their per-tab state, and the objects write only a marker
 * int. Each CREATOR reads fields back in exactly the order its writeToParcel wrote them. Neither
 * of the base-class flags is written by any writeToParcel.
 */
package com.pelnono.apps.android.presentation

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R

/**
 * [tabResourceId] is one of [R.id.bottom_item_home], [R.id.bottom_item_notifications], etc.
 */
sealed class BottomItem(val tabResourceId: Int) : Parcelable {

  /**
   * A restored item always comes back with the default true, because no writeToParcel stores this
   * flag.
   */
  var visible: Boolean = true

  /**
   * Set once the item's screen has been shown, so that showing it again restores its saved
   * state; like visible, it is not parcelled.
   */
  var isDisabled: Boolean = false

  data class Home(val tabPosition: Int? = null, val timeFrame: TimeFrame? = null) :
      BottomItem(R.id.bottom_item_home) {

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Home> = object : Parcelable.Creator<Home> {
        // Each nullable field is stored as a presence int followed by its value only when present.
        // For example, Home(2, null) writes 1, 2, 0 and reads back as tabPosition 2 with timeFrame
        // null.
        override fun createFromParcel(source: Parcel): Home = Home(
            tabPosition = if (source.readInt() != 0) source.readInt() else null,
            timeFrame = if (source.readInt() != 0) TimeFrame.valueOf(source.readString()!!) else null
        )

        override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
      }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(if (tabPosition != null) 1 else 0)
      tabPosition?.let { dest.writeInt(it) }
      dest.writeInt(if (timeFrame != null) 1 else 0)
      timeFrame?.let { dest.writeString(it.name) }
    }
  }

  /**
   * A singleton, so parcelling returns the same instance and identity comparisons keep working.
   */
  object Notifications : BottomItem(R.id.bottom_item_notifications) {

    @JvmField
    val CREATOR: Parcelable.Creator<Notifications> = object : Parcelable.Creator<Notifications> {
      // A 0 marker yields null, but writeToParcel always writes 1.
      override fun createFromParcel(source: Parcel): Notifications? =
          if (source.readInt() != 0) Notifications
          else null

      override fun newArray(size: Int): Array<Notifications?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
  }

  data class Inbox(val selectedTabIndex: Int = 0) : BottomItem(R.id.bottom_item_inbox) {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Inbox> = object : Parcelable.Creator<Inbox> {
        // There is no presence flag here, so the single int must be the only thing written.
        override fun createFromParcel(source: Parcel): Inbox = Inbox(source.readInt())

        override fun newArray(size: Int): Array<Inbox?> = arrayOfNulls(size)
      }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(selectedTabIndex)
  }

  data class Profile(val selectedTabIndex: Int = 0) : BottomItem(R.id.bottom_item_profile) {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
        override fun createFromParcel(source: Parcel): Profile = Profile(source.readInt())

        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
      }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(selectedTabIndex)
  }

  object Search : BottomItem(R.id.bottom_item_search) {

    @JvmField
    val CREATOR: Parcelable.Creator<Search> = object : Parcelable.Creator<Search> {
      // As with Notifications, reading marker 1 returns the singleton.
      override fun createFromParcel(source: Parcel): Search? =
          if (source.readInt() != 0) Search
          else null

      override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }
  }
}
