/*
 * Provides a bold StyleSpan that also implements Marker and keeps its own type when parcelled. It
 * adds no state, so its parcel form is just StyleSpan's.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.style.StyleSpan;

import richtext.spans.Marker;

public class PepperHeadlineSpan extends StyleSpan implements Marker {

    public PepperHeadlineSpan() {
        super(Typeface.BOLD);
    }

    /**
     * Reads only what StyleSpan wrote, since this class adds no fields.
     */
    public PepperHeadlineSpan(Parcel in) {
        super(in);
    }

    /**
     * Without this CREATOR, unparceling would yield a plain StyleSpan and lose the Marker type.
     */
    public static final Creator<PepperHeadlineSpan> CREATOR = new Creator<PepperHeadlineSpan>() {
        @Override
        public PepperHeadlineSpan createFromParcel(Parcel source) {
            return new PepperHeadlineSpan(source);
        }

        @Override
        public PepperHeadlineSpan[] newArray(int size) {
            return new PepperHeadlineSpan[size];
        }
    };
}
