package com.pelnono.apps.android.text.style;

import android.os.Parcelable;

import richtext.spans.Locatable;
import richtext.spans.TextAppender;

/**
 * To make easy to restore custom spans from parcel.
 */
public abstract class ParcelableImageLocationSpan implements Locatable, Parcelable, TextAppender {

    @Override
    public int describeContents() {
        return 0;
    }
}
