package com.pelnono.apps.android.tools.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image the server stored from an upload: the ids to send with the post (image_ids) and the
 * stored image itself, as ImageParser reads them from the upload response.
 */
public class PepperUploadedImage implements Parcelable {

    public String imageIds;
    public final Image image;

    public PepperUploadedImage() {
        image = new Image();
    }

    protected PepperUploadedImage(Parcel in) {
        imageIds = in.readString();
        image = new Image();
        image.uri = in.readString();
        image.largeUri = in.readString();
        image.pixImageId = in.readString();
        image.width = in.readInt();
        image.height = in.readInt();
        image.animated = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageIds);
        dest.writeString(image.uri);
        dest.writeString(image.largeUri);
        dest.writeString(image.pixImageId);
        dest.writeInt(image.width);
        dest.writeInt(image.height);
        dest.writeInt(image.animated ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperUploadedImage> CREATOR = new Creator<PepperUploadedImage>() {
        @Override
        public PepperUploadedImage createFromParcel(Parcel source) {
            return new PepperUploadedImage(source);
        }

        @Override
        public PepperUploadedImage[] newArray(int size) {
            return new PepperUploadedImage[size];
        }
    };

    /** The stored image: its URL, the large (or animated) URL, its pix id, size and whether it moves. */
    public static class Image {
        public String uri;
        public String largeUri;
        public String pixImageId;
        public int width;
        public int height;
        public boolean animated;
    }
}
