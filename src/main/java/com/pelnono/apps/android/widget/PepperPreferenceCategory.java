package com.pelnono.apps.android.widget;

import android.content.Context;

import androidx.preference.PreferenceCategory;

/**
 * Category header for the groups that settings screens build in code; like the rows added under
 * it, it reserves no icon space.
 */
public class PepperPreferenceCategory extends PreferenceCategory {

    public PepperPreferenceCategory(Context context) {
        super(context);
        setIconSpaceReserved(false);
    }
}
