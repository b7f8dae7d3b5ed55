/*
 * Holds one piece of rich content as plain text plus twelve typed span arrays and the ids of
 * smiley resources. The range of each span is kept in the shared spanStarts and spanEnds arrays in
 * group order. fromCursor builds a holder from a database row by parsing its tag list, create
 * builds one from editor input keeping only user mentions, and the parcel constructor and
 * writeToParcel carry it in one fixed field order. applyTo lays the spans onto a TextView and
 * getText turns them into HTML-like markup. Both walk the non-null groups in the same order and
 * advance one range index per span, so the range arrays must stay aligned with that order.
 */
package com.pelnono.apps.android.api.content;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnono.apps.android.api.object.PepperImage;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.GifPepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.tippingcanoe.mydealz.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import app.api.context.BoldSpanArrayFactory;
import app.api.context.BulletSpanArrayFactory;
import app.api.context.DefaultSmileyProvider;
import app.api.context.SmileyProvider;
import app.api.context.ExternalUrlImageSpanArrayFactory;
import app.api.context.HeadlineSpanArrayFactory;
import app.api.context.ImageLocationSpanArrayFactory;
import app.api.context.ItalicSpanCreator;
import app.api.context.QuoteSpanArrayFactory;
import app.api.context.SeparatorSpanArrayFactory;
import app.api.context.StrikethroughSpanArrayFactory;
import app.api.context.UrlSpanArrayFactory;
import app.api.context.UserMentionSpanArrayFactory;
import app.ixdetix.ParcelCreatorArray;
import richtext.spans.TextAppender;

/**
 * The stored rich content of one object as plain text plus its spans, ready for the editor and
 * for posting. spanStarts and spanEnds hold the range of every span, group after group in the
 * order separator, quote, color, bullet, mention, url, image, external image, bold, italic,
 * strikethrough, headline, then the trailing (smiley) spans whose resource ids trailingSpanIds
 * holds. A null group counts as empty.
 */
public class RichContentHolder implements Parcelable {

    public final RichContentKey key;
    public final String text;
    public final PepperSeparatorSpan[] separatorSpans;
    public final PepperQuoteSpan[] quoteSpans;
    public final ForegroundColorSpan[] colorSpans;
    public final PepperBulletSpan[] bulletSpans;
    public final PepperUserMentionSpan[] userMentionSpans;
    public final PepperURLSpan[] urlSpans;
    public final PepperImageLocationSpan[] imageLocationSpans;
    public final ExternalUrlImageLocationSpan[] externalImageSpans;
    public final PepperBoldSpan[] boldSpans;
    public final PepperItalicSpan[] italicSpans;
    public final PepperStrikethroughSpan[] strikethroughSpans;
    public final PepperHeadlineSpan[] headlineSpans;
    /**
     * In holders from fromCursor there is one resource id per smiley, and their ranges are the
     * last entries of spanStarts and spanEnds.
     */
    public final int[] trailingSpanIds;
    /**
     * Indexed across groups: a holder with two quotes and one bold keeps the quote ranges at 0 and
     * 1 and the bold at 2. Null groups take no slots.
     */
    public final int[] spanStarts;
    public final int[] spanEnds;
    /** The ids of the images the content holds, sent as its image ids; null when it holds none. */
    public final ArrayList<String> mentionedUsers;

    /**
     * Span arrays are stored as given, null included, while the three int arrays are replaced by
     * empty ones when null. mentionedUsers is derived here from the image spans: two image spans
     * give a list of their two image ids, and none or null gives null.
     */
    public RichContentHolder(RichContentKey key, String text, PepperSeparatorSpan[] separatorSpans, PepperQuoteSpan[] quoteSpans,
                             ForegroundColorSpan[] colorSpans, PepperBulletSpan[] bulletSpans, PepperUserMentionSpan[] userMentionSpans,
                             PepperURLSpan[] urlSpans, PepperImageLocationSpan[] imageLocationSpans, ExternalUrlImageLocationSpan[] externalImageSpans,
                             PepperBoldSpan[] boldSpans, PepperItalicSpan[] italicSpans, PepperStrikethroughSpan[] strikethroughSpans,
                             PepperHeadlineSpan[] headlineSpans, int[] trailingSpanIds, int[] spanStarts, int[] spanEnds) {
        this.key = key;
        this.text = text;
        this.separatorSpans = separatorSpans;
        this.quoteSpans = quoteSpans;
        this.colorSpans = colorSpans;
        this.bulletSpans = bulletSpans;
        this.userMentionSpans = userMentionSpans;
        this.urlSpans = urlSpans;
        this.imageLocationSpans = imageLocationSpans;
        this.externalImageSpans = externalImageSpans;
        this.boldSpans = boldSpans;
        this.italicSpans = italicSpans;
        this.strikethroughSpans = strikethroughSpans;
        this.headlineSpans = headlineSpans;
        this.trailingSpanIds = trailingSpanIds != null ? trailingSpanIds : new int[0];
        this.spanStarts = spanStarts != null ? spanStarts : new int[0];
        this.spanEnds = spanEnds != null ? spanEnds : new int[0];
        ArrayList<String> imageIds = null;
        if (imageLocationSpans != null && imageLocationSpans.length > 0) {
            imageIds = new ArrayList<>();
            for (PepperImageLocationSpan span : imageLocationSpans) {
                imageIds.add(span.image.imageId);
            }
        }
        this.mentionedUsers = imageIds;
    }

