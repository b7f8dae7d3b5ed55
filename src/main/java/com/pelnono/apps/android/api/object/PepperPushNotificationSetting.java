package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push notification setting of the device as the server keeps it: its name (for example
 * push_private_message), the label the settings screen shows and whether it is on.
 */
public class PepperPushNotificationSetting implements Parcelable {
    public final String name;
    public final String label;
    public boolean enabled;

    public PepperPushNotificationSetting(String name, String label, boolean enabled) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
    }

    public PepperPushNotificationSetting(Parcel in) {
        this.name = in.readString();
        this.label = in.readString();
        this.enabled = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Creator<PepperPushNotificationSetting> CREATOR = new Creator<PepperPushNotificationSetting>() {
        @Override
        public PepperPushNotificationSetting createFromParcel(Parcel source) {
            return new PepperPushNotificationSetting(source);
        }

        @Override
        public PepperPushNotificationSetting[] newArray(int size) {
            return new PepperPushNotificationSetting[size];
        }
    };
}
