/*
 * Base for Locatable items whose location is the string given at construction and never changed.
 */
package richtext.spans;

public abstract class LocatedTextBase implements Locatable {

    private final String text;

    public LocatedTextBase(String text) {
        this.text = text;
    }

    @Override
    public String getLocation() {
        return text;
    }
}
