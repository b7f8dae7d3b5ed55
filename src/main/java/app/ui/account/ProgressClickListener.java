/*
 * Click handler that moves the fragment's temperature slider to progress 2, whatever its current
 * position; the clicked view is ignored.
 */
package app.ui.account;

import android.view.View;

public final class ProgressClickListener implements View.OnClickListener {
    public final EditKeywordFragment fragment;

    public ProgressClickListener(EditKeywordFragment editKeywordFragment) {
        this.fragment = editKeywordFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.temperatureSlider.setProgress(2);
    }
}
