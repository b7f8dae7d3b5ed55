/*
 * Wraps a LongSparseArray of Integer values, likeIds, in a Parcelable so it can be written to a
 * Parcel and restored from one. writeToParcel hands the map to AppHelpers.writeIntLongArray and
 * the private constructor rebuilds it with AppHelpers.readIntLongArray, so both must agree on the
 * layout.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import androidx.collection.LongSparseArray;

import android.os.Parcel;
import android.os.Parcelable;

import app.ixdetix.AppHelpers;


public class CommentLikeDelegate implements Parcelable {
    public final LongSparseArray<Integer> likeIds;

    public CommentLikeDelegate() {
        // Starts empty with room for 10 entries; the sparse array grows past that as entries are
        // added.
        this.likeIds = new LongSparseArray<>(10);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppHelpers.writeIntLongArray(parcel, this.likeIds);
    }

    // region Constructors
    private CommentLikeDelegate(Parcel source) {
        this.likeIds = AppHelpers.readIntLongArray(source, 10);
    }

    public static final Creator<CommentLikeDelegate> CREATOR = new Creator<CommentLikeDelegate>() {
        @Override
        public CommentLikeDelegate createFromParcel(Parcel source) {
            return new CommentLikeDelegate(source);
        }

        @Override
        public CommentLikeDelegate[] newArray(int size) {
            return new CommentLikeDelegate[size];
        }
    };
    // endregion
}
