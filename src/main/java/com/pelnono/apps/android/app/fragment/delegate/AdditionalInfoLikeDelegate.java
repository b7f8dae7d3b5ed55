/*
 * Keeps a LongSparseArray of Integer values in likeIds and makes it Parcelable, so the map can be
 * placed in a Parcel and rebuilt later through CREATOR. writeToParcel and the private Parcel
 * constructor both go through AppHelpers, so the write call and the read call must stay paired and
 * handle the same layout.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import androidx.collection.LongSparseArray;

import android.os.Parcel;
import android.os.Parcelable;

import app.ixdetix.AppHelpers;


public class AdditionalInfoLikeDelegate implements Parcelable {
    public final LongSparseArray<Integer> likeIds;

    public AdditionalInfoLikeDelegate() {
        this.likeIds = new LongSparseArray<>(10);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        AppHelpers.writeIntLongArray(parcel, this.likeIds);
    }

    // region Constructors
    private AdditionalInfoLikeDelegate(Parcel source) {
        // Passes the same 10 that the default constructor uses as the initial capacity of a new
        // map.
        this.likeIds = AppHelpers.readIntLongArray(source, 10);
    }

    public static final Creator<AdditionalInfoLikeDelegate> CREATOR = new Creator<AdditionalInfoLikeDelegate>() {
        @Override
        public AdditionalInfoLikeDelegate createFromParcel(Parcel source) {
            return new AdditionalInfoLikeDelegate(source);
        }

        @Override
        public AdditionalInfoLikeDelegate[] newArray(int size) {
            return new AdditionalInfoLikeDelegate[size];
        }
    };
    // endregion
}