    /** The text of an input: the user mentions typed into it are kept as its only spans. */
    public static RichContentHolder create(RichContentKey key, CharSequence text) {
        // These stay null for unspanned text, so that holder gets a null mention group and empty
        // range arrays.
        PepperUserMentionSpan[] mentions = null;
        int[] starts = null;
        int[] ends = null;
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            mentions = spanned.getSpans(0, spanned.length(), PepperUserMentionSpan.class);
            starts = new int[mentions.length];
            ends = new int[mentions.length];
            // Ranges are read per span, so starts[i] and ends[i] belong to mentions[i]. Because
            // every group before mentions is null, these ranges sit from index 0 onward, where
            // applyTo and getText look for them.
            for (int i = 0; i < mentions.length; i++) {
                starts[i] = spanned.getSpanStart(mentions[i]);
                ends[i] = spanned.getSpanEnd(mentions[i]);
            }
        }
        // toString drops the spans from the text. A null text fails here.
        return new RichContentHolder(key, text.toString(), null, null, null, null, mentions, null, null, null, null, null, null, null, null, starts, ends);
    }

    /** Index in spanStarts where the group after the counted ones begins. */
    public static int getSpanOffset(int... groupCounts) {
        // Example: getSpanOffset(2, 0, 3) is 5, so with two separators, no quotes and three
        // colours, the first bullet range sits at index 5.
        int offset = 0;
        for (int count : groupCounts) {
            offset += count;
        }
        return offset;
    }

    /** Same as getSpanOffset, with the trailing count as the last group. */
    public static int getFullSpanOffset(int... groupCounts) {
        return getSpanOffset(groupCounts);
    }

    /**
     * Reads the content and tag list of the cursor's current row (the first row when the cursor
     * is not yet positioned). The tag list holds nine fields per tag, as RichContentRenderer reads
     * it; with an empty, "error" or malformed list the text comes without spans.
     */
    public static RichContentHolder fromCursor(Context context, Cursor cursor) {
        // A cursor fresh from a query sits before the first row at position -1. A cursor that is
        // already positioned is read where it is.
        if (cursor.getPosition() < 0) {
            cursor.moveToFirst();
        }
        RichContentKey key = new RichContentKey(cursor);
        String content = cursor.getString(cursor.getColumnIndexOrThrow("rich_content_content"));
        String tagsInfo = cursor.getString(cursor.getColumnIndexOrThrow("rich_content_tags_info"));
        // A null content becomes an empty text, so the length-based code in applyTo and getText
        // works on 0 characters.
        if (content == null) {
            content = "";
        }
        // One list of spans per group, with the starts and ends in the same order.
        ArrayList<ArrayList<Object>> groups = new ArrayList<>();
        ArrayList<ArrayList<int[]>> ranges = new ArrayList<>();
        // Thirteen slots: indices 0 to 11 match the twelve span groups in field order, and 12
        // collects smiley resource ids. The slot a span goes to decides where its range lands in
        // the flattened arrays.
        for (int i = 0; i < 13; i++) {
            groups.add(new ArrayList<>());
            ranges.add(new ArrayList<>());
        }
        // The limit -1 keeps trailing empty fields, so a tag whose last fields are blank still
        // counts all nine. An empty, null or "error" list gives no fields at all.
        String[] info = TextUtils.isEmpty(tagsInfo) || "error".equals(tagsInfo) ? new String[0] : tagsInfo.split("<<", -1);
        // A field count that is not a multiple of nine cannot be cut into tags, so every tag is
        // dropped. For example, 18 fields give two tags and 17 give none.
        if (info.length % 9 == 0) {
            Resources resources = context.getResources();
            int quoteColor = ContextCompat.getColor(context, R.color.content_quote_span);
            DefaultSmileyProvider smileyProvider = new DefaultSmileyProvider();
            // Fields per tag: 0 is the tag name, 1 the start, 2 the end, and 3 to 8 hold values
            // specific to the tag.
            for (int i = 0; i < info.length; i += 9) {
                String tag = info[i];
                int[] range = null;
                Object span = null;
                // An unknown tag name leaves group at -1 and span null, so that tag is skipped
                // after the try.
                int group = -1;
                try {
                    // The range is parsed before the tag name is checked. A non-numeric start or
                    // end in any tag, known or not, throws NumberFormatException, which empties
                    // all groups in the handler below.
                    range = new int[]{Integer.parseInt(info[i + 1]), Integer.parseInt(info[i + 2])};
                    if ("hr".equals(tag)) {
                        span = new PepperSeparatorSpan(ContextCompat.getColor(context, R.color.content_separator_span));
                        group = 0;
                    } else if ("q".equals(tag)) {
                        long postId;
                        // A post id that is not a number becomes -1 instead of failing the whole
                        // list. The next field is passed on undecoded.
                        try {
                            postId = Long.parseLong(info[i + 3]);
                        } catch (NumberFormatException e) {
                            postId = -1;
                        }
                        span = new PepperQuoteSpan(postId, info[i + 4], quoteColor,
                                resources.getDimensionPixelSize(R.dimen.content_quote_span_gap_width),
                                resources.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width));
                        group = 1;
                    } else if ("f".equals(tag)) {
                        // Color.parseColor throws IllegalArgumentException for an unknown colour
                        // string, and that drops every span, not just this one.
                        span = new ForegroundColorSpan(Color.parseColor(info[i + 3]));
                        group = 2;
                    } else if ("li".equals(tag)) {
                        span = new PepperBulletSpan(quoteColor, resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width),
                                resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius));
                        group = 3;
                    } else if ("um".equals(tag)) {
                        // Unlike the quote's post id, a bad user id is not caught here, so it
                        // drops every span.
                        span = new PepperUserMentionSpan(Long.parseLong(info[i + 3]), URLDecoder.decode(info[i + 4], "UTF-8"));
                        group = 4;
                    } else if ("l".equals(tag)) {
                        span = new PepperURLSpan(URLDecoder.decode(info[i + 3], "UTF-8"));
                        group = 5;
                    } else if ("pi".equals(tag) || "pg".equals(tag)) {
                        boolean gif = "pg".equals(tag);
                        int minWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                        int minHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                        int maxWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                        int maxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                        int width, height;
                        // A bad width or height falls back to the minimum size; for example, "abc"
                        // as the width gives minWidth by minHeight. Only these two sizes are
                        // recovered this way.
                        try {
                            width = Integer.parseInt(info[i + 4]);
                            height = Integer.parseInt(info[i + 5]);
                        } catch (NumberFormatException e) {
                            width = minWidth;
                            height = minHeight;
                        }
                        String url = URLDecoder.decode(info[i + 3], "UTF-8");
                        String linkUrl = URLDecoder.decode(info[i + 6], "UTF-8");
                        // Only a gif's image id is URL-decoded; a static image id is taken as
                        // stored. The last field, at i + 8, is passed on as it is.
                        String imageId = gif ? URLDecoder.decode(info[i + 7], "UTF-8") : info[i + 7];
                        PepperImage image = new PepperImage(url, imageId, linkUrl, width, height, gif, info[i + 8]);
                        span = gif ? new GifPepperImageLocationSpan(image, null, minWidth, minHeight, maxWidth, maxHeight)
                                : new StaticPepperImageLocationSpan(image, null, minWidth, minHeight, maxWidth, maxHeight);
                        group = 6;
                    } else if ("ei".equals(tag)) {
                        span = new ExternalUrlImageLocationSpan(URLDecoder.decode(info[i + 3], "UTF-8"));
                        group = 7;
                    } else if ("b".equals(tag)) {
                        span = new PepperBoldSpan();
                        group = 8;
                    } else if ("i".equals(tag)) {
                        span = new PepperItalicSpan();
                        group = 9;
                    } else if ("s".equals(tag)) {
                        span = new PepperStrikethroughSpan();
                        group = 10;
                    } else if ("h".equals(tag)) {
                        span = new PepperHeadlineSpan();
                        group = 11;
                    } else if ("ec".equals(tag) || "eq".equals(tag)) {
                        // The smiley keeps its resource id as its span, looked up from field 5
                        // with the "__smiley_16dp" suffix.
                        span = smileyProvider.getResourceId(context, info[i + 5], "__smiley_16dp");
                        group = 12;
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always there; a tag it cannot decode is left out.
                    span = null;
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    // A malformed field: the text comes without spans.
                    for (ArrayList<Object> list : groups) {
                        // Spans already collected from earlier tags are dropped too, and break
                        // ends the loop, so the holder gets the full text with no spans.
                        list.clear();
                    }
                    for (ArrayList<int[]> list : ranges) {
                        list.clear();
                    }
                    break;
                }
                // Unknown tags and tags that could not be decoded add nothing, and their ranges
                // are not kept either. The flattened arrays therefore hold only ranges of stored
                // spans.
                if (span != null) {
                    groups.get(group).add(span);
                    ranges.get(group).add(range);
                }
            }
        }
        // Counts the ranges of all thirteen slots, smileys included, so spanStarts also covers the
        // trailing ids.
        int total = 0;
        for (ArrayList<int[]> list : ranges) {
            total += list.size();
        }
        int[] starts = new int[total];
        int[] ends = new int[total];
        int index = 0;
        // Flattens in slot order 0 to 12, so the range layout follows group order rather than tag
        // order. For example, a bold tag at 0..4 listed before a separator at 5..6 ends up as
        // starts [5, 0] and ends [6, 4].
        for (ArrayList<int[]> list : ranges) {
            for (int[] range : list) {
                starts[index] = range[0];
                ends[index] = range[1];
                index++;
            }
        }
        int[] smileyIds = new int[groups.get(12).size()];
        for (int i = 0; i < smileyIds.length; i++) {
            // The unboxing cast relies on slot 12 holding only Integer values, which only the
            // smiley branch adds.
            smileyIds[i] = (Integer) groups.get(12).get(i);
        }
        // toArray with a zero-length typed array yields an array of that span type, so an unused
        // group becomes an empty array rather than null.
        return new RichContentHolder(key, content,
                groups.get(0).toArray(new PepperSeparatorSpan[0]),
                groups.get(1).toArray(new PepperQuoteSpan[0]),
                groups.get(2).toArray(new ForegroundColorSpan[0]),
                groups.get(3).toArray(new PepperBulletSpan[0]),
                groups.get(4).toArray(new PepperUserMentionSpan[0]),
                groups.get(5).toArray(new PepperURLSpan[0]),
                groups.get(6).toArray(new PepperImageLocationSpan[0]),
                groups.get(7).toArray(new ExternalUrlImageLocationSpan[0]),
                groups.get(8).toArray(new PepperBoldSpan[0]),
                groups.get(9).toArray(new PepperItalicSpan[0]),
                groups.get(10).toArray(new PepperStrikethroughSpan[0]),
                groups.get(11).toArray(new PepperHeadlineSpan[0]),
                smileyIds, starts, ends);
    }

    /**
     * Shows the content in the view: the text with each span at its place. The holder keeps smileys
     * as their text, so the smiley provider the callers hand in draws nothing here.
     */
    public void applyTo(TextView view, SmileyProvider smileyProvider) {
        // The twelve groups are listed in the same order as the range layout. Smileys are not in
        // the list, so their ranges at the end are never read here.
        Object[][] groups = {separatorSpans, quoteSpans, colorSpans, bulletSpans, userMentionSpans, urlSpans, imageLocationSpans,
                externalImageSpans, boldSpans, italicSpans, strikethroughSpans, headlineSpans};
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int length = text.length();
        int index = 0;
        for (Object[] group : groups) {
            // A null group takes no range slots, so index is not advanced for it.
            if (group == null) {
                continue;
            }
            for (Object span : group) {
                // Ranges are clamped to the text so a stored range past its end cannot throw. With
                // length 10, 12..15 becomes 10..10, and 7..3 becomes an empty 7..7.
                int start = Math.max(0, Math.min(spanStarts[index], length));
                int end = Math.max(start, Math.min(spanEnds[index], length));
                index++;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a span outside that
                // span.
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
    }

    /**
     * The content as the markup the server takes and RichContentParser reads back: line breaks
     * become br tags, each span opens at its start and closes at its end, and spans that write
     * themselves (separators, quotes, images) put their own markup there. Smileys stay as text.
     */
    public String getText() {
        Object[][] groups = {separatorSpans, quoteSpans, colorSpans, bulletSpans, userMentionSpans, urlSpans, imageLocationSpans,
                externalImageSpans, boldSpans, italicSpans, strikethroughSpans, headlineSpans};
        int length = text.length();
        // There is one more slot than characters, since a span may open or close at position
        // length, after the last character.
        StringBuilder[] opening = new StringBuilder[length + 1];
        StringBuilder[] closing = new StringBuilder[length + 1];
        // Characters covered by a span that writes its own markup are left out of the output.
        boolean[] replaced = new boolean[length];
        StringBuilder markup = new StringBuilder();
        int index = 0;
        for (Object[] group : groups) {
            if (group == null) {
                continue;
            }
            for (Object span : group) {
                int start = Math.max(0, Math.min(spanStarts[index], length));
                int end = Math.max(start, Math.min(spanEnds[index], length));
                index++;
                String open, close = "";
                // These three span types are cast to TextAppender, so each must implement it.
                // markup is the shared scratch buffer they append to.
                if (span instanceof PepperImageLocationSpan || span instanceof ExternalUrlImageLocationSpan || span instanceof PepperSeparatorSpan) {
                    // These stand for their text, which the markup replaces.
                    ((TextAppender) span).appendTo(markup);
                    open = markup.toString();
                    // For example, an image span over a single character at 3..4 replaces that
                    // character with the image's markup.
                    for (int i = start; i < end; i++) {
                        replaced[i] = true;
                    }
                } else if (span instanceof PepperQuoteSpan) {
                    ((PepperQuoteSpan) span).appendTo(markup);
                    open = markup.toString();
                    // The quote's own markup opens it and a fixed tag closes it at its end, while
                    // its text stays in place.
                    close = "</blockquote>";
                } else if (span instanceof PepperUserMentionSpan) {
                    open = "<a data-mention-user-id=\"" + ((PepperUserMentionSpan) span).userId + "\">";
                    close = "</a>";
                } else if (span instanceof PepperURLSpan) {
                    open = "<a href=\"" + TextUtils.htmlEncode(((PepperURLSpan) span).getURL()) + "\">";
                    close = "</a>";
                } else if (span instanceof PepperBulletSpan) {
                    open = "<ul><li>";
                    close = "</li></ul>";
                } else if (span instanceof PepperBoldSpan) {
                    open = "<strong>";
                    close = "</strong>";
                } else if (span instanceof PepperItalicSpan) {
                    open = "<em>";
                    close = "</em>";
                } else if (span instanceof PepperStrikethroughSpan) {
                    open = "<del>";
                    close = "</del>";
                } else if (span instanceof PepperHeadlineSpan) {
                    open = "<h1>";
                    close = "</h1>";
                } else {
                    // A colour has no markup of its own.
                    open = "";
                }
                // The buffer is cleared after every span so the next self-writing span starts from
                // empty; open already holds a copy of it.
                markup.setLength(0);
                if (opening[start] == null) {
                    opening[start] = new StringBuilder();
                }
                // Openings at one position keep span order. Bold then italic, both at 0..4, give
                // "<strong><em>" here and, through the insert below, "</em></strong>" at 4.
                opening[start].append(open);
                if (closing[end] == null) {
                    closing[end] = new StringBuilder();
                }
                // Spans that open later close first.
                closing[end].insert(0, close);
            }
        }
        StringBuilder out = new StringBuilder(length * 2);
        // The loop runs to length inclusive so closings and openings at the very end come after
        // the last character.
        for (int i = 0; i <= length; i++) {
            // At one position closings come before openings, so a span ending at i is closed
            // before a span starting at i opens.
            if (closing[i] != null) {
                out.append(closing[i]);
            }
            if (opening[i] != null) {
                out.append(opening[i]);
            }
            // For example, "Hi\nyo" with bold over 0..2 gives "<strong>Hi</strong><br/>yo".
            // Position length has no character to write.
            if (i < length && !replaced[i]) {
                char c = text.charAt(i);
                if (c == '\n') {
                    out.append("<br/>");
                } else {
                    // Each character is escaped on its own, so "&" becomes "&amp;" and "<" becomes
                    // "&lt;".
                    out.append(TextUtils.htmlEncode(String.valueOf(c)));
                }
            }
        }
        return out.toString();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one side must
     * be made on the other, or every later field is read from the wrong place.
     */
    public RichContentHolder(Parcel in) {
        this.key = in.readParcelable(RichContentKey.class.getClassLoader());
        this.text = in.readString();
        this.separatorSpans = (PepperSeparatorSpan[]) readSpans(in, new SeparatorSpanArrayFactory(this));
        this.quoteSpans = (PepperQuoteSpan[]) readSpans(in, new QuoteSpanArrayFactory(this));
        // Colours travel as plain ints and are rebuilt as ForegroundColorSpan objects. A null
        // array keeps the group null.
        int[] colors = in.createIntArray();
        if (colors != null) {
            this.colorSpans = new ForegroundColorSpan[colors.length];
            for (int i = 0; i < colors.length; i++) {
                this.colorSpans[i] = new ForegroundColorSpan(colors[i]);
            }
        } else {
            this.colorSpans = null;
        }
        this.bulletSpans = (PepperBulletSpan[]) readSpans(in, new BulletSpanArrayFactory(this));
        this.userMentionSpans = (PepperUserMentionSpan[]) readSpans(in, new UserMentionSpanArrayFactory(this));
        this.urlSpans = (PepperURLSpan[]) readSpans(in, new UrlSpanArrayFactory(this));
        this.imageLocationSpans = (PepperImageLocationSpan[]) readSpans(in, new ImageLocationSpanArrayFactory(this));
        this.externalImageSpans = (ExternalUrlImageLocationSpan[]) readSpans(in, new ExternalUrlImageSpanArrayFactory(this));
        this.boldSpans = (PepperBoldSpan[]) readSpans(in, new BoldSpanArrayFactory(this));
        this.italicSpans = (PepperItalicSpan[]) readSpans(in, new ItalicSpanCreator(this));
        this.strikethroughSpans = (PepperStrikethroughSpan[]) readSpans(in, new StrikethroughSpanArrayFactory(this));
        this.headlineSpans = (PepperHeadlineSpan[]) readSpans(in, new HeadlineSpanArrayFactory(this));
        this.trailingSpanIds = in.createIntArray();
        this.spanStarts = in.createIntArray();
        this.spanEnds = in.createIntArray();
        // The list is read back as written, not rebuilt from the image spans as in the main
        // constructor.
        this.mentionedUsers = in.createStringArrayList();
    }

    /** Reads an array that writeSpans wrote, typed by the factory; a written null stays null. */
    public static Parcelable[] readSpans(Parcel in, ParcelCreatorArray factory) {
        // The array is read as a plain Parcelable[], and casting it straight to a span array type
        // would throw ClassCastException. The elements are therefore copied into the array the
        // factory creates.
        Parcelable[] read = in.readParcelableArray(RichContentHolder.class.getClassLoader());
        if (read == null) {
            return null;
        }
        Parcelable[] typed = factory.createArray(read.length);
        System.arraycopy(read, 0, typed, 0, read.length);
        return typed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(key, flags);
        dest.writeString(text);
        dest.writeParcelableArray(separatorSpans, flags);
        dest.writeParcelableArray(quoteSpans, flags);
        // Colours are written as ints through getForegroundColor, matching the int array the
        // parcel constructor reads at this position.
        int[] colors = null;
        if (colorSpans != null) {
            colors = new int[colorSpans.length];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = colorSpans[i].getForegroundColor();
            }
        }
        dest.writeIntArray(colors);
        dest.writeParcelableArray(bulletSpans, flags);
        dest.writeParcelableArray(userMentionSpans, flags);
        dest.writeParcelableArray(urlSpans, flags);
        dest.writeParcelableArray(imageLocationSpans, flags);
        dest.writeParcelableArray(externalImageSpans, flags);
        dest.writeParcelableArray(boldSpans, flags);
        dest.writeParcelableArray(italicSpans, flags);
        dest.writeParcelableArray(strikethroughSpans, flags);
        dest.writeParcelableArray(headlineSpans, flags);
        dest.writeIntArray(trailingSpanIds);
        dest.writeIntArray(spanStarts);
        dest.writeIntArray(spanEnds);
        // writeStringList writes null as null, so a holder without images reads back a null list
        // through createStringArrayList.
        dest.writeStringList(mentionedUsers);
    }

    /**
     * Parcelable requires this static field; Android uses it to rebuild holders, and arrays of
     * them, from a parcel.
     */
    public static final Creator<RichContentHolder> CREATOR = new Creator<RichContentHolder>() {
        @Override
        public RichContentHolder createFromParcel(Parcel source) {
            return new RichContentHolder(source);
        }

        @Override
        public RichContentHolder[] newArray(int size) {
            return new RichContentHolder[size];
        }
    };
}
