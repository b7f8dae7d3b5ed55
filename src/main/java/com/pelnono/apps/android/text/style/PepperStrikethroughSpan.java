/*
 * Strikethrough span carrying the Marker interface, which CREATOR rebuilds from a Parcel so the
 * span comes back after being written and read.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.text.style.StrikethroughSpan;

import richtext.spans.Marker;

/**
 * Strikethrough rich-content span (from a del tag).
 */
public class PepperStrikethroughSpan extends StrikethroughSpan implements Marker {

    public PepperStrikethroughSpan() {
        super();
    }

    /**
     * The class adds no fields, so reading is left to StrikethroughSpan's parcel constructor to
     * match what its writeToParcel wrote.
     */
    public PepperStrikethroughSpan(Parcel in) {
        super(in);
    }

    public static final Creator<PepperStrikethroughSpan> CREATOR = new Creator<PepperStrikethroughSpan>() {
        @Override
        public PepperStrikethroughSpan createFromParcel(Parcel source) {
            return new PepperStrikethroughSpan(source);
        }

        @Override
        public PepperStrikethroughSpan[] newArray(int size) {
            return new PepperStrikethroughSpan[size];
        }
    };
}
