/*
 * Click listener that sets the given fragment's temperatureSlider to progress 3, whichever view
 * was clicked.
 */
package app.ui.account;

import android.view.View;

public final class ProgressOnClickListener implements View.OnClickListener {
    public final EditKeywordFragment fragment;

    public ProgressOnClickListener(EditKeywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.temperatureSlider.setProgress(3);
    }
}
