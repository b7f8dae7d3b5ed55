/*
 * Replaces an editable's whole content with a formatted string resource and sets the given span
 * over the inserted argument.
 */
package app.api.context;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

public class FormattedSpanText extends HtmlConstants {
    public static CharSequence setFormattedSpan(Context context, Editable editable, Object span, int format, String targetAttrValue) {
        editable.clear();
        String textTemplate = context.getString(format, targetAttrValue);
        // The span covers the first occurrence of the argument: "Shared by %1$s" with "xyz" gives
        // "Shared by xyz" and a span over 10..13.
        int textIndex = textTemplate.indexOf(targetAttrValue);
        editable.append(textTemplate);
        editable.setSpan(span, textIndex, textIndex + targetAttrValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return editable;
    }
}
