/*
 * Italic StyleSpan carrying the Marker interface, which CREATOR rebuilds from a Parcel so the span
 * comes back italic after being written and read.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.style.StyleSpan;

import richtext.spans.Marker;

/**
 * Italic rich-content span (from an em tag).
 */
public class PepperItalicSpan extends StyleSpan implements Marker {

    public PepperItalicSpan() {
        super(Typeface.ITALIC);
    }

    /**
     * The superclass reads back the style it wrote, so this class needs no parcel fields of its
     * own.
     */
    public PepperItalicSpan(Parcel in) {
        super(in);
    }

    public static final Creator<PepperItalicSpan> CREATOR = new Creator<PepperItalicSpan>() {
        @Override
        public PepperItalicSpan createFromParcel(Parcel source) {
            return new PepperItalicSpan(source);
        }

        @Override
        public PepperItalicSpan[] newArray(int size) {
            return new PepperItalicSpan[size];
        }
    };
}
