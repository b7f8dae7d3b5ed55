/*
 * Bold StyleSpan carrying the Marker interface, which CREATOR rebuilds from a Parcel so the span
 * comes back bold after being written and read.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.style.StyleSpan;

import richtext.spans.Marker;

/**
 * Bold rich-content span (from a strong tag).
 */
public class PepperBoldSpan extends StyleSpan implements Marker {

    public PepperBoldSpan() {
        super(Typeface.BOLD);
    }

    /**
     * The superclass reads back the style it wrote, so this class needs no parcel fields of its
     * own.
     */
    public PepperBoldSpan(Parcel in) {
        super(in);
    }

    public static final Creator<PepperBoldSpan> CREATOR = new Creator<PepperBoldSpan>() {
        @Override
        public PepperBoldSpan createFromParcel(Parcel source) {
            return new PepperBoldSpan(source);
        }

        @Override
        public PepperBoldSpan[] newArray(int size) {
            return new PepperBoldSpan[size];
        }
    };
}
