/*
 * Draws a card from the first row of a banner cursor. It has a title, plus a "second half" made of
 * the description and, unless the layout is SIMPLE, a rightmost button; tapping the first half
 * shows or hides the second half. bind reads the display type, the expanded-by-default flag, the
 * background style, the texts and the button destination. Only the first successful bind applies
 * the default expansion, and it does so without animation. Later visibility changes go through
 * setSecondHalfVisibility, which either animates the constraint change and the arrow or sets the
 * views directly, depending on animationEnabled.
 */
package com.pelnono.apps.android.widget;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tippingcanoe.mydealz.R;

import app.deeplink.ActionLayout;
import app.deeplink.DestinationRecord;
import app.ixdetix.image.target.TitleIconTarget;
import app.ui.listeners.BannerAnimationListener;
import app.ui.listeners.BannerClickListener;
import core.base.view.HideableTitle;
import com.bumptech.glide.Glide;

import androidx.transition.TransitionManager;
import androidx.constraintlayout.widget.ConstraintSet;

public class UserTypeBanner extends ConstraintLayout implements HideableTitle {
    public final RequestManager requestManager;

    public final TextView title;
    public final TextView description;
    public final Button rightmostButton;
    public final View arrow;

    public final Animator.AnimatorListener arrowAnimatorListener;

    public boolean animationEnabled;
    public boolean secondHalfVisible;
    /**
     * Stays true until a bind gets past the cursor checks, so rebinding keeps whatever expanded or
     * collapsed state the user chose.
     */
    public boolean firstBind = true;

    /**
     * Null until the first bind; ActionLayout.SIMPLE.equals(null) is false, so before binding the
     * button is toggled along with the description.
     */
    public ActionLayout bannerDisplayType;

    public RightmostButtonListener rightmostButtonListener;
    /**
     * Created once on the first non-SIMPLE bind and then reloaded in place by later binds.
     */
    public DestinationRecord rightmostButtonAction;

    public UserTypeBanner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The layout must be inflated into this view before the findViewById calls below can
        // resolve the children.
        inflate(getContext(), R.layout.row_user_type_banner, this);
        setBackgroundResource(R.drawable.bg_non_elevated_card);

        requestManager = Glide.with(this);

        title = findViewById(R.id.user_type_banner_title);
        description = findViewById(R.id.user_type_banner_description);
        rightmostButton = findViewById(R.id.user_type_banner_rightmost_button);
        arrow = findViewById(R.id.user_type_banner_arrow);

        arrowAnimatorListener = new BannerAnimationListener(this);

