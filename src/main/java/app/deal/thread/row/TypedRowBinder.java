/*
 * Thread-count binder for ThreadDatesHolder rows. It keeps a second DateFormatter for times,
 * beside the date formatter passed to the base class.
 */
package app.deal.thread.row;

import app.ui.viewholders.ThreadDatesHolder;
import time.DateFormatter;

public class TypedRowBinder extends ThreadCountBinder<ThreadDatesHolder> {
    public final DateFormatter timeFormatter;

    public TypedRowBinder(ThreadCountBinder.ViewHolderClickListener typedListener,
                          DateFormatter dateFormatter,
                          DateFormatter timeFormatter,
                          StringBuilder stringBuilder) {

        super(typedListener, dateFormatter, stringBuilder);

        this.timeFormatter = timeFormatter;
    }
}
