/*
 * Shared inset listener that holds no state and returns insets unchanged. HeaderActivity sets it
 * on the app bar frame, so that view's own inset handling does not run.
 */
package app.header;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;


public final class NoOpInsetsListener implements OnApplyWindowInsetsListener {
    public static final NoOpInsetsListener INSTANCE = new NoOpInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int state = HeaderActivity.DEFAULT_STATE;
        return insets;
    }
}
