/*
 * A URLSpan whose clicks go to DispatchActivity with the link as intent data instead of the
 * default link handling. getURL strips the android_app query parameter when the link points at one
 * specific host.
 */
package com.pelnono.apps.android.text.style;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.style.URLSpan;
import android.view.View;

import com.pelnono.apps.android.app.activity.DispatchActivity;

import app.ixdetix.DestinationIntents;

public class PepperURLSpan extends URLSpan {

    /**
     * Lets unparceling rebuild this subclass, keeping the custom click handling.
     */
    public static final Creator<PepperURLSpan> CREATOR = new Creator<PepperURLSpan>() {
        @Override
        public PepperURLSpan createFromParcel(Parcel source) {
            return new PepperURLSpan(source);
        }

        @Override
        public PepperURLSpan[] newArray(int size) {
            return new PepperURLSpan[size];
        }
    };

    public PepperURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        // Uses super.getURL, so DispatchActivity receives the unstripped link, including
        // android_app.
        Uri uri = Uri.parse(super.getURL());
        Context c = widget.getContext();
        Intent intent = new Intent(c, DispatchActivity.class);
        intent.setData(uri);
        c.startActivity(intent);
    }

    @Override
    public String getURL() {
        String url = super.getURL();
        Uri imageUrl = Uri.parse(url);
        // Calling equals on the constant avoids a NullPointerException when the URL has no host.
        if ("www.shop.example".equals(imageUrl.getHost())) {
            return DestinationIntents.removeQueryParameter(imageUrl, "android_app").toString();
        }
        // Links to any other host are returned unchanged.
        return url;
    }

    public PepperURLSpan(Parcel in) {
        super(in);
    }
}
