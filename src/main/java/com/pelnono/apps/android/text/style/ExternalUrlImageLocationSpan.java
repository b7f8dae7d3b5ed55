/*
 * Represents an image given only by a URL; appendTo writes it back as a single self-closing img
 * tag, and parceling is left wholly to the superclass.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;

import app.api.context.HtmlConstants;

public class ExternalUrlImageLocationSpan extends UrlImageLocationSpan {

    public ExternalUrlImageLocationSpan(String url) {
        super(url);
    }

    @Override
    public void appendTo(StringBuilder to) {
        // Clearing the builder means the caller receives only this tag; for url u the result is
        // "<img", the separator, then src="u"/>.
        to.setLength(0);
        to.append("<img");
        to.append(HtmlConstants.ATTRIBUTE_SEPARATOR);
        to.append("src=\"");
        to.append(url);
        to.append("\"");
        to.append("/>");
    }

    /**
     * Rebuilding through the parcel constructor keeps this subclass type when spans are restored.
     */
    public static final Creator<ExternalUrlImageLocationSpan> CREATOR = new Creator<ExternalUrlImageLocationSpan>() {
        @Override
        public ExternalUrlImageLocationSpan createFromParcel(Parcel source) {
            return new ExternalUrlImageLocationSpan(source);
        }

        @Override
        public ExternalUrlImageLocationSpan[] newArray(int size) {
            return new ExternalUrlImageLocationSpan[size];
        }
    };

    public ExternalUrlImageLocationSpan(Parcel in) {
        super(in);
    }
}
