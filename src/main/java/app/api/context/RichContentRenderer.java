/*
 * Turns one cursor row of stored rich content into styled text in a TextView: the row holds plain
 * text and a flat "<<"-separated list of tag records, each naming a style and a character range.
 * renderWithHolder refills the caller's builder, sets spans per record, widens paragraph spans
 * with normalizeSpans, adds image placeholders with applyInlineIcons and appends a marker to
 * affiliated links. It then shows the text and calls applyLinkStyle to start image loads.
 * Headline, quote, list and separator resources are read lazily on the first record that needs
 * them.
 */
package app.api.context;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;

import app.di.AppProviders;

import com.pelnono.apps.android.api.object.PepperImage;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.GifPepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperAffiliatedURLSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageURLSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.tippingcanoe.mydealz.R;

import richtext.links.RichContentHolder2;
import richtext.spans.IconSpan;
import richtext.spans.ImageTarget;
import richtext.spans.ScaledImageSpan;
import richtext.spans.TextSizedImageSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Inherits from HtmlConstants the separator inserted after links that end a line or the text.
 */
public class RichContentRenderer extends HtmlConstants {
    /**
     * Same as renderWithHolder with a null holder, so the view's rich_content_object_holder tag
     * ends up null.
     */
    public static boolean render(TextView target, RequestManager imageLoader, SpannableStringBuilder builder, Cursor cursor, SmileyProvider smileyProvider, MovementMethod movementMethod) {
        return renderWithHolder(target, imageLoader, builder, cursor, smileyProvider, movementMethod, null);
    }

