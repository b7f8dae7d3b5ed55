package com.pelnono.apps.android.api.object;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A location of the location tree (a region with its sub-regions) as the location picker shows it:
 * each node knows its depth in the tree and whether the user has ticked it.
 */
public class PepperLocation implements Parcelable {
    public final long id;
    public final long parentId;
    public final String name;
    public final int depth;
    public final int childrenCount;
    public boolean checked;
    public List<PepperLocation> children = new ArrayList<>();

    /**
     * Reads the row the cursor stands on (locations_id, _parent_id, _name, _depth, _children_count)
     * and the locations below it from the rows that follow (the table keeps the tree in reading
     * order: each location before its children); the cursor ends on the last of them.
     */
    public PepperLocation(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("locations_id"));
        parentId = cursor.getLong(cursor.getColumnIndexOrThrow("locations_parent_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("locations_name"));
        depth = cursor.getInt(cursor.getColumnIndexOrThrow("locations_depth"));
        childrenCount = cursor.getInt(cursor.getColumnIndexOrThrow("locations_children_count"));
        while (children.size() < childrenCount && cursor.moveToNext()) {
            children.add(new PepperLocation(cursor));
        }
    }

    public PepperLocation(Parcel in) {
        id = in.readLong();
        parentId = in.readLong();
        name = in.readString();
        depth = in.readInt();
        childrenCount = in.readInt();
        checked = in.readInt() == 1;
        in.readTypedList(children, CREATOR);
    }

    /** Whether other is this location or one below it. */
    public boolean isSameLocation(PepperLocation other) {
        if (other != null && other.id == id) {
            return true;
        }
        for (PepperLocation child : children) {
            if (child.isSameLocation(other)) {
                return true;
            }
        }
        return false;
    }

    /** Adds this location and then, depth first, every location below it. */
    public void collectLocations(List<PepperLocation> out) {
        out.add(this);
        for (PepperLocation child : children) {
            child.collectLocations(out);
        }
    }

    public void setAllSelected(boolean selected) {
        checked = selected;
        for (PepperLocation child : children) {
            child.setAllSelected(selected);
        }
    }

    /** Ticks or unticks the location with that id wherever it stands in the tree. */
    public void setSelectedId(long locationId, boolean selected) {
        if (id == locationId) {
            checked = selected;
        }
        for (PepperLocation child : children) {
            child.setSelectedId(locationId, selected);
        }
    }

    /** How many locations of the tree are ticked. */
    public int countLocations() {
        int count = checked ? 1 : 0;
        for (PepperLocation child : children) {
            count += child.countLocations();
        }
        return count;
    }

    /** Writes the ids of the ticked locations from offset on; returns the offset after the last. */
    public int copyIds(long[] ids, int offset) {
        if (checked) {
            ids[offset++] = id;
        }
        for (PepperLocation child : children) {
            offset = child.copyIds(ids, offset);
        }
        return offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(parentId);
        dest.writeString(name);
        dest.writeInt(depth);
        dest.writeInt(childrenCount);
        dest.writeInt(checked ? 1 : 0);
        dest.writeTypedList(children);
    }

    public static final Creator<PepperLocation> CREATOR = new Creator<PepperLocation>() {
        @Override
        public PepperLocation createFromParcel(Parcel source) {
            return new PepperLocation(source);
        }

        @Override
        public PepperLocation[] newArray(int size) {
            return new PepperLocation[size];
        }
    };
}
