package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

/**
 * Switch preference for the rows the settings screens build in code. A recycled row is bound with
 * the switch already at its state, without the thumb sliding over from the previous row's state.
 */
public class FixedSwitchPreferenceCompat extends SwitchPreferenceCompat {

    public FixedSwitchPreferenceCompat(Context context) {
        super(context);
    }

    public FixedSwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Open to the screens that fill this preference in code and then refresh its row. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View switchView = holder.findViewById(com.tippingcanoe.mydealz.R.id.switchWidget);
        if (switchView != null) {
            switchView.jumpDrawablesToCurrentState();
        }
    }
}
