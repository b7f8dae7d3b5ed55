/*
 * Root of the parser hierarchy, holding only a sequence counter that starts at zero.
 */
package app.api.parser.base;

public abstract class JsonParserBase {

    public long sequence = 0;
}
