package com.pelnono.apps.android.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays a list out in one horizontal, left-to-right row (e.g. keyword suggestions). */
public class HorizontalLinearLayoutManager extends LinearLayoutManager {
    /** Whether the list has keywords to show; set by the thread adapter on each bind of its row. */
    public boolean hasKeywords;

    public HorizontalLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
