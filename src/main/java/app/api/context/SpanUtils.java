package app.api.context;

/**
 * Offset helpers over the parallel span position arrays of a RichContentHolder: spans are taken
 * out of the text by overwriting their range with MARKER, and the positions of the spans that
 * stay are moved as the markers are removed.
 */
public class SpanUtils extends HtmlConstants {

    /**
     * Overwrites the text of each span with MARKER; the position of spans[i] is at
     * starts[offset + i] and ends[offset + i].
     */
    public static void stripSpans(StringBuilder builder, Object[] spans, int[] starts, int[] ends, int offset) {
        for (int i = 0; i < spans.length; i++) {
            int start = Math.max(0, starts[offset + i]);
            int end = Math.min(builder.length(), ends[offset + i]);
            mark(builder, start, end);
        }
    }

    /**
     * Moves by shift every start and end after index among the count positions that begin at
     * offset.
     */
    public static void shiftSpanPositions(int[] starts, int[] ends, int index, int shift, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            if (starts[i] > index) {
                starts[i] += shift;
            }
            if (ends[i] > index) {
                ends[i] += shift;
            }
        }
    }
}
