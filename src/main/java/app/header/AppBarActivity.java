/*
 * Builds on the toolbar base with an app bar that the layout must contain. onCreate fails fast
 * when the view with id appbar_layout is absent.
 */
package app.header;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.tippingcanoe.mydealz.R;

public abstract class AppBarActivity extends ToolbarActivity {

    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBarLayout = findViewById(R.id.appbar_layout);
        if (appBarLayout == null) {
            throw new RuntimeException("Your content must have a com.google.android.material.appbar" +
                    ".AppBarLayout whose id attribute is 'R.id.appbar_layout'");
        }

        if (savedInstanceState != null) {
            // On recreation the bar is expanded without animation, so the restored screen starts
            // with its header fully shown.
            appBarLayout.setExpanded(true, false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_appbar_layout;
    }
}
