/*
 * QuoteSpan that draws a stripe stripeWidth wide in its quote color inside a leading margin of
 * baseMargin plus stripeWidth. appendTo writes the quote as a self-closing blockquote tag that
 * carries only the comment id. Four extra fields are parceled after QuoteSpan's data, in the same
 * order on both the write and the read side.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.style.QuoteSpan;

import app.api.context.HtmlConstants;
import richtext.spans.Marker;
import richtext.spans.TextAppender;

public class PepperQuoteSpan extends QuoteSpan implements Marker, TextAppender {

    /**
     * Holds the sourceId constructor argument.
     */
    public final long commentId;
    public final String sourceName;

    public final int baseMargin;
    public final int stripeWidth;

    public PepperQuoteSpan(long sourceId, String sourceName, int color, int baseMargin, int stripeWidth) {
        super(color);
        this.commentId = sourceId;
        this.sourceName = sourceName;
        this.baseMargin = baseMargin;
        this.stripeWidth = stripeWidth;
    }

    @Override
    public void appendTo(StringBuilder to) {
        // The builder is reset, so the output is only this tag.
        to.setLength(0);
        to.append("<blockquote");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("comment-id=\"");
        to.append(commentId);
        to.append("\"");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("/>");
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Every line of the paragraph gets the same indent; with baseMargin 16 and stripeWidth 4
        // it is 20 pixels.
        return baseMargin + stripeWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first,
                                  Layout layout) {
        // The Paint is shared with text drawing, so its style and color are saved and restored
        // after the stripe, or the following text would be drawn in the quote color.
        final Paint.Style style = p.getStyle();
        final int color = p.getColor();

        p.setStyle(Paint.Style.FILL);
        p.setColor(getColor());

        // dir is +1 or -1 by paragraph direction, so the stripe spans stripeWidth from x toward
        // the text.
        c.drawRect(x, top, x + dir * stripeWidth, bottom, p);

        p.setStyle(style);
        p.setColor(color);
    }

    public PepperQuoteSpan(Parcel in) {
        // Must read the values in the order writeToParcel writes them, after QuoteSpan's own data.
        super(in);
        commentId = in.readLong();
        sourceName = in.readString();

        baseMargin = in.readInt();
        stripeWidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(commentId);
        dest.writeString(sourceName);

        dest.writeInt(baseMargin);
        dest.writeInt(stripeWidth);
    }

    public static final Creator<PepperQuoteSpan> CREATOR = new Creator<PepperQuoteSpan>() {
        @Override
        public PepperQuoteSpan createFromParcel(Parcel source) {
            return new PepperQuoteSpan(source);
        }

        @Override
        public PepperQuoteSpan[] newArray(int size) {
            return new PepperQuoteSpan[size];
        }
    };
}
