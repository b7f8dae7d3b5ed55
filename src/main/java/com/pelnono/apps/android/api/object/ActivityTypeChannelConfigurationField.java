package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification channel of an activity type (for example "email" or "mobile_push"): its name,
 * the label the settings dialog shows and whether the user has it on.
 */
public class ActivityTypeChannelConfigurationField implements Parcelable {
    public String label;
    public String channelType;
    public boolean activated;

    public ActivityTypeChannelConfigurationField() {
    }

    public ActivityTypeChannelConfigurationField(Parcel in) {
        this.label = in.readString();
        this.channelType = in.readString();
        this.activated = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(channelType);
        dest.writeInt(activated ? 1 : 0);
    }

    public static final Creator<ActivityTypeChannelConfigurationField> CREATOR = new Creator<ActivityTypeChannelConfigurationField>() {
        @Override
        public ActivityTypeChannelConfigurationField createFromParcel(Parcel source) {
            return new ActivityTypeChannelConfigurationField(source);
        }

        @Override
        public ActivityTypeChannelConfigurationField[] newArray(int size) {
            return new ActivityTypeChannelConfigurationField[size];
        }
    };
}
