/*
 * Located text that holds nothing beyond the location string it was built with.
 */
package richtext.spans;

public class PlainLocatedText extends LocatedTextBase {

    public PlainLocatedText(String text) {
        super(text);
    }
}
