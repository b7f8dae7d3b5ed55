package app.deal.thread.row;

import app.ui.viewholders.PlainViewHolder;
import time.DateFormatter;

/**
 * Adds nothing to TypedBinder except fixing the holder type to PlainViewHolder.
 */
public class PlainBinder extends TypedBinder<PlainViewHolder> {

    public PlainBinder(TypedBinder.TypedListener listener, DateFormatter textFormatter, StringBuilder textBuilder) {
        super(listener, textFormatter, textBuilder);
    }

}
