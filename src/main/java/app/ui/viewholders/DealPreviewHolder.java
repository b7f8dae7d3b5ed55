/*
 * Preview holder for a deal in an activity feed. It adds price, shipping costs, divider and
 * merchant views on top of the preview base, and resolves each of them once at construction.
 */
package app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

public class DealPreviewHolder extends PreviewViewHolderBase {
  public final TextView price;
  public final TextView shippingCosts;
  public final View     divider;
  public final TextView merchant;

  public DealPreviewHolder( final View view ) {
    super( view );
    price = view.findViewById( R.id.pepper_activity_deal_preview_price );
    shippingCosts = view.findViewById( R.id.pepper_activity_deal_preview_shipping_costs );
    divider = view.findViewById( R.id.pepper_activity_deal_preview_divider );
    merchant = view.findViewById( R.id.pepper_activity_deal_preview_merchant );
  }
}
