/*
 * Turns a Pepper image into an HTML `<img>` tag and supplies the placeholder drawables shown while
 * the image loads or after it fails. `appendTo` reads the `image` inherited from the parent span
 * and writes its URLs, size, id and optional alignment as attributes. The `Parcel` constructor and
 * `CREATOR` let the span be rebuilt after parceling, with the parent doing the actual reading.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperImage;
import com.tippingcanoe.mydealz.R;

import static app.api.context.HtmlConstants.ATTRIBUTE_SEPARATOR;

public class StaticPepperImageLocationSpan extends PepperImageLocationSpan {

    public StaticPepperImageLocationSpan(final PepperImage jsonPhoto,
                                         final String location,
                                         final int width,
                                         final int height,
                                         final int start,
                                         final int end) {

        super(jsonPhoto, location, width, height, start, end);
    }

    public StaticPepperImageLocationSpan(final Parcel source) {

        super(source);
    }


    @Override
    public void appendTo(final StringBuilder target) {

        // Clearing first means the builder holds only this one tag afterwards, so anything a
        // caller had already built in it is lost.
        target.setLength(0);
        target.append("<img");
        // ATTRIBUTE_SEPARATOR goes before every attribute, the optional alignment below included,
        // separating each from the one before.
        target.append(ATTRIBUTE_SEPARATOR);
        target.append("src=").append("\"");
        // Each value goes between the quotes exactly as held by `image`, in the fixed order src,
        // high-res URL, width, height, id.
        target.append(image.url);
        target.append("\"");
        target.append(ATTRIBUTE_SEPARATOR);
        target.append("data-high-res-url=\"");
        target.append(image.highResUrl);
        target.append("\"");
        target.append(ATTRIBUTE_SEPARATOR);
        target.append("data-width=\"");
        target.append(image.width);
        target.append("\"");
        target.append(ATTRIBUTE_SEPARATOR);
        target.append("data-height=\"");
        target.append(image.height);
        target.append("\"");
        target.append(ATTRIBUTE_SEPARATOR);
        target.append("data-image=\"");
        target.append(image.imageId);
        target.append("\"");

        // `TextUtils.isEmpty` is true for both null and "", so with alignment null the tag ends
        // right after `data-image` with no alignment attribute.
        if (!TextUtils.isEmpty(image.alignment)) {
            target.append(ATTRIBUTE_SEPARATOR);
            target.append("data-alignment=\"");
            target.append(image.alignment);
            target.append("\"");
        }

        // The tag is self-closing, so no closing `</img>` is ever written.
        target.append("/>");
    }

    @Override
    public int getPlaceholderResId() {

        return R.drawable.ic_placeholder_image_48dp;
    }

    @Override
    public int getErrorPlaceholderResId() {

        return R.drawable.ic_placeholder_image_error_48dp;
    }

    /**
     * Android finds this static field by the name `CREATOR` to unparcel the span, and
     * `createFromParcel` rebuilds it through the `Parcel` constructor.
     */
    public static final Parcelable.Creator<StaticPepperImageLocationSpan> CREATOR = new Parcelable.Creator<StaticPepperImageLocationSpan>() {

        @Override
        public StaticPepperImageLocationSpan createFromParcel(final Parcel source) {

            return new StaticPepperImageLocationSpan(source);
        }

        @Override
        public StaticPepperImageLocationSpan[] newArray(final int size) {

            // The array only has the requested length; every slot starts as null.
            return new StaticPepperImageLocationSpan[size];
        }
    };

}
