/*
 * Binds dates into ThreadCardViewHolder rows with ThreadDateBinder's logic unchanged; the
 * constructor only passes its formatter and builder through.
 */
package app.deal.thread.row;

import app.ui.viewholders.ThreadCardViewHolder;
import time.DateFormatter;

public class ItemBinder extends ThreadDateBinder<ThreadCardViewHolder> {
    public ItemBinder(DateFormatter analytics, StringBuilder textBuilder) {
        super(analytics, textBuilder);
    }
}
