/*
 * Carries one settings group through a Parcel: writeToParcel writes name, label and then the
 * settings as a typed list, and the Parcel constructor reads them back in exactly that order, so a
 * field added to one must be added at the same place in the other.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A group of account settings: its name, the label the settings screen shows above it, and its
 * settings in the server's order.
 */
public class SettingGroup implements Parcelable {

    public String name;
    public String label;
    /**
     * The no-argument constructor starts this list empty, so callers fill it with add rather than
     * assigning a new list.
     */
    public final ArrayList<Setting> elements;

    public SettingGroup() {
        elements = new ArrayList<>();
    }

    public SettingGroup(Parcel in) {
        name = in.readString();
        label = in.readString();
        elements = in.createTypedArrayList(Setting.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(label);
        // Each Setting is written through its own writeToParcel, and createTypedArrayList on the
        // read side rebuilds it through Setting.CREATOR.
        dest.writeTypedList(elements);
    }

    public static final Creator<SettingGroup> CREATOR = new Creator<SettingGroup>() {
        @Override
        public SettingGroup createFromParcel(Parcel in) {
            return new SettingGroup(in);
        }

        @Override
        public SettingGroup[] newArray(int size) {
            return new SettingGroup[size];
        }
    };
}
