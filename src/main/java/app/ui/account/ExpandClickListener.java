package app.ui.account;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final EditKeywordFragment fragment;

    public ExpandClickListener(EditKeywordFragment editKeywordFragment) {
        this.fragment = editKeywordFragment;
    }

    // switches between the custom temperature input and the slider, depending on which one is shown
    @Override
    public final void onClick(View view) {
        EditKeywordFragment editKeywordFragment = this.fragment;
        // When the settings group is showing, the text field gets the custom
        // value. Otherwise the slider goes to the position for temperatureLevel.
        if (editKeywordFragment.temperatureSettingsGroup.getVisibility() == View.VISIBLE) {
            editKeywordFragment.setTemperatureMode(true);
            editKeywordFragment.temperatureText.setText(String.valueOf(editKeywordFragment.customTemperature));
            return;
        }
        editKeywordFragment.setTemperatureMode(false);
        editKeywordFragment.temperatureSlider.setProgress(EditKeywordFragment.temperatureToLevel(editKeywordFragment.temperatureLevel));
    }
}
