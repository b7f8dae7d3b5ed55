/*
 * Holds a single image URL, returns it as the span's location, and parcels it as one string. The
 * `Parcel` constructor reads that same string back, so writing and reading stay in step.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;

/**
 * Base implementation storing the URL of the image.
 */
public abstract class UrlImageLocationSpan extends ParcelableImageLocationSpan {

    public final String url;

    public UrlImageLocationSpan(final String url) {

        super();
        this.url = url;
    }

    public UrlImageLocationSpan(final Parcel source) {

        super();
        this.url = source.readString();
    }

    @Override
    public String getLocation() {

        return url;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(url);
    }
}