        findViewById(R.id.user_type_banner_first_half_foreground).setOnClickListener(this::toggleSecondHalf);
    }

    /**
     * The flag is stored first, so toggleSecondHalf reads the new state even while an animation is
     * still running.
     */
    private void setSecondHalfVisibility(boolean visible) {
        secondHalfVisible = visible;

        if (animationEnabled) {
            int newVisibility = visible ? View.VISIBLE : View.GONE;

            // Captures the current layout so the ConstraintSet applied below animates instead of
            // jumping; it must run before applyTo.
            TransitionManager.beginDelayedTransition(this, null);

            // The rotation is relative: from 0 one toggle ends at 180, and a second ends at 360,
            // which looks the same as 0.
            arrow.animate()
                .rotationBy(180)
                .setListener(arrowAnimatorListener)
                .start();

            // Cloning copies the constraints the children have now, so only the visibilities set
            // below change.
            ConstraintSet set = new ConstraintSet();
            set.clone(this);

            set.setVisibility(R.id.user_type_banner_description, newVisibility);

            // A SIMPLE banner never has its button text or action bound, so its button visibility
            // is left alone.
            if (!ActionLayout.SIMPLE.equals(bannerDisplayType)) {
                set.setVisibility(R.id.user_type_banner_rightmost_button, newVisibility);
            }
            set.applyTo(this);

            setConstraintSet(null);

            requestLayout();

        } else {
            int newVisibility = visible ? VISIBLE : GONE;

            // Unlike the animated path, this sets an absolute angle: 180 when expanded, 0 when
            // collapsed.
            float rotation = visible ? 180 : 0;
            arrow.setRotation(rotation);

            description.setVisibility(newVisibility);

            if (!ActionLayout.SIMPLE.equals(bannerDisplayType)) {
                rightmostButton.setVisibility(newVisibility);
            }
        }
    }

    @Override
    public void showTitle() {
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitle() {
        // INVISIBLE keeps the title's space, so hiding it does not shift the rest of the card.
        title.setVisibility(View.INVISIBLE);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setOnUserTypeBannerRightmostButton(RightmostButtonListener listener) {
        this.rightmostButtonListener = listener;
    }

    /**
     * Returns false without touching any view when the cursor is empty or the display type is
     * null; only the first row is read.
     */
    public boolean bind(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return false;
        }

        int column = cursor.getColumnIndex("user_type_banners_banner_display_type");
        if (cursor.isNull(column)) {
            return false;
        }

        String bannerDisplayType = cursor.getString(column);

        ActionLayout actionLayout = ActionLayout.SIMPLE;
        // Values other than the two listed fall back to SIMPLE, for example "banner" gives SIMPLE
        // and "action" gives ACTION. The null check above keeps the switch from getting a null
        // string.
        switch (bannerDisplayType) {
            case "action":
                actionLayout = ActionLayout.ACTION;
                break;
            case "double_action":
                actionLayout = ActionLayout.DOUBLE_ACTION;
                break;
        }
        this.bannerDisplayType = actionLayout;

        column = cursor.getColumnIndex("user_type_banners_expanded_by_default");
        // Expanded only when the column is non-null and holds 1; a 0 or a null leaves the banner
        // collapsed.
        boolean expandedByDefault = !cursor.isNull(column) && 1 == cursor.getInt(column);

        column = cursor.getColumnIndex("user_type_banners_background_style");
        // Partner styling needs the exact string "with_background_color".
        boolean isPartnerBanner = !cursor.isNull(column) && "with_background_color".equals(cursor.getString(column));

        title.setText(cursor.getString(cursor.getColumnIndex("user_type_banners_title")));
        description.setText(cursor.getString(cursor.getColumnIndex("user_type_banners_description")));

        // The button text, destination and click listener are bound only for ACTION and
        // DOUBLE_ACTION; a SIMPLE bind leaves the button as it was.
        if (!ActionLayout.SIMPLE.equals(actionLayout)) {
            rightmostButton.setText(cursor.getString(cursor.getColumnIndex("user_type_banners_button_1_text")));
            if (rightmostButtonAction == null) {
                rightmostButtonAction = new DestinationRecord();
            }

            String destinationId = cursor.getString(cursor.getColumnIndex("user_type_banners_destination_1"));
            rightmostButtonAction.loadFromCursor(cursor, destinationId);
            rightmostButton.setOnClickListener(new BannerClickListener(this));
        }

        if (isPartnerBanner) {
            int titleColor = getContext().getColor(R.color.user_type_banner_partner_title_text);
            int buttonColor = getContext().getColor(R.color.user_type_banner_partner_button_text);

            setBackgroundResource(R.drawable.bg_non_elevated_card_colored);
            title.setTextColor(titleColor);
            rightmostButton.setTextColor(buttonColor);

            int columnIndex = cursor.getColumnIndex("users_user_type_icon_url");
            if (!cursor.isNull(columnIndex)) {
                String url = cursor.getString(columnIndex);
                // The icon is requested only for a non-null, non-empty URL; both dimensions use
                // the same size, so the target is square.
                if (!TextUtils.isEmpty(url)) {
                    int imageSize = getContext().getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);

                    requestManager
                        .load(url)
                        .placeholder(R.drawable.placeholder_circle_16dp)
                        .into(new TitleIconTarget(title, imageSize, imageSize));
                }
            }
        }

        // Animation is switched off so the initial state applies instantly, and the caller's
        // setting is restored afterwards.
        boolean scaleAnimationEnabled = animationEnabled;
        setAnimationEnabled(false);
        if (firstBind) {
            firstBind = false;
            secondHalfVisible = expandedByDefault;
            setSecondHalfVisibility(expandedByDefault);
        }
        setAnimationEnabled(scaleAnimationEnabled);

        return true;
    }

    /**
     * Takes a View so it can be used as the first half's click listener through a method
     * reference.
     */
    public void toggleSecondHalf(View click) {
        setSecondHalfVisibility(!secondHalfVisible);
    }

    public interface RightmostButtonListener {
        void onRightmostButtonClick(View view, DestinationRecord destination);
    }
}
