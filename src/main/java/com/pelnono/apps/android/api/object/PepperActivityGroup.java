/*
 * Carries a notification-settings category through a Parcel: writeToParcel writes id, description,
 * title and then the activity types as a typed array, and the Parcel constructor reads them in
 * that same order. Each PepperActivityType in the array is written and rebuilt through its own
 * writeToParcel and CREATOR, so a whole category with its rows and their channels crosses in one
 * parcel.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A titled group of activity types, one category of the app notification settings.
 */
public class PepperActivityGroup implements Parcelable {
    public long id;
    public String description;
    public String title;
    public PepperActivityType[] activityTypes;

    public PepperActivityGroup() {
    }

    public PepperActivityGroup(Parcel in) {
        this.id = in.readLong();
        this.description = in.readString();
        this.title = in.readString();
        this.activityTypes = in.createTypedArray(PepperActivityType.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(description);
        dest.writeString(title);
        // The flags are passed on unchanged to each activity type's writeToParcel.
        dest.writeTypedArray(activityTypes, flags);
    }

    public static final Creator<PepperActivityGroup> CREATOR = new Creator<PepperActivityGroup>() {
        @Override
        public PepperActivityGroup createFromParcel(Parcel source) {
            return new PepperActivityGroup(source);
        }

        @Override
        public PepperActivityGroup[] newArray(int size) {
            return new PepperActivityGroup[size];
        }
    };
}
