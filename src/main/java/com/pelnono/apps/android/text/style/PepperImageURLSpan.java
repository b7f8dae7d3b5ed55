/*
 * A URLSpan whose click opens FullscreenImageActivity with the URL and a GIF flag instead of
 * following the link. The flag is stored after URLSpan's own parcel data as the int 1 or 0.
 */
package com.pelnono.apps.android.text.style;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.pelnono.apps.android.app.activity.FullscreenImageActivity;

public class PepperImageURLSpan extends URLSpan {

    public final boolean isGif;

    public PepperImageURLSpan(String url) {
        super(url);
        // The single-argument form treats the image as not animated.
        isGif = false;
    }

    public PepperImageURLSpan(String url, boolean isGif) {
        super(url);
        this.isGif = isGif;
    }

    @Override
    public void onClick(View widget) {
        Context c = widget.getContext();
        String url = getURL();
        Intent intent = new Intent(c, FullscreenImageActivity.class);
        // The activity reads the image URL and the GIF flag from these extras.
        intent.putExtra("com.tippingcanoe.mydealz.extra:image_url", url);
        intent.putExtra("com.tippingcanoe.mydealz.extra:is_gif", isGif);
        c.startActivity(intent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data, so the parcel constructor must read it only after
        // super(in).
        dest.writeInt(isGif ? 1 : 0);
    }

    public PepperImageURLSpan(Parcel in) {
        super(in);
        // Only exactly 1 yields true; any other int reads as false.
        this.isGif = in.readInt() == 1;
    }

    public static final Creator<PepperImageURLSpan> CREATOR = new Creator<PepperImageURLSpan>() {
        @Override
        public PepperImageURLSpan createFromParcel(Parcel source) {
            return new PepperImageURLSpan(source);
        }

        @Override
        public PepperImageURLSpan[] newArray(int size) {
            return new PepperImageURLSpan[size];
        }
    };
}
