package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names one row of the rich_content table: the id and the type of the object (thread, comment,
 * update, message, ...) whose content it holds. A new key with no row reads 0 and 0.
 */
public class RichContentKey implements Parcelable {

    public long objectId;
    public long objectType;

    public RichContentKey() {
    }

    /**
     * Reads the key of the cursor's current row, which must carry the rich_content_object_id and
     * rich_content_object_type columns.
     */
    public RichContentKey(Cursor cursor) {
        this.objectId = cursor.getLong(cursor.getColumnIndexOrThrow("rich_content_object_id"));
        this.objectType = cursor.getLong(cursor.getColumnIndexOrThrow("rich_content_object_type"));
    }

    public RichContentKey(Parcel in) {
        this.objectId = in.readLong();
        this.objectType = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(objectId);
        dest.writeLong(objectType);
    }

    public static final Creator<RichContentKey> CREATOR = new Creator<RichContentKey>() {
        @Override
        public RichContentKey createFromParcel(Parcel source) {
            return new RichContentKey(source);
        }

        @Override
        public RichContentKey[] newArray(int size) {
            return new RichContentKey[size];
        }
    };
}
