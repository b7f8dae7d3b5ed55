/*
 * Variant of PepperImageLocationSpan for animated images. It inherits the size fitting and the
 * parcel format, reports itself resizable and uses GIF-specific placeholder drawables. appendTo
 * writes the image as an img tag inside two nested divs, carrying the static URL, the animated
 * URL, the dimensions, the image id and an optional alignment.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperImage;
import com.tippingcanoe.mydealz.R;

import app.api.context.HtmlConstants;

public class GifPepperImageLocationSpan extends PepperImageLocationSpan {

    public GifPepperImageLocationSpan(PepperImage image, String originalTag, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        super(image, originalTag, minWidth, minHeight, maxWidth, maxHeight);
    }

    @Override
    public void appendTo(StringBuilder to) {
        // The builder is reset, so the output is exactly this markup and not appended to earlier
        // text.
        to.setLength(0);

        // The outer div gets an empty data-animated-gif attribute and is closed with TAG_END, then
        // a plain inner div holds the img; both divs are closed at the end in reverse order.
        to.append("<div");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("data-animated-gif=\"");
        to.append("\"");
        to.append(HtmlConstants.TAG_END);
        to.append("<div>");
        to.append("<img");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("src=\"");
        to.append(image.url);
        to.append("\"");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("data-animated-url=\"");
        to.append(image.highResUrl);
        to.append("\"");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("data-width=\"");
        // The image's own width and height are written here, not the fitted width and height
        // fields computed by the superclass.
        to.append(image.width);
        to.append("\"");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("data-height=\"");
        to.append(image.height);
        to.append("\"");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("data-image=\"");
        to.append(image.imageId);
        to.append("\"");

        // The alignment attribute is omitted when the alignment is null or empty.
        if (!TextUtils.isEmpty(image.alignment)) {
            // alignment
            to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
            to.append("data-alignment=\"");
            to.append(image.alignment);
            to.append("\"");
        }
        to.append("/>");
        to.append("</div>");
        to.append("</div>");
    }

    @Override
    public boolean isResizable() {
        // Overrides the base span, which returns false.
        return true;
    }

    @Override
    public int getErrorPlaceholderResId() {
        // A distinct error drawable replaces the base default, which reuses the loading
        // placeholder.
        return R.drawable.ic_placeholder_gif_error_48dp;
    }

    @Override
    public int getPlaceholderResId() {
        return R.drawable.ic_placeholder_gif_48dp;
    }

    public static final Creator<GifPepperImageLocationSpan> CREATOR = new Creator<GifPepperImageLocationSpan>() {
        @Override
        public GifPepperImageLocationSpan createFromParcel(Parcel source) {
            return new GifPepperImageLocationSpan(source);
        }

        @Override
        public GifPepperImageLocationSpan[] newArray(int size) {
            return new GifPepperImageLocationSpan[size];
        }
    };

    /**
     * The superclass reads image, location, width and height in the order writeToParcel wrote
     * them.
     */
    public GifPepperImageLocationSpan(Parcel in) {
        super(in);
    }
}
