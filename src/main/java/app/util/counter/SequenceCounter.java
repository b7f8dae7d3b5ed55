/*
 * Hands out ints counting up from 0 and widens limit when it is reached; computeIndex then gives,
 * for limit 10, page 2 and sequence 3, the index 23.
 */
package app.util.counter;

public class SequenceCounter {
    public int current = -1;
    public int limit;

    public SequenceCounter(int limit) {
        this.limit = limit;
    }

    public int next() {
        int next = ++this.current;
        if (next >= this.limit) {
            this.limit = next + 1;
        }
        return next;
    }

    public long computeIndex(int sequence, long page) {
        return page * this.limit + sequence;
    }
}
