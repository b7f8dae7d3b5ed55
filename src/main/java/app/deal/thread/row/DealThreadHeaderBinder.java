/*
 * Binds the header row of a deal or voucher thread from one cursor row: title with an optional
 * styled prefix tag, price or voucher figures, voucher code, action button, vote buttons,
 * temperature and merchant line. Colors and drawables are resolved once in the constructor and
 * reused on every bind. Nearly every piece switches between a normal and an expired variant based
 * on the threads_expired column. The base bindExtra runs first and this one fills the rest. The
 * externally set loading flag puts the action button into its loading state on the next bind.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.DealThreadHolder;
import app.ui.viewholders.ThreadViewHolderBase;
import time.DateFormatter;
import app.ixdetix.DestinationIntents;
import app.image.binding.TextCallback;
import app.text.span.ColoredBackgroundSpan;
import app.ui.display.ColorModel;
import app.ui.display.ColorResource;

public class DealThreadHeaderBinder extends SaveableThreadBinder<DealThreadHeaderBinder.DealThreadHeaderListener, DealThreadHolder> {
    public final int priceTextColor;
    public final int nextBestPriceColor;
    public final Drawable shippingGreyIcon;
    public final Drawable shippingExpiredIcon;
    public final Drawable freeShippingIcon;
    public final Drawable freeShippingExpiredIcon;
    public final int titleTextColor;
    /**
     * Vote icons come in four variants. The normal ones are used while voting is enabled, expired
     * ones for a side the user did not vote on, and voted and voted-expired ones for the side the
     * user picked.
     */
    public final Drawable minusIcon;
    public final Drawable plusIcon;
    public final Drawable minusExpiredIcon;
    public final Drawable plusExpiredIcon;
    public final Drawable minusVotedIcon;
    public final Drawable plusVotedIcon;
    public final Drawable minusVotedExpiredIcon;
    public final Drawable plusVotedExpiredIcon;

    /**
     * Action button backgrounds. The plain one is used whenever the claim-code flag is set,
     * otherwise the expired or normal one.
     */
    public final Drawable getDealBackground;
    public final Drawable getDealExpiredBackground;
    public final Drawable getDealPlainBackground;

    public final int shippingCostsColor;
    public final int voucherCodeColor;
    public final int expiredColor;

    /**
     * The label backgrounds are kept as ColorModel values, not resolved ints, because
     * ColoredBackgroundSpan takes the model together with a context.
     */
    public final ColorModel exclusiveLabelBackground;
    public final ColorModel exclusiveLabelBackgroundExpired;
    public final int exclusiveLabelTextColor;
    public final int exclusiveLabelTextSize;

    /**
     * Read only during a bind. When true, the action button is shown empty, unclickable and in its
     * loading state, so callers must rebind the row after changing this for the change to appear.
     */
    public boolean loading;

    public DealThreadHeaderBinder(Context context,
                                  DealThreadHeaderListener listener,
                                  SpannableStringBuilder textBuilder,
                                  RequestManager loader,
                                  TextCallback textCallback,
                                  DateFormatter timestampFormatter,
                                  StringBuilder stringBuilder) {

        super(context, listener, textBuilder, loader, textCallback,
              timestampFormatter, stringBuilder);

        // Resolved once here and shared by every row this binder handles; the same Drawable
        // instances are handed to each row's views.
        priceTextColor = context.getColor(R.color.deal_thread_detail_price_text);
        nextBestPriceColor = context.getColor(R.color.deal_thread_detail_next_best_price_text);

        shippingCostsColor = context.getColor(R.color.deal_thread_detail_shipping_costs_text);
        shippingGreyIcon = DestinationIntents.getDrawable(context, R.drawable.ic_shipping_costs_grey_20dp);
        shippingExpiredIcon = DestinationIntents.getDrawable(context, R.drawable.ic_shipping_costs_expired_20dp);

        freeShippingIcon = DestinationIntents.getDrawable(context, R.drawable.ic_free_shipping_accent_30dp);
        freeShippingExpiredIcon = DestinationIntents.getDrawable(context, R.drawable.ic_free_shipping_expired_30dp);

        exclusiveLabelBackground = new ColorResource(R.color.deal_thread_detail_exclusive_label_background);
        exclusiveLabelBackgroundExpired = new ColorResource(R.color.deal_thread_detail_exclusive_label_background_expired);
        exclusiveLabelTextColor = context.getColor(R.color.deal_thread_exclusive_label_text);
        // A pixel size, passed straight to the bold TextAppearanceSpan on the title tag,
        // independent of the title's own text size.
        exclusiveLabelTextSize = context.getResources().getDimensionPixelSize(R.dimen.thread_detail_exclusive_label_text_size);

        titleTextColor = context.getColor(R.color.deal_thread_detail_title_text);

        voucherCodeColor = context.getColor(R.color.deal_thread_detail_voucher_code);

        expiredColor = context.getColor(R.color.deal_thread_detail_expired);

        minusIcon = DestinationIntents.getDrawable(context, R.drawable.ic_minus_32dp);
        plusIcon = DestinationIntents.getDrawable(context, R.drawable.ic_plus_32dp);
        minusExpiredIcon = DestinationIntents.getDrawable(context, R.drawable.ic_minus_expired_32dp);
        plusExpiredIcon = DestinationIntents.getDrawable(context, R.drawable.ic_plus_expired_32dp);
        minusVotedIcon = DestinationIntents.getDrawable(context, R.drawable.ic_minus_voted_32dp);
        plusVotedIcon = DestinationIntents.getDrawable(context, R.drawable.ic_plus_voted_32dp);
        minusVotedExpiredIcon = DestinationIntents.getDrawable(context, R.drawable.ic_minus_voted_expired_32dp);
        plusVotedExpiredIcon = DestinationIntents.getDrawable(context, R.drawable.ic_plus_voted_expired_32dp);

        getDealBackground = context.getDrawable(R.drawable.background_get_deal_button_with_icon);
        getDealExpiredBackground = context.getDrawable(R.drawable.background_get_deal_button_with_icon_expired);
        getDealPlainBackground = context.getDrawable(R.drawable.background_get_deal_button);
    }

    @Override
    public void bindExtra(DealThreadHolder holder, Cursor cursor, int position, boolean lastPosition) {
        // The base binding runs before any view below is touched; this method then fills or
        // overwrites the rest of the same holder.
        super.bindExtra(holder, cursor, position, lastPosition);

        final Context context = holder.itemView.getContext();
        final Resources res = context.getResources();

        // Flags are stored as integers. Only exactly 1 counts as true for these columns, so 0 or
        // any other value reads as false.
        final boolean expired = 1 == cursor.getInt(cursor.getColumnIndex(
                "threads_expired"));
        long submitted = cursor.getLong(cursor.getColumnIndex(
                "threads_submitted"));

        int previousVote = cursor.getInt(cursor.getColumnIndex(
                "threads_previous_vote"));

        long type = cursor.getLong(cursor.getColumnIndex(
                "threads_type"));
        // Only type 1 counts as a deal. Every other type takes the voucher branch for prices and
        // uses the vouchers label on the merchant line.
        final boolean isDeal = 1L == type;

        String title = cursor.getString(
                cursor.getColumnIndex("threads_title"));

        String exclusiveLabel = cursor.getString(
                cursor.getColumnIndex("threads_title_prefix_tag"));

        // Without a tag, the plain title is shown. Otherwise the tag and title are joined with one
        // space and only the tag characters are styled. For example, tag "ABC" and title "Shoes"
        // give "ABC Shoes", with both spans covering characters 0 to 3 and leaving the space and
        // title unstyled.
        if (TextUtils.isEmpty(exclusiveLabel)) {
            holder.title.setText(title);

        } else {
            SpannableString titleSpan = new SpannableString(
                    exclusiveLabel + " " + title);

            titleSpan.setSpan(new ColoredBackgroundSpan(context, expired
                    ? exclusiveLabelBackgroundExpired : exclusiveLabelBackground),
                    0, exclusiveLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Expired tags use the base class disabledColor instead of the label text color.
            int textColor = expired ? disabledColor : exclusiveLabelTextColor;

            TextAppearanceSpan textSpan = new TextAppearanceSpan(
                    null, Typeface.BOLD, exclusiveLabelTextSize, ColorStateList.valueOf(textColor), null);
            titleSpan.setSpan(textSpan,0, exclusiveLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.title.setText(titleSpan);
        }

        // The title color is set after the spans are built. The tag's own span color still applies
        // to the tag characters on top of this view-wide color.
        holder.title.setTextColor(expired ? disabledColor : titleTextColor);

        // Each visibility is decided in exactly one branch and all four are applied together
        // below. That way every bind resets all four price views, whatever a recycled holder
        // showed before.
        final int priceViewVisibility;
        final int nextBestPriceVisibility;
        final int priceDiscountVisibility;
        final int shippingCostsVisibility;
        if (isDeal) {
            String nextBestPrice = cursor.getString(cursor.getColumnIndex(
                    "threads_next_best_price"));

            TextView nextBestPriceView = holder.nextBestPrice;
            int nextBestPriceColor = this.nextBestPriceColor;
            int nextBestPriceDisabledColor = disabledColor;

            // A null or empty next-best price hides that view. Otherwise the raw string goes
            // through the thread_price format resource.
            if (TextUtils.isEmpty(nextBestPrice)) {
                nextBestPriceVisibility = View.GONE;

            } else {
                nextBestPriceView.setText(context.getString(R.string.thread_price, nextBestPrice));
                nextBestPriceView.setTextColor(expired ? nextBestPriceDisabledColor : nextBestPriceColor);
                nextBestPriceVisibility = View.VISIBLE;
            }

            String priceDiscount = cursor.getString(cursor.getColumnIndex(
                    "threads_price_discount"));

            TextView priceDiscountView = holder.priceDiscount;
            int priceDiscountColor = this.nextBestPriceColor;
            int priceDiscountDisabledColor = disabledColor;

            // The discount appears only beside a visible next-best price; with no next-best price
            // it stays hidden even if the column has a value. It reuses the next-best price color.
            if (View.VISIBLE != nextBestPriceVisibility || TextUtils.isEmpty(priceDiscount)) {
                priceDiscountVisibility = View.GONE;

            } else {
                priceDiscountView.setText(context.getString(R.string.deal_thread_price_discount,
                        priceDiscount));
                priceDiscountView.setTextColor(expired ? priceDiscountDisabledColor : priceDiscountColor);
                priceDiscountVisibility = View.VISIBLE;
            }

            String shippingCosts = cursor.getString(cursor.getColumnIndex(
                    "threads_shipping_price"));
            boolean shippingCostsFree = 1 == cursor.getInt(
                    cursor.getColumnIndex("threads_is_shipping_free"));

            // setShippingText fills the shipping view and returns its visibility. That result must
            // exist before the price call below, which takes it as input.
            shippingCostsVisibility = DestinationIntents.setShippingText(context,
                            holder.shippingCosts, shippingCosts, shippingCostsFree,
                            expired, shippingCostsColor, disabledColor,
                            shippingGreyIcon, shippingExpiredIcon);

            String price = cursor.getString(cursor.getColumnIndex(
                    "threads_price"));
            boolean displayAsFree = 1 == cursor.getInt(
                    cursor.getColumnIndex("threads_display_price_as_free"));
            priceViewVisibility = DestinationIntents.setPriceText(context, holder.price, price,
                    View.INVISIBLE, View.GONE, shippingCostsVisibility, expired, displayAsFree,
                    priceTextColor, disabledColor);

        } else {
            // Voucher columns can be SQL NULL, so each is checked with isNull before reading; a
            // NULL free-shipping flag counts as false.
            int priceOffColumn = cursor.getColumnIndex("threads_price_off");
            String priceOff = cursor.isNull(priceOffColumn)
                    ? null : cursor.getString(priceOffColumn);

            int percentageOffColumn = cursor.getColumnIndex("threads_percentage_off");
            String percentageOff = cursor.isNull(percentageOffColumn)
                    ? null : cursor.getString(percentageOffColumn);

            int freeShippingColumn = cursor.getColumnIndex("threads_is_free_shipping_voucher");
            boolean freeShipping = !cursor.isNull(freeShippingColumn)
                    && 1 == cursor.getInt(freeShippingColumn);

            // For vouchers the price view is filled by setVoucherText from the amount off,
            // percentage off and free-shipping flag, and the three deal-only views are hidden.
            priceViewVisibility = DestinationIntents.setVoucherText(context, holder.price,
                    priceOff, percentageOff, freeShipping, View.GONE, expired, priceTextColor,
                    disabledColor, freeShippingIcon, freeShippingExpiredIcon);

            nextBestPriceVisibility = View.GONE;
            priceDiscountVisibility = View.GONE;
            shippingCostsVisibility = View.GONE;
        }

        holder.price.setVisibility(priceViewVisibility);
        holder.nextBestPrice.setVisibility(nextBestPriceVisibility);
        holder.priceDiscount.setVisibility(priceDiscountVisibility);
        holder.shippingCosts.setVisibility(shippingCostsVisibility);

        boolean voucherCodeHidden = 1 == cursor.getInt(
                cursor.getColumnIndex("thread_metadata_should_claim_code_be_displayed"));
        boolean loginRequired = 1 == cursor.getInt(
                cursor.getColumnIndex("thread_metadata_must_user_be_logged_in_to_claim_code"));
        // A login requirement alone is enough to offer the claim-code button, even when the
        // can-claim column is 0.
        boolean showClaimCodeButton = loginRequired || 1 == cursor.getInt(cursor.getColumnIndex(
                "thread_metadata_can_claim_code"));
        String claimedCode = cursor.getString(cursor.getColumnIndex(
                "thread_metadata_claimed_code"));
        boolean claimedCodeExists = !TextUtils.isEmpty(claimedCode);

        String code;
        boolean clickable;

        // Code text, case by case. Hidden with a claimed code shows that code, clickable. Hidden
        // without one but with the claim button shows the unclaimed placeholder, not clickable.
        // Hidden with neither shows the all-claimed text, not clickable. Not hidden shows
        // threads_code, clickable.
        if (voucherCodeHidden) {
            if (claimedCodeExists || showClaimCodeButton) {
                if (claimedCodeExists) {
                    code = claimedCode;
                    clickable = true;

                } else {
                    code = context.getString(R.string.deal_thread_unclaimed_code);
                    clickable = false;
                }

            } else {
                code = context.getString(R.string.deal_thread_all_codes_claimed);
                clickable = false;
            }

        } else {
            code = cursor.getString(cursor.getColumnIndex("threads_code"));
            clickable = true;
        }

        // code
        if (TextUtils.isEmpty(code)) {
            // An empty result, such as a null threads_code on a thread whose code is not hidden,
            // hides the code view completely.
            holder.voucherCode.setVisibility(View.GONE);

        } else {
            holder.voucherCode.setVisibility(View.VISIBLE);
            holder.voucherCode.setText(code);
            // The code looks expired when the thread is expired, or when the code is hidden and
            // neither a claimed code nor the claim button exists. The second case is the one that
            // shows the all-claimed text.
            boolean codeExpired = expired || (voucherCodeHidden
                    && !showClaimCodeButton && !claimedCodeExists);
            holder.voucherCode.setExpired(codeExpired);
            holder.voucherCode.setTextColor(codeExpired ? expiredColor : voucherCodeColor);
            holder.voucherCode.setClickable(clickable);
        }

        // button
        if (null != holder.getDealButton) {
            // This block runs only when the holder has a button. A non-null visit URI or a hidden
            // code makes the button visible; with neither, it is hidden.
            String url = cursor.getString(cursor.getColumnIndex(
                    "threads_visit_uri"));
            boolean ticketButton = url != null;

            if (!ticketButton && !voucherCodeHidden) {
                holder.getDealButton.setVisibility(View.GONE);

            } else {
                // While loading, the label is cleared and taps are ignored. The icons below are
                // still set, except in the claim-code case, where they are left as they were.
                if (loading) {
                    holder.getDealButton.setText(null);
                    holder.getDealButton.setClickable(false);
                    holder.getDealButton.setLoadingStateEnabled(true);

                } else {
                    holder.getDealButton.setClickable(true);
                    holder.getDealButton.setLoadingStateEnabled(false);

                    final int textRes;
                    // A deal whose code is not hidden gets the get-deal label. A hidden, unclaimed
                    // code gets claim-code if the button is offered, otherwise go-to-merchant.
                    // Everything else gets redeem-code, including any claimed code and a voucher
                    // with a visible code.
                    if (isDeal && !voucherCodeHidden) {
                        textRes = R.string.deal_thread_get_deal;

                    } else if (voucherCodeHidden && !claimedCodeExists) {
                        textRes = showClaimCodeButton ? R.string.deal_thread_claim_code
                                : R.string.deal_thread_go_to_merchant;
                    } else {
                        textRes = R.string.deal_thread_redeem_code;
                    }

                    holder.getDealButton.setText(textRes);
                }

                // The hidden, unclaimed, claimable case uses the transparent drawable at both
                // start and end. Every other case puts a get-deal icon at the end, using the local
                // variant when threads_local is 1.
                if (voucherCodeHidden && !claimedCodeExists && showClaimCodeButton) {
                    if (!loading) {
                        holder.getDealButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.ic_transparent_40dp, 0,
                                R.drawable.ic_transparent_40dp, 0);
                    }

                } else {
                    boolean local = 1 == cursor.getInt(cursor.getColumnIndex(
                            "threads_local"));

                    DestinationIntents.setCompoundDrawables(context, holder.getDealButton,
                            R.drawable.ic_transparent_40dp, 0,
                            local ? R.drawable.ic_get_local_deal_40dp
                                    : R.drawable.ic_get_deal_40dp, 0);
                }

                // This checks only the claim-code flag, not whether a code was already claimed. So
                // the plain background is used even for expired or already-claimed threads
                // whenever that flag is set.
                Drawable background = showClaimCodeButton ? getDealPlainBackground
                        : expired ? getDealExpiredBackground : getDealBackground;

                holder.getDealButton.setBackground(background);
                holder.getDealButton.setVisibility(View.VISIBLE);
            }
        }

        // Any non-zero can-vote value counts here, unlike the flags above that need exactly 1, and
        // expired threads never allow voting.
        boolean enableVotingButtons = 0 != cursor.getInt(cursor.getColumnIndex(
                "threads_can_vote")) && !expired;

        holder.voteUpButton.setEnabled(enableVotingButtons);
        holder.voteDownButton.setEnabled(enableVotingButtons);

        if (enableVotingButtons) {
            holder.voteUpButton.setImageDrawable(plusIcon);
            holder.voteDownButton.setImageDrawable(minusIcon);

        } else {
            // With voting disabled, the sign of the previous vote decides which side shows a voted
            // icon. Negative highlights minus, positive highlights plus, and zero leaves both
            // sides in the expired look. The other side always gets the plain expired icon.
            if (previousVote < 0) {
                holder.voteUpButton.setImageDrawable(plusExpiredIcon);
                holder.voteDownButton.setImageDrawable(expired ? minusVotedExpiredIcon : minusVotedIcon);

            } else if (previousVote > 0) {
                holder.voteDownButton.setImageDrawable(minusExpiredIcon);
                holder.voteUpButton.setImageDrawable(expired ? plusVotedExpiredIcon : plusVotedIcon);

            } else {
                holder.voteUpButton.setImageDrawable(plusExpiredIcon);
                holder.voteDownButton.setImageDrawable(minusExpiredIcon);
            }
        }

        boolean isTrending = 1 == cursor.getInt(cursor.getColumnIndex(
                "threads_is_trending"));

        String temperatureLevel = cursor.getString(cursor.getColumnIndex(
                "threads_temperature_level"));

        // The refresh check combines trending, last position, expiry, whether the user has voted,
        // the bumped-status flag and the submission time. Its result feeds the temperature tier,
        // text and color below.
        boolean refreshNeeded = DestinationIntents.isRefreshNeeded(isTrending, lastPosition,
                expired, 0 != previousVote, 1 == cursor.getInt(
                        cursor.getColumnIndex("threads_show_bumped_status")),
                submitted);

        // Tier 1 shows the hot icon and tier 2 the snowflake, each with an expired variant; any
        // other tier hides the icon so a recycled row does not keep an old one.
        switch (DestinationIntents.getTemperatureTier(temperatureLevel, expired, isTrending,
                refreshNeeded)) {

            case 1:
                holder.temperatureIcon.setVisibility(View.VISIBLE);
                holder.temperatureIcon.setImageResource(expired
                        ? R.drawable.ic_super_hot_expired_24dp : R.drawable.ic_super_hot_24dp);
                break;

            case 2:
                holder.temperatureIcon.setVisibility(View.VISIBLE);
                holder.temperatureIcon.setImageResource(expired
                        ? R.drawable.ic_snowflake_expired_24dp : R.drawable.ic_snowflake_24dp);
                break;

            default:
                holder.temperatureIcon.setVisibility(View.GONE);
                break;
        }

        String temperatureRating = cursor.getString(cursor.getColumnIndex(
                "threads_temperature_rating"));

        holder.temperature.setText(DestinationIntents.getTemperatureText(res,
                temperatureRating, refreshNeeded));

        // Expired threads use the disabled color. Otherwise the color comes from
        // DestinationIntents and depends on the refresh result and the temperature level.
        if (expired) {
            holder.temperature.setTextColor(disabledColor);

        } else {
            holder.temperature.setTextColor(DestinationIntents.getTemperatureColor(context,
                    holder.dealId, refreshNeeded, temperatureLevel));
        }

        // When the merchant id is NULL, postId is set to -1 so a recycled holder does not keep the
        // previous row's merchant id.
        int merchantColumn = cursor.getColumnIndex("merchants_id");

        if (cursor.isNull(merchantColumn)) {
            holder.postId = -1;
            holder.merchant.setVisibility(View.GONE);

        } else {
            // merchant name
            holder.postId = cursor.getLong(merchantColumn);
            holder.merchant.setVisibility(View.VISIBLE);

            String merchantName = cursor.getString(cursor.getColumnIndex(
                    "merchants_name"));

            TextView merchantView = holder.merchant;

            // The shared builder is cleared first so text from the previous bind is dropped before
            // this row's text is appended.
            Editable builder = subtitleBuilder;
            builder.clear();

            int typeRes = isDeal ? R.string.deal_thread_merchant_deals
                    : R.string.deal_thread_merchant_vouchers;

            String typeLabel = context.getString(typeRes);

            // The name and the type label are appended back to back with no separator. For the
            // name "Shop", the name span covers 0 to 4 and the label starts at 4.
            int merchantStart = builder.length();
            builder.append(merchantName);

            int merchantEnd = builder.length();
            builder.append(typeLabel);

            // Only live threads color the merchant name. The view's text color then covers the
            // type label, and the name as well when the thread is expired.
            if (!expired) {
                int merchantColor = context.getColor(R.color.deal_thread_detail_merchant_name_text);
                builder.setSpan(new ForegroundColorSpan(merchantColor),
                        merchantStart, merchantEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            int typeColor = context.getColor(expired
                    ? R.color.deal_thread_detail_expired
                    : R.color.deal_thread_detail_merchant_deal_type_text);

            merchantView.setTextColor(typeColor);
            merchantView.setText(builder, TextView.BufferType.SPANNABLE);
        }

        holder.threadId = cursor.getLong(cursor.getColumnIndex("threads_id"));
    }

    @Override
    public DealThreadHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the list, not this call, adds the row to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_deal_thread,
                parent, false);

        return new DealThreadHolder(view);
    }

    /**
     * Header tap callbacks, each receiving the touched view and its DealThreadHolder. The
     * interface also inherits the save-action and count-binder click listeners.
     */
    public interface DealThreadHeaderListener extends SaveableThreadBinder.SaveActionListener,
            ThreadCountBinder.ViewHolderClickListener {

        void onGetDealClick(View view, DealThreadHolder holder);

        void onVoteDownClick(View view, DealThreadHolder holder);

        void onVoteUpClick(View view, DealThreadHolder holder);

        void onShareClick(View view, DealThreadHolder holder);

        void onMerchantClick(View view, DealThreadHolder holder);

        void onActionClick(View view, DealThreadHolder holder);

        void onActionMenuClick(View view, DealThreadHolder holder);

        void onHeaderClick(View view, DealThreadHolder holder);
    }
}
