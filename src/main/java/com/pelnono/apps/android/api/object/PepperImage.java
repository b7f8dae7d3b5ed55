/*
 * Holds one rich-content image as immutable values and carries it through a Parcel. Every field is
 * final, so the only ways to get an instance are the full constructor and the Parcel constructor,
 * which reads url, imageId, highResUrl, width, height, isGif and alignment in the order
 * writeToParcel writes them; a field inserted in one and not the other shifts every later read.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image inside rich content: its URL, the image id (data-image), the high-resolution or
 * animated URL that a tap opens, its pixel size, whether it is animated and its alignment.
 */
public class PepperImage implements Parcelable {
    public final String url;
    public final String imageId;
    public final String highResUrl;
    public final int width;
    public final int height;
    /**
     * Travels as an int, 1 for true and 0 for false.
     */
    public final boolean isGif;
    public final String alignment;

    public PepperImage(String url, String imageId, String highResUrl, int width, int height, boolean isGif, String alignment) {
        this.url = url;
        this.imageId = imageId;
        this.highResUrl = highResUrl;
        this.width = width;
        this.height = height;
        this.isGif = isGif;
        this.alignment = alignment;
    }

    /**
     * Parcel strings keep nulls, so a missing highResUrl or alignment is still null after the
     * trip.
     */
    public PepperImage(Parcel in) {
        this.url = in.readString();
        this.imageId = in.readString();
        this.highResUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.isGif = in.readInt() == 1;
        this.alignment = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(imageId);
        dest.writeString(highResUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(isGif ? 1 : 0);
        dest.writeString(alignment);
    }

    public static final Creator<PepperImage> CREATOR = new Creator<PepperImage>() {
        @Override
        public PepperImage createFromParcel(Parcel source) {
            return new PepperImage(source);
        }

        @Override
        public PepperImage[] newArray(int size) {
            return new PepperImage[size];
        }
    };
}
