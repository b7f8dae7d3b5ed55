package app.api.context;

import android.text.Html;

import java.util.ArrayList;

/**
 * Markup strings and offset helpers shared by the rich-content parser, the renderer, the spans
 * that write themselves back as HTML and the @-mention editor.
 */
public class HtmlConstants {
    /** Written between a tag name and each of its attributes. */
    public static final String ATTRIBUTE_SEPARATOR = " ";
    /** Closes an opening tag. */
    public static final String TAG_END = ">";
    /** End of an img (and opening div) tag. */
    public static final String imageTagEnd = ">";
    /** A line break in plain text. */
    public static final String lineBreak = "\n";
    /** Padding space in markup. */
    public static final String paddingMarker = " ";
    /** Takes the place of a space that must not break or be trimmed. */
    public static final String spaceReplacement = "\u00A0";
    /** Zero-width space put after a link that ends a line, so taps past its end miss it. */
    public static final String separator = "\u200B";
    /** Left in the text where markup was taken out; removed at the end, tags shifting with it. */
    public static final String MARKER = "\uFFFF";
    /** Starts a user mention in typed text. */
    public static final String MENTION_PREFIX = "@";
    /** Joins the fields of the stored tag list (see ParsedTag.appendTo). */
    public static final String TAG_SEPARATOR = "<<";

    /**
     * Replaces every occurrence of entity with replacement and moves the tags behind each
     * occurrence by the length difference.
     */
    public static void replaceEntity(StringBuilder sb, ArrayList<ParsedTag> tags, String entity, String replacement) {
        int delta = replacement.length() - entity.length();
        int index = sb.indexOf(entity);
        while (index > -1) {
            sb.replace(index, index + entity.length(), replacement);
            shiftTags(tags, index, delta);
            index = sb.indexOf(entity, index + replacement.length());
        }
    }

    /** Moves every tag start and end that lies after index by delta. */
    public static void shiftTags(ArrayList<ParsedTag> tags, int index, int delta) {
        for (ParsedTag tag : tags) {
            if (tag.start > index) {
                tag.start += delta;
            }
            if (tag.end > index) {
                tag.end += delta;
            }
        }
    }

    /** The caret position when nothing is selected, else -1. */
    public static int getCursorPosition(int selectionStart, int selectionEnd) {
        return selectionStart == selectionEnd ? selectionStart : -1;
    }

    /** The caret position in which a mention can be typed, or -1 when text is selected. */
    public static int findSelectionMention(int selectionStart, int selectionEnd) {
        return getCursorPosition(selectionStart, selectionEnd);
    }

