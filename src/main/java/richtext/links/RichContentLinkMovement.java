/*
 * LinkMovementMethod handles link hits first, and this subclass acts only on touch events the base
 * left unconsumed. For those events it reads the holder stored in the view's
 * rich_content_object_holder tag. On a release over text without a link, and only when the row
 * view is clickable, the row's handler receives the row view and holder. One lazily created shared
 * instance serves every text view.
 */
package richtext.links;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

import app.deal.thread.row.ThreadUpdateBinder;

/** Passes touches that hit no link on to the click handler of the row holding the text. */
public class RichContentLinkMovement extends LinkMovementMethod {

    public static RichContentLinkMovement instance;

    public static RichContentLinkMovement getInstance() {
        if (instance == null) {
            instance = new RichContentLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean ret = super.onTouchEvent(widget, buffer, event);
        if (!ret) {
            int action = event.getAction();
            /* if one of ACTION_UP and ACTION_DOWN */
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                RichContentHolder2 richContentObjectHolder =
                        (RichContentHolder2) widget.getTag(R.id.rich_content_object_holder);
                // With no holder tagged, the event is reported as consumed instead of returning
                // the base result.
                if (richContentObjectHolder == null) return true;

                // Only a release fires the row click; a press that finds a holder falls through
                // and returns the base result.
                if (action == MotionEvent.ACTION_UP
                        && richContentObjectHolder.item.itemView.isClickable()) {
                    ThreadUpdateBinder.ItemClickHandler clickHandler =
                            richContentObjectHolder.clickHandler;
                    clickHandler.onItemClick(
                            richContentObjectHolder.item.itemView, richContentObjectHolder.item
                    );
                }
            }
        }
        return ret;
    }
}
