package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One account setting as the server lists it: its name (the key it is posted under), its label,
 * its type and, for a boolean setting, its value. The account settings screen shows each boolean
 * one as a switch and writes the switch's state back into value.
 */
public class Setting implements Parcelable {

    public enum Type {
        BOOLEAN,
        UNKNOWN
    }

    public String name;
    public String label;
    public boolean value;
    public Type type = Type.UNKNOWN;

    public Setting() {
    }

    public Setting(Parcel in) {
        name = in.readString();
        label = in.readString();
        value = in.readInt() == 1;
        type = Type.values()[in.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(value ? 1 : 0);
        dest.writeInt(type.ordinal());
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        @Override
        public Setting createFromParcel(Parcel in) {
            return new Setting(in);
        }

        @Override
        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };
}
