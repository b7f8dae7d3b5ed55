package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.context.SmileyProvider;
import app.deals.thread.list.SmileyAdapter;

/**
 * The smiley picker under a text field: a grid of the provider's smileys, as many columns as fit
 * at 48dp each. A tap on a smiley reports its name to the selection listener (SmileyClickListener
 * reads smileySelectedListener from this view).
 */
public class SmileysContainerView extends RecyclerView implements SmileyAdapter.SmileyCallbacks {

    public SmileySelectedListener smileySelectedListener;

    public final GridLayoutManager gridLayoutManager;

    public SmileysContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
    }

    /** Shows the smileys of this provider; called again when a newer set has been loaded. */
    public void setSmileyManager(SmileyProvider smileyProvider) {
        setAdapter(new SmileyAdapter(smileyProvider, this));
    }

    public void setOnSmileySelectedListener(SmileySelectedListener listener) {
        smileySelectedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cell = Math.round(48 * getResources().getDisplayMetrics().density);
        gridLayoutManager.setSpanCount(Math.max(1, w / cell));
    }

    /** Told the name of the smiley that the user picked. */
    public interface SmileySelectedListener {
        void onSmileySelected(String smiley);
    }
}
