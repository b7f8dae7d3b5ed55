package app.deals.thread.list.holders.binders;

import android.view.View;

/**
 * The placeholder row of a thread description that is still loading or failed to load. Its retry
 * button goes to the listener.
 */
public class DescriptionPlaceholderBinder {
    public final Listener listener;

    public DescriptionPlaceholderBinder(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDescriptionRetryClick(View view);
    }
}
