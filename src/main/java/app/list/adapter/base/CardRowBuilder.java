/*
 * Builds one kind of card row for a list: a static step inflates the card and sets its side
 * margins, and an instance step fills it. Subclasses supply the image, background color, title,
 * description and button text as resource ids, plus the button's click listener. The title,
 * description and button text colors are fixed here and are not taken from subclasses. Call
 * inflateCard to get a holder, then bindCard on a builder instance to fill it; bindCard can run
 * again on the same holder when the row is reused.
 */
package app.list.adapter.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.tippingcanoe.mydealz.R;

import app.ui.viewholders.MultiPurposeCardHolder;

/**
 * L must implement the member-less CardSource interface, so any host type can be used once it
 * declares that interface.
 */
public abstract class CardRowBuilder<L extends CardRowBuilder.CardSource> {
    /**
     * Set once in the constructor and kept for subclasses, which can read it while building their
     * resource ids or click listener.
     */
    public final L host;

    @DrawableRes
    public abstract int getImageRes();

    @ColorRes
    public abstract int getBackgroundColorRes();

    @StringRes
    public abstract int getTitleRes();

    @StringRes
    public abstract int getDescriptionRes();

    @StringRes
    public abstract int getButtonTextRes();

    public abstract View.OnClickListener getButtonClickListener();

    public CardRowBuilder(L host) {
        this.host = host;
    }

    /**
     * Static, so a holder can be made before any builder exists; wideMargins picks which pair of
     * left and right dimension resources is used.
     */
    public static MultiPurposeCardHolder inflateCard(@NonNull ViewGroup parent, boolean wideMargins) {
        Context context = parent.getContext();
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.row_multi_purpose_card, parent, false);

        Resources res = context.getResources();
        int left = wideMargins ? R.dimen.multi_purpose_card_margin_left_wide_margins : R.dimen.multi_purpose_card_margin_left_narrow_margins;
        int fm = res.getDimensionPixelSize(left);

        int right = wideMargins ? R.dimen.multi_purpose_card_margin_right_wide_margins : R.dimen.multi_purpose_card_margin_right_narrow_margins;
        int em = res.getDimensionPixelSize(right);

        // The cast requires the params made by parent to be MarginLayoutParams; otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = fm;
        params.rightMargin = em;

        // Setting the params back makes the view apply the new margins in its next layout pass.
        view.setLayoutParams(params);

        MultiPurposeCardHolder holder = new MultiPurposeCardHolder(view);
        // The tag points back to the holder, so a click listener on the button can reach the
        // holder from the clicked view.
        holder.endButton.setTag(holder);
        return holder;
    }

    /**
     * Colors are resolved through the item view's context, and the abstract getters are called
     * again on every bind, so their values may change between binds.
     */
    public void bindCard(@NonNull MultiPurposeCardHolder holder) {
        Context context = holder.itemView.getContext();

        CardView card = holder.card;
        card.setCardBackgroundColor(context.getColor(getBackgroundColorRes()));
        holder.image.setImageResource(getImageRes());

        holder.title.setTextColor(context.getColor(R.color.multi_purpose_card_title_text));
        holder.title.setText(getTitleRes());

        holder.description.setTextColor(context.getColor(R.color.multi_purpose_card_description_text));
        holder.description.setText(getDescriptionRes());

        holder.endButton.setTextColor(context.getColor(R.color.multi_purpose_card_button_text));
        holder.endButton.setText(getButtonTextRes());
        // The listener is replaced on each bind, so a reused holder never keeps the previous row's
        // listener.
        holder.endButton.setOnClickListener(getButtonClickListener());
    }

    /**
     * A marker with no members; its only role is to bound L.
     */
    public interface CardSource {
    }
}
