package app.deal.thread.row;

import app.ui.viewholders.PlainViewHolder;
import time.DateFormatter;

/**
 * Adds nothing to ThreadCountBinder except fixing the holder type to PlainViewHolder.
 */
public class PlainBinder extends ThreadCountBinder<PlainViewHolder> {

    public PlainBinder(ThreadCountBinder.ViewHolderClickListener listener, DateFormatter textFormatter, StringBuilder textBuilder) {
        super(listener, textFormatter, textBuilder);
    }

}
