package app.ui.account;

import android.view.View;

public final class HideProgressClickListener implements View.OnClickListener {
    public final EditKeywordFragment fragment;

    public HideProgressClickListener(EditKeywordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The default label sets the slider to position 0, the new level.
        fragment.temperatureSlider.setProgress(0);
    }
}
