/*
 * Thread detail holder that adds texts for the shipping origin, the start, expiry and hot dates
 * and a money message, plus two link buttons, on top of the group count views from its base. Every
 * view is resolved once in the constructor, so binding code only toggles and fills them.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class ThreadDatesHolder extends ThreadGroupHolderBase {
  public final TextView shippingFromText;
  public final TextView startDateText;
  public final TextView expirationDateText;
  public final TextView hotDateText;
  public final TextView moneyMessageText;
  public final Button   aboutUsLink;
  public final Button   moneyFaqLink;

  public ThreadDatesHolder( final View view ) {
    super( view );
    shippingFromText = view.findViewById( R.id.thread_shipping_from );
    startDateText = view.findViewById( R.id.thread_date_starts );
    expirationDateText = view.findViewById( R.id.thread_date_ends );
    hotDateText = view.findViewById( R.id.thread_hot_date );
    moneyMessageText = view.findViewById( R.id.money_message );
    aboutUsLink = view.findViewById( R.id.go_to_about_us );
    moneyFaqLink = view.findViewById( R.id.go_to_faq );
  }
}
