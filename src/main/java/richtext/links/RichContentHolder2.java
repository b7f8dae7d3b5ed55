package richtext.links;

import app.deal.thread.row.ThreadUpdateBinder;
import app.ui.viewholders.ThreadUpdateHolder;

/** Tag set on rich text views: the row holder and its click handler. */
public class RichContentHolder2 {

    public final ThreadUpdateHolder item;
    public final ThreadUpdateBinder.ItemClickHandler clickHandler;

    /**
     * Both references are kept as given and read on every touch that hits no link.
     */
    public RichContentHolder2(
            ThreadUpdateHolder item, ThreadUpdateBinder.ItemClickHandler clickHandler
    ) {
        this.item = item;
        this.clickHandler = clickHandler;
    }
}
