/*
 * Click handler tied to one EditKeywordFragment; each click sets that fragment's temperatureSlider
 * progress to 1, whatever position it held before.
 */
package app.ui.account;

import android.view.View;

public final class ShowProgressClickListener implements View.OnClickListener {
    public final EditKeywordFragment fragment;

    public ShowProgressClickListener(EditKeywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The warm label sets the slider to position 1.
        fragment.temperatureSlider.setProgress(1);
    }
}