    /**
     * Walks back from position to the mention prefix of the word being typed: its index, or -1
     * when a space or line break comes first or the prefix does not start a word.
     */
    public static int findMentionStart(CharSequence text, int position) {
        int prefixLength = MENTION_PREFIX.length();
        for (int i = Math.min(position, text.length()) - prefixLength; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == ' ' || c == '\n') {
                return -1;
            }
            if (MENTION_PREFIX.contentEquals(text.subSequence(i, i + prefixLength))) {
                if (i == 0 || Character.isWhitespace(text.charAt(i - 1))) {
                    return i;
                }
                return -1;
            }
        }
        return -1;
    }

    /** Finds the first open...close pair in the whole text; see findTagInRange. */
    public static ParsedTag findTag(StringBuilder sb, String open, String close) {
        return findTagInRange(sb, open, close, 0, sb.length(), true);
    }

    /**
     * Finds the first open tag at or after from and its close tag (nested pairs of the same tag
     * skipped), both before to. The tag's start is where open begins and its end where close
     * begins. With removeMarkup the open and close strings are overwritten with MARKER, so the
     * offsets of tags found earlier stay valid; otherwise the markup is left for removeTag.
     */
    public static ParsedTag findTagInRange(StringBuilder sb, String open, String close, int from, int to, boolean removeMarkup) {
        int start = sb.indexOf(open, from);
        if (start < 0 || start >= to) {
            return null;
        }
        int end = start;
        int depth = 1;
        int search = start + open.length();
        while (depth > 0) {
            end = sb.indexOf(close, search);
            if (end < 0 || end + close.length() > to) {
                return null;
            }
            int nested = sb.indexOf(open, search);
            if (nested > -1 && nested < end && !open.equals(close)) {
                depth++;
                search = nested + open.length();
            } else {
                depth--;
                search = end + close.length();
            }
        }
        if (removeMarkup) {
            mark(sb, start, start + open.length());
            mark(sb, end, end + close.length());
        }
        ParsedTag tag = new ParsedTag();
        tag.start = start;
        tag.end = end;
        return tag;
    }

    /** Overwrites the markup from index through the next TAG_END (or the end of the text) with MARKER. */
    public static void removeTag(StringBuilder sb, int index) {
        int tagEnd = sb.indexOf(TAG_END, index);
        mark(sb, index, tagEnd < 0 ? sb.length() : tagEnd + TAG_END.length());
    }

    /** Overwrites start..end with MARKER characters, keeping the length. */
    public static void mark(StringBuilder sb, int start, int end) {
        for (int i = start; i < end; i++) {
            sb.setCharAt(i, MARKER.charAt(0));
        }
    }

    /**
     * The value of the attribute name (given with its opening quote, e.g. {@code href="}) inside
     * the tag that begins at from, or null. With remove the attribute is overwritten with
     * MARKER; with unescape its HTML entities are decoded.
     */
    public static String findAttribute(StringBuilder sb, String name, int from, boolean remove, boolean unescape) {
        int tagEnd = sb.indexOf(TAG_END, from);
        int index = sb.indexOf(name, from);
        if (index < 0 || (tagEnd > -1 && index > tagEnd)) {
            return null;
        }
        int valueStart = index + name.length();
        int valueEnd = sb.indexOf("\"", valueStart);
        if (valueEnd < 0) {
            return null;
        }
        String value = sb.substring(valueStart, valueEnd);
        if (remove) {
            mark(sb, index, valueEnd + 1);
        }
        return unescape ? unescapeHtml(value) : value;
    }

    /** Decodes the HTML entities of text (&amp;amp;, &amp;quot;, numeric, ...). */
    public static String unescapeHtml(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** Deletes every occurrence of prefix at the start of the text. */
    public static void trimLeading(StringBuilder sb, String prefix) {
        while (prefix.length() > 0 && sb.indexOf(prefix) == 0) {
            sb.delete(0, prefix.length());
        }
    }

    /** Replaces every occurrence of markup with replacement; see replaceSequence. */
    public static void replaceMarkup(StringBuilder sb, String markup, String replacement) {
        replaceSequence(sb, markup, replacement);
    }

    /**
     * Replaces every occurrence of sequence with replacement, searching on after each
     * replacement, so occurrences that overlap a replaced one are left.
     */
    public static void replaceSequence(StringBuilder sb, String sequence, String replacement) {
        int index = sb.indexOf(sequence);
        while (index > -1) {
            sb.replace(index, index + sequence.length(), replacement);
            index = sb.indexOf(sequence, index + replacement.length());
        }
    }

    /** Deletes every occurrence of tag. */
    public static void removeSimpleTag(StringBuilder sb, String tag) {
        replaceSequence(sb, tag, "");
    }

    /**
     * Ends the line after each block element open...close: a line break is put after the close
     * that follows each open, unless one is there already.
     */
    public static void removeTagPair(StringBuilder sb, String open, String close) {
        int index = sb.indexOf(open);
        while (index > -1) {
            int end = sb.indexOf(close, index + open.length());
            if (end < 0) {
                return;
            }
            end += close.length();
            if (sb.indexOf(lineBreak, end) != end) {
                sb.insert(end, lineBreak);
            }
            index = sb.indexOf(open, end);
        }
    }

    /**
     * Starts a line at each block element open: a line break is put before it, unless it starts
     * the text or follows a line break.
     */
    public static void removeOpenTag(StringBuilder sb, String open) {
        int index = sb.indexOf(open);
        while (index > -1) {
            if (index > 0 && sb.indexOf(lineBreak, index - lineBreak.length()) != index - lineBreak.length()) {
                sb.insert(index, lineBreak);
                index += lineBreak.length();
            }
            index = sb.indexOf(open, index + open.length());
        }
    }
}
