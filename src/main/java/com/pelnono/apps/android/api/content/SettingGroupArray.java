package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The account's setting groups with their values, and the address where the account's data can be
 * downloaded (null when the server gives none). Kept across recreation of the settings screen.
 */
public class SettingGroupArray implements Parcelable {

    public final ArrayList<SettingGroup> groups;
    public final String downloadDataUrl;

    public SettingGroupArray(ArrayList<SettingGroup> groups, String downloadDataUrl) {
        this.groups = groups;
        this.downloadDataUrl = downloadDataUrl;
    }

    public SettingGroupArray(Parcel in) {
        groups = in.createTypedArrayList(SettingGroup.CREATOR);
        downloadDataUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(groups);
        dest.writeString(downloadDataUrl);
    }

    public static final Creator<SettingGroupArray> CREATOR = new Creator<SettingGroupArray>() {
        @Override
        public SettingGroupArray createFromParcel(Parcel in) {
            return new SettingGroupArray(in);
        }

        @Override
        public SettingGroupArray[] newArray(int size) {
            return new SettingGroupArray[size];
        }
    };
}
