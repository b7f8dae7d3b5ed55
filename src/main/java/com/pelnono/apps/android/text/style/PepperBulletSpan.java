package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.text.style.BulletSpan;

import richtext.spans.Marker;

/**
 * List item span: a round bullet in the given color, gap and radius (from an li tag).
 */
public class PepperBulletSpan extends BulletSpan implements Marker {

    public PepperBulletSpan(int color, int gapWidth, int circleRadius) {
        super(gapWidth, color, circleRadius);
    }

    public PepperBulletSpan(Parcel in) {
        super(in);
    }

    public static final Creator<PepperBulletSpan> CREATOR = new Creator<PepperBulletSpan>() {
        @Override
        public PepperBulletSpan createFromParcel(Parcel source) {
            return new PepperBulletSpan(source);
        }

        @Override
        public PepperBulletSpan[] newArray(int size) {
            return new PepperBulletSpan[size];
        }
    };
}
