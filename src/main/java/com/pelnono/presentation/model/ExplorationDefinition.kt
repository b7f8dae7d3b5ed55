/*
 * Groups a TopDisplay, a Criteria and an optional section name, and parcels them by delegation.
 * writeToParcel passes the same parcel to each nested object in turn and then writes section.
 * createFromParcel reads through each CREATOR in that same order.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ExplorationDefinition(
    val topDisplay: TopDisplay,
    val criteria: Criteria,
    val section: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is written because both nested fields are non-null types. Each nested
        // read must use up exactly what its write produced, or section is read from the wrong
        // place.
        this.topDisplay.writeToParcel(parcel, 0)
        this.criteria.writeToParcel(parcel, 0)
        parcel.writeString(this.section)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExplorationDefinition> = object: Parcelable.Creator<ExplorationDefinition> {
            override fun createFromParcel(parcel: Parcel): ExplorationDefinition {
                return ExplorationDefinition(
                    TopDisplay.CREATOR.createFromParcel(parcel),
                    Criteria.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ExplorationDefinition?> {
                return arrayOfNulls(size)
            }
        }
    }
}
