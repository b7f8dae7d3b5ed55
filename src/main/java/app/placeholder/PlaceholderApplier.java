package app.placeholder;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts placeholders on views while their content loads and gives the views back their own
 * background and minimum width when stopped.
 */
public final class PlaceholderApplier {

    private final List<View> views = new ArrayList<>();
    private final List<Drawable> backgrounds = new ArrayList<>();
    private final List<Integer> minWidths = new ArrayList<>();
    private final List<PlaceholderBuilderFactory.Placeholder> placeholders = new ArrayList<>();

    public void add(View view, PlaceholderBuilderFactory.Placeholder placeholder) {
        views.add(view);
        backgrounds.add(view.getBackground());
        minWidths.add(view.getMinimumWidth());
        placeholders.add(placeholder);
        view.setBackground(placeholder);
        view.setMinimumWidth(Math.max(view.getMinimumWidth(), placeholder.minWidth));
    }

    public void start() {
        for (PlaceholderBuilderFactory.Placeholder placeholder : placeholders) {
            placeholder.start();
        }
    }

    /** Stops the placeholders and forgets the views, as a fragment does when its view goes. */
    public void clear() {
        stop();
    }

    public void stop() {
        for (int i = 0; i < views.size(); i++) {
            placeholders.get(i).stop();
            views.get(i).setBackground(backgrounds.get(i));
            views.get(i).setMinimumWidth(minWidths.get(i));
        }
        views.clear();
        backgrounds.clear();
        minWidths.clear();
        placeholders.clear();
    }
}
