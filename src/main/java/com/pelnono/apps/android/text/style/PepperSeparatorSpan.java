/*
 * ReplacementSpan that draws a horizontal line in color in place of its text and writes itself as
 * a self-closing hr tag. The line's vertical offset is set from the paint's text size when the
 * span is measured. Its end x is taken from the canvas the first time it is drawn, and both values
 * are stored in fields that are also parceled.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ReplacementSpan;

import app.api.context.HtmlConstants;
import richtext.spans.Marker;
import richtext.spans.TextAppender;

public class PepperSeparatorSpan extends ReplacementSpan implements Marker, TextAppender, Parcelable {

    public int color;
    /**
     * -1 marks a value not yet computed.
     */
    public float offset = -1;
    public float lineWidth = -1;

    public PepperSeparatorSpan(int color) {
        this.color = color;
    }

    @Override
    public void appendTo(StringBuilder to) {
        to.setLength(0);
        to.append("<hr");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("/>");
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (lineWidth == -1) {
            // Computed on the first draw only; a 1080-pixel canvas with a 40-pixel text size gives
            // 1000.
            lineWidth = canvas.getWidth() - paint.getTextSize() * 2;
        }

        paint.setColor(color);
        // lineWidth is used as the end x coordinate, and the line sits offset above the bottom of
        // the line box.
        canvas.drawLine(x, bottom - offset, lineWidth, bottom - offset, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Recomputed on each measurement as half the text size, so draw uses the latest value.
        offset = paint.getTextSize()/2;
        return Math.round(lineWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Cached measurements are parceled too, so a restored span keeps its old lineWidth instead
        // of recomputing it, because it is no longer -1.
        dest.writeInt(color);
        dest.writeFloat(offset);
        dest.writeFloat(lineWidth);
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    public PepperSeparatorSpan(Parcel in) {
        color = in.readInt();
        offset = in.readFloat();
        lineWidth = in.readFloat();
    }

    public static final Creator<PepperSeparatorSpan> CREATOR = new Creator<PepperSeparatorSpan>() {
        @Override
        public PepperSeparatorSpan createFromParcel(Parcel source) {
            return new PepperSeparatorSpan(source);
        }

        @Override
        public PepperSeparatorSpan[] newArray(int size) {
            return new PepperSeparatorSpan[size];
        }
    };
}
