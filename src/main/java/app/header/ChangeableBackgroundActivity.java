/*
 * Lets a screen switch between a patterned drawable background and a plain colour. The toolbar
 * navigation icon is tinted white on the pattern and black on the plain colour. onCreate picks up
 * the root content view and tints the icon for plain mode, but sets no background.
 */
package app.header;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.DestinationIntents;

public abstract class ChangeableBackgroundActivity extends ToolbarActivity {

    public View contentView;

    /**
     * contentView is assigned in onCreate, so this must not run before it.
     */
    public void applyBackgroundMode(boolean customBackgroundEnabled) {
        tintNavigationIcon(customBackgroundEnabled);
        if (customBackgroundEnabled) {
            contentView.setBackgroundResource(R.drawable.bg_small_icons_colored);
        } else {
            contentView.setBackgroundColor(
                    getColor(R.color.bg_changeable_background_activity_form));
        }
    }

    public final void tintNavigationIcon(boolean customBackgroundEnabled) {
        Drawable navIcon = toolbar.getNavigationIcon();
        // Without a navigation icon there is nothing to tint, but applyBackgroundMode still
        // changes the background.
        if (navIcon != null) {
            int colorResId = customBackgroundEnabled
                    ? R.color.white_navigation_icon
                    : R.color.black_navigation_icon;
            DestinationIntents.tintDrawableFromResource(this, navIcon, colorResId,
                    !customBackgroundEnabled);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(android.R.id.content);
        tintNavigationIcon(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_changeable_background;
    }
}
