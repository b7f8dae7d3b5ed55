package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group picked from the groups list or the search filters, handed between screens as an extra:
 * its id, title, whether it is a default group, and its type, 1 when it shows deals and 2 when it
 * shows only discussions.
 */
public class PepperGroup implements Parcelable {
    public final long id;
    public final String title;
    public final boolean isDefault;
    public final long type;

    public PepperGroup(long id, String title, boolean isDefault, long type) {
        this.id = id;
        this.title = title;
        this.isDefault = isDefault;
        this.type = type;
    }

    public PepperGroup(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.isDefault = in.readInt() == 1;
        this.type = in.readLong();
    }

    /**
     * Builds a group from its stored row. A group with neither a deals nor a discussions section
     * has nothing to open, and null is returned.
     */
    public static PepperGroup create(long id, String title, boolean isDefault, boolean hasDealsSection, boolean hasDiscussionsSection) {
        if (hasDealsSection) {
            return new PepperGroup(id, title, isDefault, 1L);
        } else if (hasDiscussionsSection) {
            return new PepperGroup(id, title, isDefault, 2L);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeLong(type);
    }

    public static final Creator<PepperGroup> CREATOR = new Creator<PepperGroup>() {
        @Override
        public PepperGroup createFromParcel(Parcel source) {
            return new PepperGroup(source);
        }

        @Override
        public PepperGroup[] newArray(int size) {
            return new PepperGroup[size];
        }
    };
}
