package app.header;

import android.view.View;

import s.i.k.y_2;

/**
 * Shared listener with no state that hands the insets back unchanged.
 */
public final class NoOpInsetsListener implements s.i.k.m {
    public static final NoOpInsetsListener INSTANCE = new NoOpInsetsListener();

    @Override
    public final y_2 a(View view, y_2 insets) {
        int state = HeaderActivity.DEFAULT_STATE;
        return insets;
    }
}
