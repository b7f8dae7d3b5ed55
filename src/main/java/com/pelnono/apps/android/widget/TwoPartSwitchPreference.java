package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import app.ui.listeners.NotificationChannelClickListener;

/**
 * Switch row in two parts: the switch turns the setting on or off, and the rest of the row opens
 * the system settings of the setting's notification channel (NotificationChannelClickListener).
 */
public class TwoPartSwitchPreference extends FixedSwitchPreferenceCompat {

    /** Set by the screen that builds the row; the channel click reads its screen from it. */
    public interface Listener {
    }

    public Listener listener;

    public TwoPartSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new NotificationChannelClickListener(this));
        View switchView = holder.findViewById(com.tippingcanoe.mydealz.R.id.switchWidget);
        if (switchView != null) {
            // Its toggle reaches the change listener through the listener SwitchPreferenceCompat binds.
            switchView.setClickable(true);
        }
    }
}
