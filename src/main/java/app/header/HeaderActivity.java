/*
 * Drives a collapsing header screen filled from a cursor row. onCreate finds the header views and
 * wires the window-inset and app-bar offset listeners. onStart covers the title, description and
 * both statistics with animated placeholders, and bindHeader fills them from subclass-named
 * columns and removes the placeholders. While the bar collapses, StatusBarAlphaListener fades in
 * the status bar colour and the inset-created HeaderScaleListener shrinks the header image.
 * reloadContent switches to the empty-view layout, and its visibility is saved so that a recreated
 * instance returns to it.
 */
package app.header;

import com.bumptech.glide.Glide;

import androidx.core.view.ViewCompat;
import com.bumptech.glide.request.RequestOptions;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.mydealz.R;

import app.batch.EmptyStateHost;
import app.batch.RefreshListener;
import app.di.AppProviders;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ixdetix.ErrorHandler;
import app.ixdetix.emptystate.EmptyStateActions;

import app.placeholder.PlaceholderApplier;
import app.placeholder.PlaceholderBuilderFactory;

/**
 * Subclasses supply column names, icons, plural resources and placeholder settings through the
 * abstract methods. The view fields below stay null if onCreate returned early because the
 * activity is finishing.
 */
public abstract class HeaderActivity extends ExtendedLoaderActivity
        implements EmptyStateHost, RefreshListener, EmptyStateActions {

    public static final int DEFAULT_STATE = 0;

    /**
     * Read from resources in onCreate. reloadContent restores it, and StatusBarAlphaListener uses
     * its alpha and RGB.
     */
    public int statusBarColor;
    public ViewGroup headerContent;

    /**
     * Created by HeaderImageInsetsListener on the first inset pass, so it stays null until insets
     * are dispatched.
     */
    public HeaderScaleListener imageScaler;
    public StatusBarAlphaListener scrollListener;

    public View contentView;
    public EmptyView emptyView;

    /**
     * Set by InsetsMarginListener so the top inset is added to the empty view margin only once.
     */
    public boolean insetsApplied;

    // header data
    public ImageView firstHalfImage;
    public ImageView headerImage;
    public TextView titleView;
    public TextView descriptionView;
    public TextView leftStatView;
    public TextView rightStatView;

    /**
     * Built once in onCreate by createRequestOptions and applied to every header image load.
     */
    public RequestOptions requestOptions;
    /**
     * One builder serves both statistics, and bindHeader clears it before each use.
     */
    public SpannableStringBuilder statBuilder;

    /**
     * Holds the link-id column value of the last row accepted by bindHeader.
     */
    public String linkId;

    public boolean useTabletLogos = false;

    /**
     * Non-null from onStart until bindHeader succeeds. bindHeader uses that to reveal the
     * call-to-actions group.
     */
    public PlaceholderApplier placeholderAnimator;

    /**
     * Defaults to true for a fresh start and is written to, and restored from, saved state.
     */
    public boolean doFirstRequest = true;
    /**
     * True once bindHeader has seen at least one non-null statistic. requestData checks it to
     * decide whether to offer a retry.
     */
    public boolean hasData;

    public abstract PepperCallToActionsLayout getCallToActionsLayout();

    /**
     * Its result is used as the background resource of firstHalfImage in onCreate.
     */
    public abstract int getPermissionDelegate();

    public abstract int getPlaceholderImageRes();

    public abstract RequestOptions createRequestOptions();

    public abstract String getImageColumnName();

    public abstract void bindSubtitle(Cursor cursor);

    /**
     * Returns the name of the column that bindHeader reads the description text from.
     */
    public abstract String onImageCleared();

    public abstract String getLinkIdColumnName();

    public abstract String getLeftStatColumnName();

    public abstract String getRightStatColumnName();

    public abstract int getLeftStatIconRes();

    public abstract int getRightStatIconRes();

    public abstract int getLeftStatPluralRes();

    public abstract int getRightStatPluralRes();

    /**
     * Called in onStart after the four placeholders are added and before they start, so a subclass
     * can adjust the applier first.
     */
    public void onPlaceholderReady(PlaceholderApplier placeholderAnimator) {
    }

    /**
     * Sets how many lines the description placeholder has.
     */
    public int getPlaceholderLines() {
        return 2;
    }

    @Override
    public boolean hasEmptyState() {
        // Checks for null because emptyView is never assigned when onCreate returned early for a
        // finishing activity.
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    /**
     * When both statistic columns are null, it returns false and binds nothing, leaving the
     * placeholders running. Otherwise it binds the image, link id, subtitle, description and both
     * statistics, and returns true.
     */
    public boolean bindHeader(Cursor data) {
        boolean isLeftStatNull =
                data.isNull(data.getColumnIndex(getLeftStatColumnName()));
        boolean isRightStatNull =
                data.isNull(data.getColumnIndex(getRightStatColumnName()));
        // Example: a null left value with a right value of 5 gives hasData true; only two nulls
        // give false.
        hasData = !(isLeftStatNull && isRightStatNull);
        if (!hasData) {
            return false;
        }

        final String url = data.getString(data.getColumnIndex(getImageColumnName()));
        Glide.with(this)
                .load(url)
                .apply(requestOptions)
                .into(headerImage);

        this.linkId = data.getString(data.getColumnIndex(getLinkIdColumnName()));

        bindSubtitle(data);

        // A null or empty description hides the view with GONE, so it takes up no space in the
        // header.
        String description = data.getString(data.getColumnIndex(onImageCleared()));
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        DestinationIntents.setCompoundDrawables(this, leftStatView,
                getLeftStatIconRes(), 0, 0, 0);
        int leftStat = data.getInt(data.getColumnIndex(getLeftStatColumnName()));
        String leftStatNumber = String.valueOf(leftStat);
        Resources resources = getResources();
        // The count selects the plural form and the number string fills its format argument, so 1
        // and 12 can use different wording, each showing its own number.
        String leftStatPlural = resources.getQuantityString(getLeftStatPluralRes(), leftStat,
                leftStatNumber);
        statBuilder.clear();
        statBuilder.append(leftStatPlural);
        // Styles only as many leading characters as the number has digits, two for 12. This marks
        // just the number when the plural text starts with it.
        statBuilder.setSpan(new TextAppearanceSpan(this,
                        R.style.TextAppearance_ActivityHeaderStatistics),
                0, leftStatNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftStatView.setText(statBuilder, TextView.BufferType.SPANNABLE);

        DestinationIntents.setCompoundDrawables(this, rightStatView,
                getRightStatIconRes(), 0, 0, 0);
        int rightStat = data.getInt(data.getColumnIndex(getRightStatColumnName()));
        String rightStatNumber = String.valueOf(rightStat);
        String rightStatPlural = resources.getQuantityString(getRightStatPluralRes(), rightStat,
                rightStatNumber);
        statBuilder.clear();
        statBuilder.append(rightStatPlural);
        statBuilder.setSpan(new TextAppearanceSpan(this,
                        R.style.TextAppearance_ActivityHeaderStatistics),
                0, rightStatNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightStatView.setText(statBuilder, TextView.BufferType.SPANNABLE);

        // The first successful bind after onStart stops the placeholders and shows the
        // call-to-actions group. Later binds skip this step because the field is then null.
        if (placeholderAnimator != null) {
            placeholderAnimator.stop();
            placeholderAnimator = null;
            showHeaderGroup();
        }

        return true;
    }

    /**
     * With the empty view visible, the error goes to ErrorHandler. Otherwise a retry snackbar
     * appears only while no header data is bound; once data is bound, nothing is shown.
     */
    public void requestData(int id, Bundle metadata) {
        if (hasEmptyState()) {
            ErrorHandler.handleError(this, id, metadata, false);
        } else if (!hasData) {
            // The snackbar stays until it is dismissed. Its action calls onRefreshRequested
            // through RetryClickListener.
            AppHelpers.showSnackbarWithAction(this, Snackbar.LENGTH_INDEFINITE,
                    R.string.snackbar_error_network, R.string.snackbar_retry,
                    Color.YELLOW, new RetryClickListener(this));
        }
    }

    public void showHeaderGroup() {
        // A null layout is allowed and simply skipped.
        ViewGroup group = getCallToActionsLayout();
        if (group != null) {
            group.setVisibility(View.VISIBLE);
        }
    }

    // ///////////////////////////////////////////
    // Activity Initialization & State
    // ///////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These values are set before the finishing check, so they exist even when the view setup
        // below is skipped.
        Resources resources = getResources();
        useTabletLogos = resources.getBoolean(R.bool.event_use_tablet_logo_images);
        requestOptions = createRequestOptions();
        statBuilder = new SpannableStringBuilder();

        int statusBarColor = getColor(R.color.statusBar);
        this.statusBarColor = statusBarColor;

        // A finishing activity skips every view lookup and listener registration, so the view
        // fields stay null.
        if (isFinishing()) {
            return;
        }

        emptyView = findViewById(android.R.id.empty);
        // Changes to the empty view type reach onTypeChanged, which sets up its button.
        emptyView.setOnTypeChangeListener(this);

        contentView = findViewById(com.tippingcanoe.mydealz.R.id.content);

        headerContent = findViewById(R.id.header_content);

        boolean isDataReady = false;
        if (savedInstanceState != null) {
            doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", true);
            // The saved flag records whether the empty view was visible, not whether data had
            // arrived. When true, the empty layout is rebuilt at the end of this method.
            isDataReady = savedInstanceState.getBoolean("state:is_empty_view_shown", false);
        }

        // These views are searched inside headerContent, while the header image below is looked up
        // in the whole window.
        firstHalfImage = headerContent.findViewById(R.id.layout_activity_header_first_half);
        headerImage = findViewById(R.id.layout_activity_header_image);

        leftStatView = headerContent.findViewById(R.id.layout_activity_header_statistic_left);
        rightStatView = headerContent.findViewById(R.id.layout_activity_header_statistic_right);

        titleView = headerContent.findViewById(R.id.layout_activity_header_title);
        descriptionView = headerContent.findViewById(R.id.layout_activity_header_description);

        firstHalfImage.setBackgroundResource(getPermissionDelegate());
        headerImage.setImageResource(getPlaceholderImageRes());

        // Push the empty view below the top window inset
        ViewCompat.setOnApplyWindowInsetsListener(emptyView, new InsetsMarginListener(this));

        // The coordinator's listener creates or re-registers the image scaler. The app bar frame's
        // listener passes insets through untouched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator_layout), new HeaderImageInsetsListener(this));
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.appbar_frame_layout), NoOpInsetsListener.INSTANCE);

        // Without a state list animator, state changes no longer animate the elevation, which
        // keeps the fixed dimension set next.
        appBarLayout.setStateListAnimator(null);
        appBarLayout.setElevation(
                appBarLayout.getResources().getDimensionPixelSize(R.dimen.layout_activity_header_appbarlayout_elevation));

        // Status bar fading starts here, and reloadContent removes the listener again.
        scrollListener = new StatusBarAlphaListener(this);
        appBarLayout.addOnOffsetChangedListener(scrollListener);

        // reloadContent undoes the app bar setup above, so this must stay after it.
        if (isDataReady) {
            reloadContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads both flags back using these same key strings, so the keys must stay in
        // step.
        outState.putBoolean("state:do_first_request", doFirstRequest);
        boolean emptyViewBound = hasEmptyState();
        outState.putBoolean("state:is_empty_view_shown", emptyViewBound);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so any earlier applier is stopped before
        // a fresh one replaces it.
        if (placeholderAnimator != null) {
            placeholderAnimator.stop();
        }
        PlaceholderApplier animator = new PlaceholderApplier();

        PlaceholderBuilderFactory.Builder titleBuilder = PlaceholderBuilderFactory.newBuilder(this);
        titleBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
        titleBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
        titleBuilder.animated = true;
        titleBuilder.setMinWidth(R.dimen.layout_activity_header_title_placeholder_min_width);
        animator.add(titleView, titleBuilder.build());

        PlaceholderBuilderFactory.Builder textBuilder = PlaceholderBuilderFactory.newBuilder(this);
        textBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
        textBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
        textBuilder.animated = true;
        textBuilder.lineCount = getPlaceholderLines();
        // A numerator of 1 and a denominator of 2 give the last description line a ratio of 1/2.
        // Its side margins come from dimension resources.
        textBuilder.lastLineWidthNumerator = 1;
        textBuilder.lastLineWidthDenominator = 2;
        textBuilder.leftMargin = textBuilder.context.getResources()
                .getDimensionPixelOffset(R.dimen.layout_activity_header_description_placeholder_left_margin);
        textBuilder.rightMargin = textBuilder.context.getResources()
                .getDimensionPixelOffset(R.dimen.layout_activity_header_description_placeholder_right_margin);
        animator.add(descriptionView, textBuilder.build());

        PlaceholderBuilderFactory.Builder statisticLeftBuilder = PlaceholderBuilderFactory.newBuilder(this);
        statisticLeftBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
        statisticLeftBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
        statisticLeftBuilder.animated = true;
        statisticLeftBuilder.setMinWidth(R.dimen.layout_activity_header_statistic_left_placeholder_min_width);
        animator.add(leftStatView, statisticLeftBuilder.build());

        PlaceholderBuilderFactory.Builder statisticRightBuilder = PlaceholderBuilderFactory.newBuilder(this);
        statisticRightBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
        statisticRightBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
        statisticRightBuilder.animated = true;
        statisticRightBuilder.setMinWidth(R.dimen.layout_activity_header_statistic_right_placeholder_min_width);
        animator.add(rightStatView, statisticRightBuilder.build());

        placeholderAnimator = animator;

        onPlaceholderReady(placeholderAnimator);
        placeholderAnimator.start();
    }

    @Override
    public void reloadContent() {
        // Switches to the empty state. The empty view is shown, and the toolbar and status bar get
        // solid colours. The fading listener is removed and elevation cleared, and the header,
        // tabs and content are hidden.
        emptyView.setVisibility(View.VISIBLE);

        Drawable toolbarBackground = getDrawable(R.color.colorPrimary);
        toolbar.setBackground(toolbarBackground);

        Window w = getWindow();
        if (w != null) {
            w.setStatusBarColor(statusBarColor);
        }

        appBarLayout.removeOnOffsetChangedListener(scrollListener);
        appBarLayout.setElevation(0f);

        headerContent.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public void onTypeChanged(EmptyView view, EmptyView.Type type) {
        // Sets up the empty view button for each new empty view type.
        AppProviders.setupEmptyViewButton(this, type);
    }

    /**
     * Shrinks the header image around its bottom centre as the app bar collapses, from scale 1
     * down to targetSize/imageSize. Example: a 100 px image with a 50 px target gives minScale
     * 0.5, which is reached when the bar is fully collapsed.
     */
    public static class HeaderScaleListener implements AppBarLayout.OnOffsetChangedListener {

        public final DecelerateInterpolator interpolator;
        public final View headerImage;
        public final View scrollTarget;
        public final float minScale;
        public final int collapsedHeight;
        public final int targetSize;

        public HeaderScaleListener(View headerImage, View scrollTarget, int collapsedHeight,
                                   int sizeRes, int targetSizeRes) {
            this.interpolator = new DecelerateInterpolator();

            this.headerImage = headerImage;
            this.scrollTarget = scrollTarget;
            this.collapsedHeight = collapsedHeight;

            Resources resources = headerImage.getResources();
            int imageSize = resources.getDimensionPixelSize(sizeRes);
            this.targetSize = resources.getDimensionPixelSize(targetSizeRes);
            // The pivot sits at half the size (integer division) horizontally and at the full size
            // vertically, using one dimension for both axes.
            headerImage.setPivotX(imageSize / 2);
            headerImage.setPivotY(imageSize);

            this.minScale = ((float) targetSize) / ((float) imageSize);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int minOffset = 0;
            // The collapse distance is scrollTarget's height minus collapsedHeight, which
            // HeaderImageInsetsListener sets to the top inset.
            int maxOffset = scrollTarget.getHeight() - collapsedHeight;

            // verticalOffset goes from 0 down to minus the scroll range, so fraction rises from 0
            // when fully expanded. Example: offset -150 with maxOffset 300 gives 0.5, and the
            // result is clamped to [0, 1].
            float fraction = ((float) (minOffset - verticalOffset)) / ((float) maxOffset);
            if (fraction > 1f) {
                fraction = 1f;
            } else if (fraction < 0f) {
                fraction = 0f;
            }

            // Shrinks from full size towards minScale as the app bar collapses
            float scale = (minScale - 1.0f) * interpolator.getInterpolation(fraction) + 1.0f;

            headerImage.setScaleX(scale);
            headerImage.setScaleY(scale);
        }
    }

    /**
     * Keeps the status bar's RGB while its alpha goes from 255 minus the colour's alpha when
     * expanded up to 255 when fully collapsed.
     */
    public static class StatusBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {

        public final HeaderActivity header;

        public StatusBarAlphaListener(HeaderActivity header) {
            this.header = header;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int totalRange = appBarLayout.getTotalScrollRange();
            // With a zero scroll range the division below is impossible, so no colour is set.
            if (totalRange > 0) {
                int minAlpha = 255 - Color.alpha(header.statusBarColor);
                // Example for an alpha-200 colour with totalRange 300: minAlpha is 55. Offset 0
                // gives 55, offset -150 gives 200*150/300 + 55 = 155, and offset -300 gives 255.
                // Integer arithmetic truncates the values in between.
                int alpha = (255 - minAlpha) * -verticalOffset / totalRange + minAlpha;
                int color = Color.argb(alpha, Color.red(header.statusBarColor),
                        Color.green(header.statusBarColor), Color.blue(header.statusBarColor));

                Window w = header.getWindow();
                if (w != null) {
                    w.setStatusBarColor(color);
                }
            }
        }
    }
}
