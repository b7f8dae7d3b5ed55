/*
 * Binds one cursor row of a deal or voucher thread into a DealPreviewHolder. bindViewHolder first
 * runs the inherited bindPreviewState. For a row with a negative preview time it shows an error
 * title. Otherwise it fills shipping and price or voucher text, the merchant, the divider, the
 * Glide image and a temperature-prefixed title, all from named cursor columns. Colours and icons
 * are resolved once in the constructor. The single titleBuilder and textSpanHolder are reused for
 * every row, so binds must run one after another. When the cursor has an impression tracking pixel
 * URL, that URL goes to textCallback.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

import app.image.binding.TextCallback;
import app.list.adapter.base.ColoredThreadAdapter;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ixdetix.image.request.TextSpanHolder;
import app.ui.viewholders.DealPreviewHolder;
import app.ui.viewholders.ThreadViewHolder;

public class DealThreadPreviewBinder extends ColoredThreadAdapter<DealPreviewHolder> {

    public final TextCallback textCallback;
    public final TextSpanHolder textSpanHolder;
    public final int priceColor;
    public final int shippingColor;
    public final int dividerColor;
    public final boolean hideImages;
    public final Drawable shippingIcon;
    public final Drawable expiredShippingIcon;
    public final Drawable freeShippingIcon;
    public final Drawable expiredFreeShippingIcon;
    public final SpannableStringBuilder titleBuilder;
    public int merchantColor;

    public DealThreadPreviewBinder(final Context context, final RequestManager requestManager, final TextCallback textCallback, final StringBuilder builder, final SpannableStringBuilder titleBuilder, final boolean hideImages) {
        // expiredColor and requestManager, used during binding, come from the superclass chain
        // rather than from this class.
        super(context, requestManager, builder);
        this.textCallback = textCallback;
        this.titleBuilder = titleBuilder;
        this.hideImages = hideImages;
        textSpanHolder = new TextSpanHolder(2);
        this.priceColor = context.getColor(R.color.deal_thread_preview_price_text);
        this.shippingColor = context.getColor(R.color.deal_thread_preview_shipping_costs_text);
        this.dividerColor = context.getColor(R.color.deal_thread_preview_divider_background);
        this.merchantColor = context.getColor(R.color.deal_thread_preview_merchant_text);
        // Each of these four drawables is loaded once and shared by every bound row.
        this.shippingIcon = AppHelpers.getDrawable(context, R.drawable.ic_shipping_costs_grey_16dp);
        this.expiredShippingIcon = AppHelpers.getDrawable(context, R.drawable.ic_shipping_costs_expired_16dp);
        this.freeShippingIcon = AppHelpers.getDrawable(context, R.drawable.ic_free_shipping_accent_20dp);
        this.expiredFreeShippingIcon = AppHelpers.getDrawable(context, R.drawable.ic_free_shipping_expired_20dp);
    }

    @Override
    public DealPreviewHolder createViewHolder(final View view) {
        return new DealPreviewHolder(view);
    }

    @Override
    public void bindViewHolder(final Context context, final DealPreviewHolder dealPreviewHolder, final Cursor cursor, final int n) {
        bindPreviewState(context, dealPreviewHolder, cursor, n);
        final long previewTime = dealPreviewHolder.previewTime;
        // A negative preview time marks a row that cannot be shown. The title shows an error, the
        // detail texts are cleared and the divider is hidden. Image, title spans
        // and tracking are skipped.
        if (previewTime <= -1L) {
            // Only text is cleared here; the merchant, price and shipping views keep whatever
            // visibility the previous binding of this recycled holder gave them.
            dealPreviewHolder.previewTitle.setText(R.string.content_display_error);
            dealPreviewHolder.merchant.setText((CharSequence) null);
            dealPreviewHolder.price.setText((CharSequence) null);
            dealPreviewHolder.shippingCosts.setText((CharSequence) null);
            dealPreviewHolder.divider.setVisibility(View.GONE);
            return;
        }
        // These columns are looked up without checking for -1, so the cursor must contain all of
        // them.
        final String shippingPrice = cursor.getString(cursor.getColumnIndex("threads_shipping_price"));
        // Flag columns are integers, and only the value 1 counts as true.
        final boolean shippingFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_shipping_free"));
        // setShippingText fills the view and also returns the visibility to apply. That value is
        // passed on to the price helper and decides the divider.
        final int shippingText = DestinationIntents.setShippingText(context, dealPreviewHolder.shippingCosts, shippingPrice, shippingFree, dealPreviewHolder.previewVisible, this.shippingColor, this.expiredColor, this.shippingIcon, this.expiredShippingIcon);
        dealPreviewHolder.shippingCosts.setVisibility(shippingText);
        int priceText;
        // A previewId of 1 takes the price branch. Any other id reads the price-off,
        // percentage-off and free-shipping-voucher columns and formats a voucher instead.
        if (dealPreviewHolder.previewId == 1L) {
            final String price = cursor.getString(cursor.getColumnIndex("threads_price"));
            final boolean priceAsFree = 1 == cursor.getInt(cursor.getColumnIndex("threads_display_price_as_free"));
            priceText = DestinationIntents.setPriceText(context, dealPreviewHolder.price, price, View.INVISIBLE, View.INVISIBLE, shippingText, dealPreviewHolder.previewVisible, priceAsFree, this.priceColor, this.expiredColor);
        } else {
            final int columnIndex = cursor.getColumnIndex("threads_price_off");
            String priceOff;
            // Each nullable column is read only when it is non-null; otherwise the helper gets
            // null.
            if (!cursor.isNull(columnIndex)) {
                priceOff = cursor.getString(columnIndex);
            } else {
                priceOff = null;
            }
            final int columnIndex2 = cursor.getColumnIndex("threads_percentage_off");
            String percentageOff;
            if (!cursor.isNull(columnIndex2)) {
                percentageOff = cursor.getString(columnIndex2);
            } else {
                percentageOff = null;
            }
            final int columnIndex3 = cursor.getColumnIndex("threads_is_free_shipping_voucher");
            boolean freeShippingVoucher = false;
            // The voucher flag is true only when the column is non-null and holds exactly 1.
            if (!cursor.isNull(columnIndex3) && 1 == cursor.getInt(columnIndex3)) {
                freeShippingVoucher = true;
            }
            priceText = DestinationIntents.setVoucherText(context, dealPreviewHolder.price, priceOff, percentageOff, freeShippingVoucher, View.INVISIBLE, dealPreviewHolder.previewVisible, this.priceColor, this.expiredColor, this.freeShippingIcon, this.expiredFreeShippingIcon);
        }
        dealPreviewHolder.price.setVisibility(priceText);
        final String merchantName = cursor.getString(cursor.getColumnIndex("merchants_name"));
        int visibility;
        // A null or empty name hides the merchant view (GONE) and leaves its old text in place.
        // Otherwise the name is set, coloured and shown.
        if (TextUtils.isEmpty(merchantName)) {
            visibility = View.GONE;
        }
        else {
            dealPreviewHolder.merchant.setText(merchantName);
            final TextView merchant = dealPreviewHolder.merchant;
            int color;
            // When previewVisible is true the merchant text takes expiredColor; when it is false
            // it takes merchantColor. The divider below follows the same choice.
            if (dealPreviewHolder.previewVisible) {
                color = this.expiredColor;
            }
            else {
                color = this.merchantColor;
            }
            merchant.setTextColor(color);
            visibility = View.VISIBLE;
        }
        dealPreviewHolder.merchant.setVisibility(visibility);
        final View divider = dealPreviewHolder.divider;
        int backgroundColor;
        if (dealPreviewHolder.previewVisible) {
            backgroundColor = this.expiredColor;
        }
        else {
            backgroundColor = this.dividerColor;
        }
        divider.setBackgroundColor(backgroundColor);
        final View divider2 = dealPreviewHolder.divider;
        int visibility2 = View.GONE;
        // The divider shows only when the merchant is visible and the price or the shipping is
        // VISIBLE. For example, merchant shown with price INVISIBLE and shipping GONE gives GONE.
        if (visibility == View.VISIBLE && (priceText == View.VISIBLE || shippingText == View.VISIBLE)) {
            visibility2 = View.VISIBLE;
        }
        divider2.setVisibility(visibility2);
        final boolean nsfw = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"));
        final String iconUrl = cursor.getString(cursor.getColumnIndex("threads_icon_list_url"));
        final String temperatureLevel = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
        final long submitted = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
        final int previousVote = cursor.getInt(cursor.getColumnIndex("threads_previous_vote"));
        final boolean userFlagged = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
        final boolean trending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
        final boolean showBumpedStatus = 1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status"));
        // A non-zero previous vote counts as having voted. The result drives the image request,
        // the temperature text and the temperature colour.
        final boolean refreshNeeded = DestinationIntents.isRefreshNeeded(trending, userFlagged, dealPreviewHolder.previewVisible, previousVote != 0, showBumpedStatus, submitted);
        final int placeholderDrawable = AppHelpers.getPlaceholderDrawable(56, dealPreviewHolder.previewId);
        // The NSFW argument is true only when hideImages is false and the row's NSFW flag is 1.
        final BaseRequestOptions imageRequestBuilder = this.textSpanHolder.buildImageRequest(context, temperatureLevel, dealPreviewHolder.previewVisible, !this.hideImages && nsfw, trending, refreshNeeded, R.dimen.content_preview_image_corner_radius);
        // The same placeholder drawable, picked from previewId, shows while loading and on error.
        this.requestManager.load(iconUrl).apply(((RequestOptions) imageRequestBuilder.placeholder(placeholderDrawable)).error(placeholderDrawable)).into(dealPreviewHolder.previewImage);
        // The shared builder is cleared first; without this, the previous row's text and spans
        // would carry over.
        this.titleBuilder.clear();
        final String temperatureRating = cursor.getString(cursor.getColumnIndex("threads_temperature_rating"));
        final String title = cursor.getString(cursor.getColumnIndex("threads_title"));
        final String temperatureText = DestinationIntents.getTemperatureText(context.getResources(), temperatureRating, refreshNeeded);
        this.titleBuilder.append(temperatureText);
        // length marks the end of the temperature text, before the space, so spans cover only that
        // text. A 4-character temperature gives spans over 0 to 4, and the title starts at index
        // 5.
        final int length = this.titleBuilder.length();
        this.titleBuilder.append(' ');
        this.titleBuilder.append(title);
        // The colour span is added only when previewVisible is false; the medium typeface span is
        // always applied.
        if (!dealPreviewHolder.previewVisible) {
            this.titleBuilder.setSpan(new ForegroundColorSpan(DestinationIntents.getTemperatureColor(context, dealPreviewHolder.previewTime, refreshNeeded, temperatureLevel)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge of the span is not styled.
        this.titleBuilder.setSpan(new TypefaceSpan("sans-serif-medium"), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealPreviewHolder.previewTitle.setText(this.titleBuilder);
        final int columnIndex4 = cursor.getColumnIndex("thread_suggestions_impression_tracking_pixel_url");
        // getColumnIndex returns -1 when the cursor has no such column, so cursors without it skip
        // tracking. A null or empty URL is skipped as well.
        if (columnIndex4 != -1) {
            final String trackingPixelUrl = cursor.getString(columnIndex4);
            if (!TextUtils.isEmpty(trackingPixelUrl)) {
                // This runs on every bind of a row that has a URL, so rebinding the same row
                // passes the URL to the callback again.
                this.textCallback.onResult(trackingPixelUrl);
            }
        }
    }
}
