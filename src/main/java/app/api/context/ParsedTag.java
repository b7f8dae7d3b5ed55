package app.api.context;

/**
 * One tag found in rich content: its type code ("b", "i", "l", "um", "pi", "ec", ...), its range
 * in the plain text and up to six values. appendTo writes the nine fields in the order that
 * RichContentRenderer reads them back from the stored tag list.
 */
public class ParsedTag {
    public String type;
    public int start;
    public int end;
    public String value;
    public String value2;
    public String value3;
    public String highResUrl;
    public String dataImage;
    public String alignment;

    public void appendTo(StringBuilder sb) {
        sb.append(type).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(start).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(end).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(value).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(value2).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(value3).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(highResUrl).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(dataImage).append(HtmlConstants.TAG_SEPARATOR);
        sb.append(alignment);
    }
}
