/*
 * Located text that also carries a fixed integer offset beside its location string.
 */
package richtext.spans;

public class OffsetLocatedText extends LocatedTextBase {

    public final int offset;

    public OffsetLocatedText(int offset, String text) {
        super(text);
        this.offset = offset;
    }
}
