/*
 * Turns rich-content HTML held in a StringBuilder into display text plus ParsedTag records, each
 * with a start, an end, a short type code and up to three string values. The constructor reads the
 * smiley table once into three parallel arrays indexed alike: match text, primary id and alternate
 * id. normalizeHtml rewrites markup in place and maps <b>, <i> and <s> to the <strong>, <em> and
 * <del> forms that parseTags searches for. parseTags fills the quote start and end lists that
 * parseSmileys then reads. Smileys are therefore tagged as quoted only when parseSmileys is given
 * the same lists after parseTags has run.
 */
package app.api.context;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.RichContentParseException;
import com.pelnono.apps.android.api.exception.UrlEncodingRichContentParseException;
import com.pelnono.apps.android.app.PepperApplication;
import com.tippingcanoe.mydealz.R;

import app.di.AppProviders;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import com.app.apps.android.uri.ContentUris;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RichContentParser extends HtmlConstants {
    public final String imageDescription;
    public final String separatorDescription;
    public final StringBuilder outputBuilder;
    public final StringBuilder pendingText;
    public final ArrayList<ParsedTag> spans;
    /**
     * Match strings from the smileys_text column. Entry i lines up with entry i of smileyUnicodes
     * and smileyAltUnicodes.
     */
    public final String[] smileyTexts;
    /**
     * Ids from AppHelpers.getSmileyDrawableIdOrFallback with 60694 as the fallback argument.
     * parseSmileys stores them as the tag's value.
     */
    public final int[] smileyUnicodes;
    /**
     * The same lookup with 60696 as the fallback argument, stored as the tag's value2.
     */
    public final int[] smileyAltUnicodes;
    public final ArrayList<Integer> tagStarts = new ArrayList<>();
    public final ArrayList<Integer> tagEnds = new ArrayList<>();

    public RichContentParser(Context context) {
        Resources resources = context.getResources();
        this.imageDescription = resources.getString(R.string.image_description);
        this.separatorDescription = resources.getString(R.string.separator_description);
        String tableName = CommonHelpers.resolveFileName(ContentUris.smileysUri);
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(tableName);
        queryBuilder.columns(new String[]{"smileys_name", "smileys_text"});
        // A null cursor leaves every smiley array at length zero, so parseSmileys and the
        // escaped-smiley check in normalizeHtml find nothing to match.
        Cursor cursor = PepperApplication.sharedDatabase.query(queryBuilder.create(), null);
        this.smileyTexts = cursor != null ? new String[cursor.getCount()] : new String[0];
        String[] smileyNames = cursor != null ? new String[cursor.getCount()] : new String[0];
        if (cursor != null) {
            // moveToFirst is false for an empty result, which skips the do-while. Without this
            // check the loop body would read from a cursor with no current row.
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("smileys_name");
                int textColumn = cursor.getColumnIndex("smileys_text");
                int i = 0;
                do {
                    this.smileyTexts[i] = cursor.getString(textColumn);
                    smileyNames[i] = cursor.getString(nameColumn);
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        this.smileyUnicodes = new int[smileyNames.length];
        this.smileyAltUnicodes = new int[smileyNames.length];
        for (int index = 0; index < smileyNames.length; index++) {
            this.smileyUnicodes[index] = AppHelpers.getSmileyDrawableIdOrFallback(resources, smileyNames[index], 60694);
            this.smileyAltUnicodes[index] = AppHelpers.getSmileyDrawableIdOrFallback(resources, smileyNames[index], 60696);
        }
        this.pendingText = new StringBuilder();
        this.outputBuilder = new StringBuilder();
        this.spans = new ArrayList<>();
    }

    /**
     * Scans sb for each tag kind in a fixed order and appends one ParsedTag per match to tags,
     * each loop running until findTag returns null. Quote ranges go to quoteStarts and quoteEnds.
     * contentType, contentId and parentId only label logged exceptions. Recorded type codes are b,
     * i, s, h, q, um, l, pi, pg, li and hr.
     */
    public final void parseTags(StringBuilder sb, ArrayList<ParsedTag> tags, ArrayList<Integer> quoteStarts, ArrayList<Integer> quoteEnds, int contentType, long contentId, long parentId) {
        while (true) {
            ParsedTag boldTag = HtmlConstants.findTag(sb, "<strong>", "</strong>");
            if (boldTag == null) {
                break;
            }
            boldTag.type = "b";
            tags.add(boldTag);
        }
        while (true) {
            ParsedTag italicTag = HtmlConstants.findTag(sb, "<em>", "</em>");
            if (italicTag == null) {
                break;
            }
            italicTag.type = "i";
            tags.add(italicTag);
        }
        while (true) {
            ParsedTag strikeTag = HtmlConstants.findTag(sb, "<del>", "</del>");
            if (strikeTag == null) {
                break;
            }
            strikeTag.type = "s";
            tags.add(strikeTag);
        }
        while (true) {
            ParsedTag headerTag = HtmlConstants.findTag(sb, "<h1>", "</h1>");
            if (headerTag == null) {
                break;
            }
            headerTag.type = "h";
            tags.add(headerTag);
        }
        while (true) {
            ParsedTag quoteTag = HtmlConstants.findTag(sb, "<blockquote", "</blockquote>");
            if (quoteTag == null) {
                break;
            }
            quoteTag.type = "q";
            String commentId = HtmlConstants.findAttribute(sb, "comment-id=\"", quoteTag.start, false, true);
            String username = HtmlConstants.findAttribute(sb, "x-data-username=\"", quoteTag.start, false, true);
            // Quotes without a comment-id get "-1", so value is never empty. value2 stays unset
            // when no username is found.
            if (TextUtils.isEmpty(commentId)) {
                commentId = String.valueOf(-1L);
            }
            quoteTag.value = commentId;
            if (!TextUtils.isEmpty(username)) {
                quoteTag.value2 = username;
            }
            tags.add(quoteTag);
            HtmlConstants.removeTag(sb, quoteTag.start);
            // These ranges are what parseSmileys checks to turn a smiley inside a quote into an
            // "eq" tag.
            quoteStarts.add(Integer.valueOf(quoteTag.start));
            quoteEnds.add(Integer.valueOf(quoteTag.end));
        }
        while (true) {
            ParsedTag linkTag = HtmlConstants.findTag(sb, "<a", "</a>");
            if (linkTag == null) {
                break;
            }
            // Example: data-mention-user-id="42" parses to 42 and becomes a mention. A missing or
            // non-numeric id such as "abc" yields -1, and the tag is handled as a plain link.
            String userId = HtmlConstants.findAttribute(sb, "data-mention-user-id=\"", linkTag.start, false, false);
            long parseLong;
            if (TextUtils.isEmpty(userId)) {
                parseLong = -1;
            } else {
                try {
                    parseLong = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    parseLong = -1;
                }
            }
            String href;
            // A valid user id marks a user mention, anything else is a plain link
            if (parseLong > -1) {
                linkTag.type = "um";
                linkTag.value = userId;
                // For mentions the user id is value and the unescaped, URL-encoded href is value2.
                // On an encoding failure the tag is still added, just without value2.
                href = HtmlConstants.findAttribute(sb, "href=\"", linkTag.start, false, false);
                if (!TextUtils.isEmpty(href)) {
                    try {
                        href = HtmlConstants.unescapeHtml(href);
                        linkTag.value2 = URLEncoder.encode(href, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        AppProviders.logException(new UrlEncodingRichContentParseException(e, contentType, contentId, parentId, href));
                    }
                }
                tags.add(linkTag);
            } else {
                linkTag.type = "l";
                href = HtmlConstants.findAttribute(sb, "href=\"", linkTag.start, false, false);
                String displayLinkInfo = HtmlConstants.findAttribute(sb, "data-display-link-information-string=\"", linkTag.start, false, true);
                // Boolean.parseBoolean yields true only for the text "true", ignoring case, so any
                // other value leaves the link information off.
                boolean showLinkInfo = !TextUtils.isEmpty(displayLinkInfo) && Boolean.parseBoolean(displayLinkInfo);
                // A plain link with no href, or whose encoding fails, is not added to tags, though
                // its markup is still removed below.
                if (!TextUtils.isEmpty(href)) {
                    try {
                        href = HtmlConstants.unescapeHtml(href);
                        Uri parse = Uri.parse(href);
                        if ("www.shop.example".equals(parse.getHost())) {
                            href = parse.buildUpon().appendQueryParameter("android_app", "new_activity").build().toString();
                        }
                        linkTag.value = URLEncoder.encode(href, "UTF-8");
                        linkTag.value2 = String.valueOf(showLinkInfo);
                        tags.add(linkTag);
                    } catch (UnsupportedEncodingException e) {
                        AppProviders.logException(new UrlEncodingRichContentParseException(e, contentType, contentId, parentId, href));
                    }
                }
            }
            HtmlConstants.removeTag(sb, linkTag.start);
        }
        while (true) {
            // Images end with imageTagEnd rather than a closing tag, and are searched over the
            // whole buffer from 0 to sb.length().
            ParsedTag imageTag = HtmlConstants.findTagInRange(sb, "<img", HtmlConstants.imageTagEnd, 0, sb.length(), false);
            if (imageTag == null) {
                break;
            }
            String src = HtmlConstants.findAttribute(sb, "src=\"", imageTag.start, false, false);
            // An img without src is dropped and logged, and gets no image description text.
            if (TextUtils.isEmpty(src)) {
                HtmlConstants.removeTag(sb, imageTag.start);
                AppProviders.logException(new RichContentParseException("parseRichContent() <img> src attribute is not set.", contentType, contentId, parentId));
            } else {
                try {
                    imageTag.value = URLEncoder.encode(src, "UTF-8");
                    imageTag.type = "pi";
                    String width = HtmlConstants.findAttribute(sb, "data-width=\"", imageTag.start, false, false);
                    String height = HtmlConstants.findAttribute(sb, "data-height=\"", imageTag.start, false, false);
                    // Dimensions are kept only as a pair: if either is missing, both value2 and
                    // value3 stay unset.
                    if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
                        imageTag.value2 = width;
                        imageTag.value3 = height;
                    }
                    String highResUrl = HtmlConstants.findAttribute(sb, "data-high-res-url=\"", imageTag.start, false, false);
                    // highResUrl falls back in order: data-high-res-url, then data-animated-url
                    // (which also turns the type into "pg"), then the encoded src. It is therefore
                    // set on every recorded image.
                    if (!TextUtils.isEmpty(highResUrl)) {
                        imageTag.highResUrl = URLEncoder.encode(highResUrl, "UTF-8");
                    } else {
                        String animatedUrl = HtmlConstants.findAttribute(sb, "data-animated-url=\"", imageTag.start, false, false);
                        if (!TextUtils.isEmpty(animatedUrl)) {
                            imageTag.type = "pg";
                            imageTag.highResUrl = URLEncoder.encode(animatedUrl, "UTF-8");
                        } else {
                            imageTag.highResUrl = imageTag.value;
                        }
                    }
                    String dataImage = HtmlConstants.findAttribute(sb, "data-image=\"", imageTag.start, false, false);
                    if (!TextUtils.isEmpty(dataImage)) {
                        imageTag.dataImage = dataImage;
                    }
                    String alignment = HtmlConstants.findAttribute(sb, "data-alignment=\"", imageTag.start, false, false);
                    if (!TextUtils.isEmpty(alignment)) {
                        imageTag.alignment = alignment;
                    }
                    tags.add(imageTag);
                } catch (UnsupportedEncodingException e) {
                    AppProviders.logException(new UrlEncodingRichContentParseException(e, contentType, contentId, parentId, src));
                }
                // Removal and the description overwrite run even when encoding failed and the tag
                // was not recorded.
                HtmlConstants.removeTag(sb, imageTag.start);
                int imageStart = imageTag.start;
                String description = this.imageDescription;
                // Replacing n characters from the start with an n-character text keeps the buffer
                // length, and every offset after the image, unchanged, provided the buffer holds n
                // characters from start.
                sb.replace(imageStart, description.length() + imageStart, description);
            }
        }
        while (true) {
            // Only list items are recorded. The ul tag just bounds the range searched for its li
            // tags and is not added to tags.
            ParsedTag listTag = HtmlConstants.findTag(sb, "<ul>", "</ul>");
            if (listTag == null) {
                break;
            }
            while (true) {
                ParsedTag itemTag = HtmlConstants.findTagInRange(sb, "<li>", "</li>", listTag.start, listTag.end, true);
                if (itemTag == null) {
                    break;
                } else {
                    itemTag.type = "li";
                    tags.add(itemTag);
                }
            }
        }
        while (true) {
            // Separators close with "/>". Returning here is the method's only exit, reached once
            // no <hr remains.
            ParsedTag separatorTag = HtmlConstants.findTag(sb, "<hr", "/>");
            if (separatorTag == null) {
                return;
            }
            separatorTag.type = "hr";
            tags.add(separatorTag);
            int separatorStart = separatorTag.start;
            String separator = this.separatorDescription;
            // The same length-preserving overwrite as for images, using separatorDescription.
            sb.replace(separatorStart, separator.length() + separatorStart, separator);
            // Each space left in the tag after the description is overwritten with
            // spaceReplacement, spanning paddingMarker.length() characters from that space.
            for (int position = this.separatorDescription.length() + separatorTag.start; position < separatorTag.end; position++) {
                if (sb.charAt(position) == ' ') {
                    sb.replace(position, HtmlConstants.paddingMarker.length() + position, HtmlConstants.spaceReplacement);
                }
            }
        }
    }

    /**
     * For each smiley in table order, finds every occurrence of its text and records an "ec" tag:
     * value is the primary id, value2 the alternate id and value3 the text. sb itself is not
     * modified.
     */
    public final void parseSmileys(StringBuilder sb, ArrayList<ParsedTag> tags, ArrayList<Integer> quoteStarts, ArrayList<Integer> quoteEnds) {
        int i = 0;
        while (true) {
            int[] unicodes = this.smileyUnicodes;
            if (i >= unicodes.length) {
                return;
            }
            String smileyText = this.smileyTexts[i];
            int unicode = unicodes[i];
            int altUnicode = this.smileyAltUnicodes[i];
            int indexOf = -1;
            while (true) {
                // Searching from one past the previous hit lets overlapping occurrences each be
                // tested.
                int searchFrom = indexOf + 1;
                indexOf = sb.indexOf(smileyText, searchFrom);
                if (indexOf <= -1) {
                    break;
                }
                int end = indexOf + smileyText.length();
                // Only match smileys that stand alone between whitespace
                if (indexOf == 0 || sb.charAt(indexOf - 1) == ' ' || sb.charAt(indexOf - 1) == '\n' || sb.charAt(indexOf - 1) == 8203) {
                    if (end == sb.length() || sb.charAt(end) == ' ' || sb.charAt(end) == '\n' || sb.charAt(end) == 8203) {
                        ParsedTag parsedTag = new ParsedTag();
                        parsedTag.start = indexOf;
                        parsedTag.end = end;
                        parsedTag.value = String.valueOf(unicode);
                        parsedTag.value2 = String.valueOf(altUnicode);
                        parsedTag.value3 = smileyText;
                        parsedTag.type = "ec";
                        for (int quote = 0; quote < quoteStarts.size(); quote++) {
                            int quoteStart = quoteStarts.get(quote).intValue();
                            int quoteEnd = quoteEnds.get(quote).intValue();
                            int tagStart = parsedTag.start;
                            // Bounds are inclusive. With a quote range 10..40, a smiley at 12..14
                            // becomes "eq", while one at 38..42 stays "ec" because its end falls
                            // outside.
                            if (quoteStart <= tagStart && tagStart <= quoteEnd) {
                                int tagEnd = parsedTag.end;
                                if (quoteStart <= tagEnd && tagEnd <= quoteEnd) {
                                    parsedTag.type = "eq";
                                }
                            }
                        }
                        tags.add(parsedTag);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Rewrites sb in place. It drops existing line breaks and leading padding, maps short tags to
     * long ones and strips div and paragraph wrappers. It also gives quotes explicit closing tags,
     * pads separators, and prefixes text that starts with an escaped smiley with a space.
     */
    public void normalizeHtml(StringBuilder sb) {
        while (true) {
            // Every existing lineBreak is deleted first, so line breaks in the result come only
            // from <br/> tags, which are converted near the end.
            int indexOf = sb.indexOf(HtmlConstants.lineBreak);
            if (indexOf <= -1) {
                break;
            } else {
                sb.delete(indexOf, HtmlConstants.lineBreak.length() + indexOf);
            }
        }
        int length = HtmlConstants.paddingMarker.length();
        while (sb.indexOf(HtmlConstants.paddingMarker) == 0) {
            sb.delete(0, length);
        }
        HtmlConstants.trimLeading(sb, HtmlConstants.paddingMarker);
        int lineBreakLength = HtmlConstants.lineBreak.length();
        while (sb.indexOf(HtmlConstants.lineBreak) == 0) {
            sb.delete(0, lineBreakLength);
        }
        HtmlConstants.trimLeading(sb, HtmlConstants.lineBreak);
        // Both break spellings become <br/>, and <b>, <i> and <s> become the names parseTags
        // searches for, so either form parses alike.
        HtmlConstants.replaceMarkup(sb, "<br />", "<br/>");
        HtmlConstants.replaceMarkup(sb, "<b>", "<strong>");
        HtmlConstants.replaceMarkup(sb, "</b>", "</strong>");
        HtmlConstants.replaceMarkup(sb, "<i>", "<em>");
        HtmlConstants.replaceMarkup(sb, "</i>", "</em>");
        HtmlConstants.replaceMarkup(sb, "<s>", "<del>");
        HtmlConstants.replaceMarkup(sb, "</s>", "</del>");
        String tagEnd = HtmlConstants.imageTagEnd;
        // Each "<div" is deleted up to and including the next imageTagEnd after it, or just its
        // four characters if none follows. The search restarts at the same index because the
        // deletion shifted the text left, and the first search's -1 is treated by indexOf as 0.
        if (sb.length() >= 4) {
            int i = -1;
            while (true) {
                i = sb.indexOf("<div", i);
                if (i == -1) {
                    break;
                }
                int divEnd = 4 + i;
                int tagEndIndex = sb.indexOf(tagEnd, divEnd);
                if (tagEndIndex != -1) {
                    divEnd = HtmlConstants.imageTagEnd.length() + tagEndIndex;
                }
                sb.delete(i, divEnd);
            }
        }
        HtmlConstants.removeSimpleTag(sb, "</div>");
        HtmlConstants.removeSimpleTag(sb, "<p>");
        HtmlConstants.removeSimpleTag(sb, "</p>");
        HtmlConstants.removeTagPair(sb, "<blockquote", "</blockquote>");
        HtmlConstants.removeTagPair(sb, "<img", "/>");
        HtmlConstants.removeTagPair(sb, "<li>", "</li>");
        HtmlConstants.removeTagPair(sb, "<ul>", "</ul>");
        HtmlConstants.removeTagPair(sb, "<hr", "/>");
        HtmlConstants.removeTagPair(sb, "<h1>", "</h1>");
        // Newlines directly before closing list and item tags are dropped.
        HtmlConstants.replaceSequence(sb, "\n</ul>", "</ul>");
        HtmlConstants.replaceSequence(sb, "\n</li>", "</li>");
        // Walks quotes left to right, each search starting at the previous quote's end. The
        // initial -1 is treated by indexOf as 0.
        int quoteEnd = -1;
        while (true) {
            int quoteStart = sb.indexOf("<blockquote", quoteEnd);
            if (quoteStart > -1) {
                quoteEnd = sb.indexOf("</blockquote>", quoteStart);
                // Three cases. If the character imageTagEnd.length() before the closing tag is
                // '>', a space is inserted before the closing tag. A missing closing tag means a
                // self-closed quote. Otherwise the search simply moves past the closing tag.
                if (quoteEnd <= -1 || sb.charAt(quoteEnd - HtmlConstants.imageTagEnd.length()) != '>') {
                    if (quoteEnd == -1) {
                        // Self-closed quote: replace "/>" with an explicit closing tag
                        StringBuilder closing = new StringBuilder();
                        closing.append(HtmlConstants.paddingMarker);
                        closing.append(tagEnd);
                        closing.append(HtmlConstants.paddingMarker);
                        closing.append("</blockquote>");
                        String closingText = closing.append(HtmlConstants.lineBreak).toString();
                        int selfCloseIndex = sb.indexOf("/>", quoteStart);
                        sb.replace(selfCloseIndex, selfCloseIndex + 2, closingText);
                        // The next search resumes after the inserted text, so its "</blockquote>"
                        // is not visited again.
                        quoteEnd = closingText.length() + selfCloseIndex;
                    } else {
                        // 13 is the length of "</blockquote>", so the next search starts right
                        // after this quote.
                        quoteEnd += 13;
                    }
                } else {
                    // quoteEnd stays on the inserted space, so the next search begins at this
                    // quote's closing tag and finds the next <blockquote after it.
                    sb.insert(quoteEnd, ' ');
                }
            } else {
                String separator = this.separatorDescription;
                // Pad "<hr" so it is as long as the separator description
                StringBuilder hrPlaceholder = new StringBuilder("<hr");
                // Example: with a nine-character separatorDescription and a one-character
                // spaceReplacement, "<hr" gets six copies appended. parseTags later overwrites
                // that many characters from the tag start with separatorDescription.
                while (hrPlaceholder.length() < separator.length()) {
                    hrPlaceholder.append(HtmlConstants.spaceReplacement);
                }
                String placeholder = hrPlaceholder.toString();
                int searchFrom = -1;
                while (true) {
                    int hrIndex = sb.indexOf("<hr", searchFrom);
                    if (hrIndex <= -1) {
                        break;
                    }
                    sb.replace(hrIndex, hrIndex + 3, placeholder);
                    // The placeholder itself starts with "<hr", so searching from past it keeps
                    // the same spot from being matched again without end.
                    searchFrom = placeholder.length() + hrIndex;
                }
                // Break tags become lineBreak only now, after the leading line-break trimming at
                // the top of the method.
                HtmlConstants.replaceSequence(sb, "<br/>", HtmlConstants.lineBreak);
                HtmlConstants.removeOpenTag(sb, "<blockquote");
                HtmlConstants.removeOpenTag(sb, "<img");
                HtmlConstants.removeOpenTag(sb, "<ul>");
                HtmlConstants.removeOpenTag(sb, "<hr");
                HtmlConstants.removeOpenTag(sb, "<h1>");
                HtmlConstants.replaceSequence(sb, "<li>\n<img", "<li><img");
                // This runs twice because pairs in a run like "&lt;3 &lt;3 &lt;3" share their
                // middle smiley.
                HtmlConstants.replaceSequence(sb, "&lt;3 &lt;3", "&lt;3  &lt;3");
                HtmlConstants.replaceSequence(sb, "&lt;3 &lt;3", "&lt;3  &lt;3");
                for (String smileyText : this.smileyTexts) {
                    // & is escaped first so the "&" inside the produced "&gt;" and "&lt;" is not
                    // escaped again. Text that starts with an escaped smiley gets a leading space.
                    if (sb.indexOf(smileyText.replaceAll("&", "&amp;").replaceAll(">", "&gt;").replaceAll("<", "&lt;")) == 0) {
                        sb.insert(0, ' ');
                    }
                }
                // The method's only exit, reached once no further <blockquote is found.
                return;
            }
        }
    }
}
