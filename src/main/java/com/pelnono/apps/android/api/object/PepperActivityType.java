/*
 * Carries one notification-settings row through a Parcel, in a fixed order that the Parcel
 * constructor and writeToParcel share: id, channel fields, configurable, description, enabled,
 * title. The channel fields travel as a typed array rebuilt through
 * ActivityTypeChannelConfigurationField.CREATOR, and PepperActivityGroup nests arrays of this type
 * the same way.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One kind of activity the user can be notified of (a row of the app notification settings),
 * with whether it shows in the notification centre and its channels.
 */
public class PepperActivityType implements Parcelable {
    public long id;
    public ActivityTypeChannelConfigurationField[] channelFields;
    public boolean configurable;
    public String description;
    public boolean enabled;
    public String title;

    public PepperActivityType() {
    }

    public PepperActivityType(Parcel in) {
        this.id = in.readLong();
        this.channelFields = in.createTypedArray(ActivityTypeChannelConfigurationField.CREATOR);
        // Booleans travel as ints: writeToParcel writes 1 for true and 0 for false, and any value
        // other than 1 reads back as false.
        this.configurable = in.readInt() == 1;
        this.description = in.readString();
        this.enabled = in.readInt() == 1;
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // The flags reach each channel field's writeToParcel unchanged.
        dest.writeTypedArray(channelFields, flags);
        dest.writeInt(configurable ? 1 : 0);
        dest.writeString(description);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(title);
    }

    public static final Creator<PepperActivityType> CREATOR = new Creator<PepperActivityType>() {
        @Override
        public PepperActivityType createFromParcel(Parcel source) {
            return new PepperActivityType(source);
        }

        @Override
        public PepperActivityType[] newArray(int size) {
            return new PepperActivityType[size];
        }
    };
}
