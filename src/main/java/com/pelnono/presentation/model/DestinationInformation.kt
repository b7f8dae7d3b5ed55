/*
 * Packs the many optional targets of a navigation destination into one Parcelable. Strings use
 * writeString and readString, and boxed ids and flags use writeValue and readValue. Each of the
 * three nested Parcelables goes through its own writeToParcel and CREATOR. Because the parcel
 * carries no field names, a field added, removed or moved on one side without the same change on
 * the other shifts every later read.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a destination leads: every field is optional and only the ones its type needs are set.
 * Parcelled by hand: createFromParcel reads fields in exactly the order writeToParcel writes them;
 * nested objects are preceded by a 1 or 0 presence marker, as in Destination.
 */
data class DestinationInformation(
    val commentId: Long? = null,
    val eventId: Long? = null,
    val fieldName: String? = null,
    val fieldType: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val hash: String? = null,
    val merchantId: Long? = null,
    val query: String? = null,
    val section: String? = null,
    val tab: String? = null,
    val threadId: Long? = null,
    val threadTypeId: Long? = null,
    val threadUpdateId: Long? = null,
    val url: String? = null,
    val username: String? = null,
    val userId: Long? = null,
    val additionalInfoId: Long? = null,
    val recipient: String? = null,
    val subject: String? = null,
    val body: String? = null,
    val appendDebugInfoToBody: Boolean? = null,
    val webViewUrl: String? = null,
    val webViewTitle: String? = null,
    val webViewScreenName: String? = null,
    val explorationDefinition: ExplorationDefinition? = null,
    val utms: DestinationUtms? = null,
    val preFilledFields: PreFilledFields? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null id as null. The read side casts back with as Long?, which throws
        // if a value of another type sits at that position.
        parcel.writeValue(commentId)
        parcel.writeValue(eventId)
        // writeString accepts null and readString returns it, so absent strings need no marker.
        parcel.writeString(fieldName)
        parcel.writeString(fieldType)
        parcel.writeValue(groupId)
        parcel.writeString(groupName)
        parcel.writeString(hash)
        parcel.writeValue(merchantId)
        parcel.writeString(query)
        parcel.writeString(section)
        parcel.writeString(tab)
        parcel.writeValue(threadId)
        parcel.writeValue(threadTypeId)
        parcel.writeValue(threadUpdateId)
        parcel.writeString(url)
        parcel.writeString(username)
        parcel.writeValue(userId)
        parcel.writeValue(additionalInfoId)
        parcel.writeString(recipient)
        parcel.writeString(subject)
        parcel.writeString(body)
        // Going through writeValue keeps three states for the flag: true, false and null.
        parcel.writeValue(appendDebugInfoToBody)
        parcel.writeString(webViewUrl)
        parcel.writeString(webViewTitle)
        parcel.writeString(webViewScreenName)
        // The nested object writes its fields inline after the 1, so the reader must see the
        // marker first to know whether to call ExplorationDefinition.CREATOR. For example, a null
        // value writes only 0, and the reader then leaves the field null.
        if (explorationDefinition != null) {
            parcel.writeInt(1)
            explorationDefinition.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The utms and preFilledFields blocks use the same marker. All three blocks must stay in
        // this order to match the three readInt checks in createFromParcel.
        if (utms != null) {
            parcel.writeInt(1)
            utms.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (preFilledFields != null) {
            parcel.writeInt(1)
            preFilledFields.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DestinationInformation> = object : Parcelable.Creator<DestinationInformation> {
            override fun createFromParcel(parcel: Parcel): DestinationInformation {
                // One class loader serves every readValue call below.
                val loader = DestinationInformation::class.java.classLoader
                // Named arguments are evaluated in the order written here, so this list sets the
                // order of the reads. It must match writeToParcel line for line, including the
                // three readInt markers, each read just before its nested object.
                return DestinationInformation(
                    commentId = parcel.readValue(loader) as Long?,
                    eventId = parcel.readValue(loader) as Long?,
                    fieldName = parcel.readString(),
                    fieldType = parcel.readString(),
                    groupId = parcel.readValue(loader) as Long?,
                    groupName = parcel.readString(),
                    hash = parcel.readString(),
                    merchantId = parcel.readValue(loader) as Long?,
                    query = parcel.readString(),
                    section = parcel.readString(),
                    tab = parcel.readString(),
                    threadId = parcel.readValue(loader) as Long?,
                    threadTypeId = parcel.readValue(loader) as Long?,
                    threadUpdateId = parcel.readValue(loader) as Long?,
                    url = parcel.readString(),
                    username = parcel.readString(),
                    userId = parcel.readValue(loader) as Long?,
                    additionalInfoId = parcel.readValue(loader) as Long?,
                    recipient = parcel.readString(),
                    subject = parcel.readString(),
                    body = parcel.readString(),
                    appendDebugInfoToBody = parcel.readValue(loader) as Boolean?,
                    webViewUrl = parcel.readString(),
                    webViewTitle = parcel.readString(),
                    webViewScreenName = parcel.readString(),
                    explorationDefinition = if (parcel.readInt() != 0) ExplorationDefinition.CREATOR.createFromParcel(parcel) else null,
                    utms = if (parcel.readInt() != 0) DestinationUtms.CREATOR.createFromParcel(parcel) else null,
                    preFilledFields = if (parcel.readInt() != 0) PreFilledFields.CREATOR.createFromParcel(parcel) else null,
                )
            }

            // Slots of the new array start as null.
            override fun newArray(size: Int): Array<DestinationInformation?> = arrayOfNulls(size)
        }
    }
}
