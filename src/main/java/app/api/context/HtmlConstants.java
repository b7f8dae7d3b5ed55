package app.api.context;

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
}
