package app.ui.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

/**
 * Thread row with shipping origin, start, end and hot dates, a money message, and about-us and FAQ
 * buttons.
 */
public class ThreadDatesHolder extends ThreadGroupHolderBase {
  public final TextView shippingFrom;
  public final TextView startsDate;
  public final TextView endsDate;
  public final TextView hotDate;
  public final TextView moneyMessage;
  public final Button   aboutUsButton;
  public final Button   faqButton;

  public ThreadDatesHolder( final View view ) {
    super( view );
    // All come from the same root view as the count views set in the superclass.
    shippingFrom = view.findViewById( R.id.thread_shipping_from );
    startsDate = view.findViewById( R.id.thread_date_starts );
    endsDate = view.findViewById( R.id.thread_date_ends );
    hotDate = view.findViewById( R.id.thread_hot_date );
    moneyMessage = view.findViewById( R.id.money_message );
    aboutUsButton = view.findViewById( R.id.go_to_about_us );
    faqButton = view.findViewById( R.id.go_to_faq );
  }
}
