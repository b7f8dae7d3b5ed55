/*
 * Wraps one Callback reference, fixed at construction; that interface declares no methods.
 */
package app.deal.thread.row;

public class ClickListenerHolder {
    public final Callback callback;

    public ClickListenerHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
