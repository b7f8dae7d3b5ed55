/*
 * Callback contract for objects that write their text into a supplied StringBuilder.
 */
package richtext.spans;

public interface TextAppender {

    void appendTo(StringBuilder sb);
}