    /**
     * Returns false after showing the error string when the row has no usable tag info, true once
     * the text is set. The cursor must already be on a row with both content columns. A malformed
     * offset, colour or user id is not caught here, so its exception leaves the method before the
     * view is updated.
     */
    public static boolean renderWithHolder(TextView target, RequestManager imageLoader, SpannableStringBuilder builder, Cursor cursor, SmileyProvider smileyProvider, MovementMethod movementMethod, RichContentHolder2 richContentHolder) {
        String tagsInfo = cursor.getString(cursor.getColumnIndex("rich_content_tags_info"));

        // Clearing the movement method and holder tag keeps an earlier render's link handling and
        // holder from staying on the view.
        if (TextUtils.isEmpty(tagsInfo) || "error".equals(tagsInfo)) {
            target.setText(R.string.content_display_error);
            target.setMovementMethod(null);
            target.setTag(R.id.rich_content_object_holder, null);
            return false;
        }

        // The builder comes from the caller, so it is cleared first; otherwise the content would
        // be appended after whatever the last call left.
        builder.clear();
        builder.append(cursor.getString(cursor.getColumnIndex("rich_content_content")));
        // Taken once from the view's paint so the smiley spans below match the view's text.
        Paint.FontMetricsInt fontMetrics = target.getPaint().getFontMetricsInt();
        Context context = target.getContext();

        // each tag is described by 9 consecutive fields
        String[] info = tagsInfo.split("<<", -1);
        // The limit of -1 keeps trailing empty fields; without it "b<<0<<4" followed by six "<<"
        // would split into 3 fields instead of 9. If the count is not a multiple of 9, no tag is
        // applied and the plain text is shown, though the separator step after this block still
        // runs.
        if (info.length % 9 == 0) {
            Resources resources = context.getResources();
            // -1 marks a resource not yet read, so each group is fetched on the first record that
            // needs it.
            int headlineSize = -1, quoteGapWidth = -1, quoteStripeWidth = -1, quoteColor = -1, bulletGapWidth = -1;
            int bulletCircleRadius = -1, bulletColor = -1, separatorColor = -1, start, end;
            // Records are read by position as tag, start offset, end offset and six parameters
            // whose meaning depends on the tag.
            for (int i = 0; i < info.length; i += 9) {
                String tag = info[i];
                start = Integer.parseInt(info[i + 1]);
                end = Integer.parseInt(info[i + 2]);
                String param1 = info[i + 3];
                String param2 = info[i + 4];
                String param3 = info[i + 5];
                String param4 = info[i + 6];
                String param5 = info[i + 7];
                String param6 = info[i + 8];
                if ("b".equals(tag)) {
                    // EXCLUSIVE_EXCLUSIVE keeps spans from growing over text inserted at their
                    // edges, which matters because markers and separators are inserted at span
                    // ends further down.
                    builder.setSpan(new PepperBoldSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("i".equals(tag)) {
                    builder.setSpan(new PepperItalicSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("s".equals(tag)) {
                    builder.setSpan(new PepperStrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("h".equals(tag)) {
                    // Headlines get two spans over one range: an absolute text size read on the
                    // first headline record, and the headline span.
                    if (headlineSize == -1) {
                        headlineSize = resources.getDimensionPixelSize(R.dimen.content_headline_span_size_text);
                    }
                    builder.setSpan(new AbsoluteSizeSpan(headlineSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new PepperHeadlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("f".equals(tag)) {
                    // param1 is a colour string; Color.parseColor throws IllegalArgumentException
                    // for one it cannot parse, and nothing here catches it.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(param1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("q".equals(tag)) {
                    // Gap, stripe width and colour are read together, so testing the gap width
                    // alone shows whether all three are loaded.
                    if (quoteGapWidth == -1) {
                        quoteGapWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                        quoteStripeWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                        quoteColor = ContextCompat.getColor(context, R.color.content_quote_span);
                    }
                    // param1 is a post id; a missing or non-numeric value becomes -1 instead of
                    // failing the render. param2 goes to the span unchanged.
                    long postID = -1;
                    try {
                        postID = Long.parseLong(param1);
                    } catch (NumberFormatException e) {
                        postID = -1;
                    }
                    builder.setSpan(new PepperQuoteSpan(postID, param2, quoteColor, quoteGapWidth, quoteStripeWidth), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("li".equals(tag)) {
                    if (bulletGapWidth == -1) {
                        bulletGapWidth = resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
                        bulletCircleRadius = resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
                        bulletColor = ContextCompat.getColor(context, R.color.content_quote_span);
                    }
                    builder.setSpan(new PepperBulletSpan(bulletColor, bulletGapWidth, bulletCircleRadius), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("l".equals(tag)) {
                    // param2 equal to "true", ignoring case, picks the affiliated span, which gets
                    // a marker appended later; param1 is the URL-encoded target. If UTF-8 is
                    // reported unsupported, the error is logged and the range stays plain.
                    try {
                        if (Boolean.parseBoolean(param2)) {
                            builder.setSpan(new PepperAffiliatedURLSpan(URLDecoder.decode(param1, "UTF-8")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            builder.setSpan(new PepperURLSpan(URLDecoder.decode(param1, "UTF-8")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (UnsupportedEncodingException unsupportedEncEx) {
                        AppProviders.logError(unsupportedEncEx, param1);
                    }
                } else if ("um".equals(tag)) {
                    // param1 is the numeric user id, parsed without a catch; param2 is the
                    // URL-encoded name, and the span is still set with a null name when decoding
                    // fails.
                    String name = null;
                    try {
                        name = URLDecoder.decode(param2, "UTF-8");
                    } catch (UnsupportedEncodingException unsupportedEncEx) {
                        AppProviders.logError(unsupportedEncEx, param2);
                    }
                    builder.setSpan(new PepperUserMentionSpan(Long.valueOf(param1), name), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("ei".equals(tag)) {
                    // Three spans share the range: a placeholder icon shrunk to the maximum image
                    // height but never enlarged, the image location, and a click target with the
                    // same decoded URL.
                    try {
                        int sizeMax = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                        Drawable placeholder = fitDrawable(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_no_shelter_48dp), 0, sizeMax, false);
                        String imageUrl = URLDecoder.decode(param1, "UTF-8");
                        builder.setSpan(new IconSpan(placeholder, 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ExternalUrlImageLocationSpan(imageUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new PepperImageURLSpan(imageUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (UnsupportedEncodingException unsupportedEncEx) {
                        AppProviders.logError(unsupportedEncEx, param1);
                    }
                } else if ("pi".equals(tag)) {
                    // With a positive integer width tag on the view, the image is fitted to that
                    // width: wider images keep their ratio, square or taller ones get a square
                    // box, and the height is capped at twice the image height. For width 600 a
                    // 1200x800 image (ratio 1.5) gets height 400; a 100x50 image would get 300,
                    // capped to 100.
                    int width, height;
                    int maxWidth, maxHeight, minWidth, minHeight;
                    try {
                        Object widthTag = target.getTag(R.id.text_view_image_span_width);
                        if (widthTag != null && widthTag instanceof Integer && (Integer) widthTag > 0) {
                            width = (Integer) widthTag;
                            minHeight = 1;
                            try {
                                int imageWidth = Integer.valueOf(param2);
                                int imageHeight = Integer.valueOf(param3);
                                double ratio = (double) imageWidth / imageHeight;
                                if (ratio <= 1.0) {
                                    height = width;
                                } else {
                                    height = (int) (width / ratio);
                                }
                                // don't show the image higher than twice its own height
                                if (height > imageHeight * 2) {
                                    height = imageHeight * 2;
                                    maxHeight = imageHeight * 2;
                                } else {
                                    maxHeight = width;
                                }
                                maxWidth = width;
                                minWidth = maxWidth;
                            } catch (NumberFormatException nfe) {
                                minWidth = width;
                                height = width;
                                maxWidth = width;
                                maxHeight = width;
                            }
                        } else {
                            // Without a width tag the bounds come from resources, and width and
                            // height are zeroed so the check below takes the image's own size.
                            maxWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                            maxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                            minWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                            minHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                            width = 0;
                            height = 0;
                        }
                        // Reached without a width tag or when the computed height came out 0; a
                        // non-numeric stored size falls back to the minimum bounds.
                        if (height == 0 || width == 0) {
                            try {
                                width = Integer.valueOf(param2);
                                height = Integer.valueOf(param3);
                            } catch (NumberFormatException nfe) {
                                width = minWidth;
                                height = minHeight;
                            }
                        }
                        // param1 is the image URL and param4 the link URL, both URL-encoded;
                        // param5 and param6 go into the PepperImage undecoded.
                        String url = URLDecoder.decode(param1, "UTF-8");
                        String linkUrl = URLDecoder.decode(param4, "UTF-8");
                        builder.setSpan(new StaticPepperImageLocationSpan(new PepperImage(url, param5, linkUrl, width, height, false, param6), null, minWidth, minHeight, maxWidth, maxHeight), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new PepperImageURLSpan(linkUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (UnsupportedEncodingException unsupportedEncEx) {
                        AppProviders.logError(unsupportedEncEx, param1);
                    }
                } else if ("pg".equals(tag)) {
                    // Same sizing as "pi" except that with a width tag the height has no cap
                    // relative to the image height and the maximum height equals the width.
                    int gMinWidth, gMaxWidth, gMinHeight, gMaxHeight;
                    int width, height;
                    try {
                        Object widthTag = target.getTag(R.id.text_view_image_span_width);
                        if (widthTag != null && widthTag instanceof Integer && (Integer) widthTag > 0) {
                            width = (Integer) widthTag;
                            try {
                                // Casting the first operand to double makes this a floating
                                // division: 800x400 gives 2.0 and, for width 600, a height of 300.
                                double gRatio = (double) Integer.valueOf(param2).intValue() / Integer.valueOf(param3).intValue();
                                if (gRatio <= 1.0) {
                                    height = width;
                                } else {
                                    height = (int) (width / gRatio);
                                }
                            } catch (NumberFormatException nfe) {
                                height = width;
                            }
                            gMinWidth = width;
                            gMaxWidth = gMinWidth;
                            gMaxHeight = gMaxWidth;
                            gMinHeight = 1;
                        } else {
                            gMaxWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                            gMaxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                            gMinWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                            gMinHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                            width = 0;
                            height = 0;
                        }
                        if (height == 0 || width == 0) {
                            try {
                                width = Integer.valueOf(param2);
                                height = Integer.valueOf(param3);
                            } catch (NumberFormatException nfe) {
                                width = gMinWidth;
                                height = gMinHeight;
                            }
                        }
                        // Unlike "pi", param5 is URL-decoded before it becomes the PepperImage's
                        // second argument.
                        String gUrl = URLDecoder.decode(param1, "UTF-8");
                        String gLinkUrl = URLDecoder.decode(param4, "UTF-8");
                        String gPreviewUrl = URLDecoder.decode(param5, "UTF-8");
                        builder.setSpan(new GifPepperImageLocationSpan(new PepperImage(gUrl, gPreviewUrl, gLinkUrl, width, height, true, param6), null, gMinWidth, gMinHeight, gMaxWidth, gMaxHeight), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new PepperImageURLSpan(gLinkUrl, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (UnsupportedEncodingException unsupportedEncEx) {
                        AppProviders.logError(unsupportedEncEx, param1);
                    }
                } else if ("hr".equals(tag)) {
                    // The separator colour is read on the first "hr" record and reused.
                    if (separatorColor == -1) {
                        separatorColor = ContextCompat.getColor(context, R.color.content_separator_span);
                    }
                    builder.setSpan(new PepperSeparatorSpan(separatorColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("ec".equals(tag)) {
                    // param3 names the smiley. A resource id of 0 means the provider has none, so
                    // its drawable is used; with MappedSmileyProvider that happens for unmapped
                    // names or when a preloaded drawable exists.
                    int resId = smileyProvider.getResourceId(context, param3, "__smiley_16dp");
                    TextSizedImageSpan span;
                    if (resId == 0) {
                        span = new TextSizedImageSpan(smileyProvider.getDrawable(context, param3, "__smiley_16dp"), fontMetrics);
                    } else {
                        span = new TextSizedImageSpan(context, resId, fontMetrics);
                    }
                    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("eq".equals(tag)) {
                    // Same lookup as "ec" but into a ScaledImageSpan. A tag matching none of these
                    // branches is skipped without a span.
                    ScaledImageSpan quickSpan;
                    int resId = smileyProvider.getResourceId(context, param3, "__smiley_16dp");
                    if (resId == 0) {
                        quickSpan = new ScaledImageSpan(smileyProvider.getDrawable(context, param3, "__smiley_16dp"), fontMetrics);
                    } else {
                        quickSpan = new ScaledImageSpan(context, resId, fontMetrics);
                    }
                    builder.setSpan(quickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Widening and icons run only after every record is applied, so both see the final
            // spans; the marker insertion below then shifts text after each affiliated link.
            normalizeSpans(builder);
            applyInlineIcons(context, builder);

            // A non-breaking space and an asterisk are inserted after each affiliated link and the
            // span is re-set over them, since an EXCLUSIVE_EXCLUSIVE span does not grow at its
            // end. A link at 10..15 ends up spanning 10..17. Positions are re-read in each pass,
            // so earlier insertions are accounted for.
            PepperAffiliatedURLSpan[] affiliatedSpans = builder.getSpans(0, builder.length(), PepperAffiliatedURLSpan.class);
            for (PepperAffiliatedURLSpan span : affiliatedSpans) {
                int spanStart = builder.getSpanStart(span);
                int spanEnd = builder.getSpanEnd(span);
                builder.insert(spanEnd, "\u00A0*");
                builder.removeSpan(span);
                builder.setSpan(span, spanStart, spanEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // add separator after every ClickableSpan that ends the text or a line
        ClickableSpan[] clickableSpans = builder.getSpans(0, builder.length(), ClickableSpan.class);
        for (ClickableSpan clickableSpan : clickableSpans) {
            int spanEnd = builder.getSpanEnd(clickableSpan);
            // The length test comes first, so charAt is never called past the end; inserted at the
            // span end, the separator stays outside the span.
            if (spanEnd >= builder.length() || builder.charAt(spanEnd) == '\n') {
                builder.insert(spanEnd, separator);
            }
        }

        // applyLinkStyle reads the text back from the view, so it must run after setText;
        // SPANNABLE makes the view keep it as a Spannable.
        target.setText(builder, TextView.BufferType.SPANNABLE);
        applyLinkStyle(target, imageLoader);
        // Stored as a view tag; null when called through render.
        target.setTag(R.id.rich_content_object_holder, richContentHolder);
        target.setMovementMethod(movementMethod);
        return true;
    }

    /**
     * Sizes the drawable to its intrinsic size kept between minHeight and maxHeight (0 = no
     * limit), keeping its aspect ratio; without upscale it is never drawn larger than intrinsic.
     */
    public static Drawable fitDrawable(Drawable drawable, int minHeight, int maxHeight, boolean upscale) {
        // Intrinsic sizes are -1 for drawables without one; clamping to 1 avoids dividing by zero
        // or a negative height below.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        int fitted = height;
        if (maxHeight > 0 && fitted > maxHeight) {
            fitted = maxHeight;
        }
        if (minHeight > 0 && fitted < minHeight && upscale) {
            fitted = minHeight;
        }
        // A 96x48 drawable with maxHeight 32 gets 64x32 bounds; with minHeight 64 and upscale it
        // gets 128x64. A narrow, tall drawable cannot round to width 0.
        drawable.setBounds(0, 0, Math.max(Math.round((float) width * fitted / height), 1), fitted);
        return drawable;
    }

    /**
     * Paragraph spans (quotes, bullets) only take effect over whole paragraphs: widen each to the
     * line breaks around it.
     */
    public static void normalizeSpans(SpannableStringBuilder builder) {
        // Only LeadingMarginSpan instances are moved; other paragraph styles keep their range.
        for (ParagraphStyle span : builder.getSpans(0, builder.length(), ParagraphStyle.class)) {
            if (!(span instanceof LeadingMarginSpan)) {
                continue;
            }
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            // On "ab\ncd\nef" with a span over "d" at 4..5, start moves back to 3, just after the
            // first newline.
            while (start > 0 && builder.charAt(start - 1) != '\n') {
                start--;
            }
            // The end == 0 test avoids reading index -1; in the same example the end moves from 5
            // to 6, past the newline, so the span covers "cd\n".
            while (end < builder.length() && (end == 0 || builder.charAt(end - 1) != '\n')) {
                end++;
            }
            builder.removeSpan(span);
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Content images draw nothing by themselves: each gets its placeholder as an inline icon of
     * its size until the image is loaded over it.
     */
    public static void applyInlineIcons(Context context, SpannableStringBuilder builder) {
        for (ImageTarget span : builder.getSpans(0, builder.length(), ImageTarget.class)) {
            // A placeholder resource that resolves to no drawable leaves that image without an
            // icon.
            Drawable placeholder = ContextCompat.getDrawable(context, span.getPlaceholderResId());
            if (placeholder == null) {
                continue;
            }
            // The placeholder takes the span's own width and height, at least 1x1, and is
            // bottom-aligned over the same range.
            placeholder.setBounds(0, 0, Math.max(span.getWidth(), 1), Math.max(span.getHeight(), 1));
            builder.setSpan(new IconSpan(placeholder, IconSpan.ALIGN_BOTTOM), builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Starts loading each content image of the shown text into its span. */
    public static void applyLinkStyle(TextView target, RequestManager imageLoader) {
        CharSequence text = target.getText();
        // A null loader skips loading, and text the view did not keep as Spanned has no spans to
        // load into.
        if (imageLoader == null || !(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        for (ImageTarget span : spanned.getSpans(0, spanned.length(), ImageTarget.class)) {
            // One Glide bitmap request per span, loading its location into the target that span
            // builds for this view.
            imageLoader.asBitmap().load(span.getLocation()).into(span.loadInto(target));
        }
    }
}
