/*
 * Caches every view of a deal thread card: title, prices, voucher code, temperature with vote
 * buttons, merchant and action buttons, on top of the save-for-later views from its parent. The
 * constructor resolves each view once and styles the next-best price as struck-through text, so
 * binding code only sets content. The three id fields identify the bound thread, post and deal for
 * click handlers.
 */
package app.ui.viewholders;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.widget.VoucherCodeTextView;
import com.pelnono.loadingbutton.LoadingButton;
import com.tippingcanoe.mydealz.R;

public class DealThreadHolder extends SaveForLaterHolder {
  public final TextView               title;
  public final TextView               price;
  public final TextView               nextBestPrice;
  public final TextView               priceDiscount;
  public final TextView               shippingCosts;
  public final VoucherCodeTextView    voucherCode;
  public final TextView               temperature;
  public final ImageButton            voteUpButton;
  public final ImageButton            voteDownButton;
  public final ImageView              temperatureIcon;
  public final TextView               merchant;
  public final View                   divider;
  public final LoadingButton          getDealButton;
  public final View                   actionButton;
  public final View                   actionMenuButton;
  /**
   * All three ids start at -1 until a bind assigns them.
   */
  public       long                   threadId = -1;
  public       long                   postId   = -1;
  public       long                   dealId   = -1;

  public DealThreadHolder( final View view ) {
    super( view );
    title = view.findViewById( R.id.deal_thread_title );
    price = view.findViewById( R.id.deal_thread_price );
    nextBestPrice = view.findViewById( R.id.deal_thread_next_best_price );
    priceDiscount = view.findViewById( R.id.deal_thread_price_discount );
    shippingCosts = view.findViewById( R.id.deal_thread_shipping_costs );
    voucherCode = view.findViewById( R.id.deal_thread_voucher_code );
    temperature = view.findViewById( R.id.deal_thread_temperature );
    voteUpButton = view.findViewById( R.id.deal_thread_vote_plus );
    voteDownButton = view.findViewById( R.id.deal_thread_vote_minus );
    temperatureIcon = view.findViewById( R.id.deal_thread_temperature_icon );
    merchant = view.findViewById( R.id.deal_thread_merchant );
    divider = view.findViewById( R.id.thread_detail_divider_1 );
    getDealButton = view.findViewById( R.id.deal_thread_get_deal );
    actionButton = view.findViewById( R.id.deal_thread_action );
    actionMenuButton = view.findViewById( R.id.deal_thread_action_menu );

    // setPaintFlags replaces the whole flag set rather than adding to it, so anti-aliasing is
    // passed again alongside strike-through; without it the crossed-out price would render
    // unsmoothed.
    nextBestPrice.setPaintFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );
  }
}
