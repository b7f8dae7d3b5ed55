/*
 * Shows one deal thread in a DealThreadFragment stored as the inherited presenter. The screen has
 * a header image that opens full screen and an optional toolbar action that opens the deal's uri.
 * A resource boolean chooses the layout. In the app-bar layout, AppBarScrollListener turns the
 * open-uri action on and off as the bar collapses. In the other layout, updateBottomBarVisibility
 * shows or hides contentLeftView. openUriMenuItemVisible and isLocal drive onCreateOptionsMenu and
 * are kept across recreation through saved state. createThreadIntent builds the intent whose
 * extras onCreate reads.
 */
package com.pelnono.apps.android.app.activity;

import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.tippingcanoe.mydealz.R;

import app.helpers.CommonHelpers;
import app.ui.feed.adapter.base.PositionMappingAdapter;
import app.deals.thread.list.BaseCursorAdapter;
import app.prefs.OnboardingPreferences;
import app.presentation.activity.BaseThreadActivity;
import app.ui.account.DealThreadFragment;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.ui.layout.ViewPaddingAdjuster;
import app.feed.model.JsonContext;
import app.ui.popover.AutoDismissPopover;

public class DealThreadActivity extends BaseThreadActivity<DealThreadFragment>  {
    // Public static methods.
    // ---------------------------------------------------------------------------------------------

    public static Intent createThreadIntent(
            Context context, JsonContext context2, boolean clearTop, long threadId, long threadTypeId, long commentId, boolean scrollDown, boolean moderationMode, String utmNamespace) {
        // The comment id is added only when it is 0 or more, so a missing value reaches onCreate
        // as its -1 default. For example, commentId -1 leaves the extra out.
        Intent intent = CommonHelpers.createIntentWithLong(context, DealThreadActivity.class, "com.tippingcanoe.mydealz.extra:thread_id", threadId);
        intent.putExtra("com.tippingcanoe.mydealz.extra:thread_type_id", threadTypeId);
        if (commentId > -1) {
            intent.putExtra("com.tippingcanoe.mydealz.extra:comment_id", commentId);
        }
        intent.putExtra("com.tippingcanoe.mydealz.extra:go_to_bottom", scrollDown);
        intent.putExtra("com.tippingcanoe.mydealz.extra:moderation", moderationMode);

        intent.putExtra("com.tippingcanoe.mydealz.extra:ocular_context", context2);
        if (utmNamespace != null) {
            intent.putExtra("com.tippingcanoe.mydealz.extra:thread_utm", utmNamespace);
        }

        // The clearTop parameter adds only FLAG_ACTIVITY_SINGLE_TOP. An instance already on top of
        // the task then receives the intent instead of a new one starting.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        return intent;
    }


    // Fields.
    // ---------------------------------------------------------------------------------------------

    public View contentLeftView;
    public ImageView imageView;
    public OnboardingPreferences onboardingPreferences;
    public RequestOptions imageOptions;
    public String imageUrl; // A member to keep track of image url for fullscreen rendering.
    public Uri uri;
    /**
     * Reports only transitions, so the menu is rebuilt once per change and not on every scroll
     * offset.
     */
    public static class AppBarScrollListener implements AppBarLayout.OnOffsetChangedListener {
        /**
         * Starts true, so the first offset short of full collapse switches it off and hides the
         * action.
         */
        public boolean expanded = true;
        
        public final DealThreadActivity activity;

        public AppBarScrollListener(DealThreadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Fully collapsed means the negated offset equals the total scroll range. For example,
            // with range 300, offset -300 sets the flag true and asks to show the action. Offset
            // -120 sets it false.
            if (-verticalOffset == appBarLayout.getTotalScrollRange()) {
                if (!expanded) {
                    expanded = true;
                    activity.updateOpenUriMenuItem(true);
                }
            } else {
                if (expanded) {
                    expanded = false;
                    activity.updateOpenUriMenuItem(false);
                }
            }
        }
    }
    /**
     * Chooses which icon the open-uri action gets, and is restored from saved state.
     */
    public boolean isLocal = false;
    /**
     * Read by onCreateOptionsMenu to decide whether to inflate the open-uri action. It is saved
     * and restored with the instance state.
     */
    public boolean openUriMenuItemVisible = false;

    /**
     * Read from a resource in onCreate. It selects the app-bar layout or the contentLeftView
     * layout.
     */
    public boolean useAppBar;

    // Public methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = CommonHelpers.createRequestHeader("screen_name", "deal");
        builder.put("thread_id", threadId);
        builder.putOptional("thread_list_utm", threadUtm);
        return builder;
    }

    @Override
    public View getBottomBarView() {
        // The toolbar doubles as the bottom bar view handed to the base class.
        return toolbar;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_deal_thread;
    }

    @Override
    public String getScreenName() {
        return "deal";
    }

    @Override
    public void showPendingEditOnboarding() {
        AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(this),
                AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top),
                AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));
        // The popover is placed inside the window's content container and slides in from the top.
        ViewGroup container = (ViewGroup) findViewById(android.R.id.content);

        popover.createAutoDismissPopover(container, R.drawable.ic_exclamation_circle_white, R.string.onboarding_update_pending_edition_title,
                R.string.onboarding_update_pending_edition_description,
                getColor(R.color.thread_detail_update_pending_onboarding_background),
                Gravity.TOP);
    }

    /**
     * In app-bar mode, GONE hides the action, and the explicit reset still applies when no
     * presenter exists. Any other value shows the action again only if it is not already visible.
     * Without the app bar, the visibility goes straight to contentLeftView.
     */
    public void updateBottomBarVisibility(int visibility) {
        if (useAppBar) {
            if (imageView != null) {
                if (visibility == View.GONE) {
                    updateOpenUriMenuItem(false);
                    openUriMenuItemVisible = false;
                    supportInvalidateOptionsMenu();
                } else {
                    if (!openUriMenuItemVisible) {
                        updateOpenUriMenuItem(true);
                    }
                }
            }
        } else {
            if (contentLeftView != null) {
                contentLeftView.setVisibility(visibility);
            }
        }
    }

    public void updateOpenUriMenuItem(boolean isExpanded) {
        final DealThreadFragment presenter = this.presenter;
        if (presenter != null) {
            BaseCursorAdapter adapter = presenter.adapter;
            // Treats the adapter as a PositionMappingAdapter. The header counts as present when it
            // has at least one item.
            final boolean hasHeader = adapter != null && ((PositionMappingAdapter) adapter).getItemCount() > 0;
            
            // The action is visible only with header items, a non-null uri and isExpanded true.
            // For example, an item count of 0 hides it whatever the scroll state.
            if (hasHeader) {
                if (uri != null) {
                    this.openUriMenuItemVisible = isExpanded;
                } else {
                    this.openUriMenuItemVisible = false;
                }
            } else {
                this.openUriMenuItemVisible = false;
            }

            // Invalidating makes onCreateOptionsMenu run again, which inflates the action only
            // when the flag is set.
            supportInvalidateOptionsMenu();
        }
    }

    // Activity methods.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else if (threadId <= -1) {
                finish();
            } else {
                long goToCommentId = extras.getLong("com.tippingcanoe.mydealz.extra:comment_id", -1);
                boolean scrollDown = extras.getBoolean("com.tippingcanoe.mydealz.extra:go_to_bottom", false);
                DealThreadFragment dealThreadFragment = new DealThreadFragment();
                // Capacity 5 covers the four fixed arguments plus the optional utm string.
                Bundle fragmentArguments = CommonHelpers.createBundleWithLong(5, "arg:thread_id", threadId);
                fragmentArguments.putLong("arg:thread_type_id", threadTypeId);
                fragmentArguments.putLong("arg:go_to_comment", goToCommentId);
                fragmentArguments.putBoolean("arg:go_to_bottom", scrollDown);
                if (threadUtm != null) {
                    fragmentArguments.putString("arg:thread_utm", threadUtm);
                }
                dealThreadFragment.setArguments(fragmentArguments);
                presenter = dealThreadFragment;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(com.tippingcanoe.mydealz.R.id.content, presenter, "DealThreadFragment");
                transaction.commit();
            }
        } else {
            presenter = (DealThreadFragment) fragmentManager.findFragmentByTag("DealThreadFragment");
            // Missing keys read as false, which matches the fields' defaults.
            openUriMenuItemVisible = savedInstanceState.getBoolean("com.tippingcanoe.mydealz:key:open_uri_menu_item_visible");
            isLocal = savedInstanceState.getBoolean("com.tippingcanoe.mydealz:key:is_local");
        }

        // Runs on every creation that is not finishing, including recreation, because the views
        // and listeners are rebuilt each time.
        if (!isFinishing()) {
            imageView = (ImageView) findViewById(R.id.deal_thread_image);
            useAppBar = getResources().getBoolean(R.bool.deal_thread_activity_use_app_bar);
            if (useAppBar) {
                AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar_layout);
                appBarLayout = appBar;
                if (appBar != null) {
                    appBar.addOnOffsetChangedListener(new AppBarScrollListener(this));
                }

                FrameLayout content = (FrameLayout) findViewById(com.tippingcanoe.mydealz.R.id.content);
                ViewPaddingAdjuster paddingAdjuster = new ViewPaddingAdjuster(this, content);
                paddingAdjuster.paddedView.getViewTreeObserver().addOnGlobalLayoutListener(paddingAdjuster);
            } else {
                contentLeftView = findViewById(R.id.content_left);
            }

            // Set image click listener.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until imageUrl holds a non-empty value. The image always opens
                    // as a non-GIF.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Intent intent = new Intent(DealThreadActivity.this, FullscreenImageActivity.class);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:image_url", imageUrl);
                        intent.putExtra("com.tippingcanoe.mydealz.extra:is_gif", false);
                        DealThreadActivity.this.startActivity(intent);
                    }
                }
            });
        }

        final Context appContext = getBaseContext();
        // Built even when the activity is finishing, since this runs outside the isFinishing
        // check.
        imageOptions = new RequestOptions().transform(AppHelpers.createExpiredDetailTransformation(appContext));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated only in app-bar mode while the flag is set. isLocal picks between the
        // local-deal and standard icons.
        if (useAppBar && openUriMenuItemVisible) {
            getMenuInflater().inflate(R.menu.activity_deal_thread, menu);
            MenuItem menuItem = menu.findItem(R.id.menu_open_thread_uri);
            menuItem.setIcon(isLocal ? R.drawable.ic_get_local_deal_24dp : R.drawable.ic_get_deal_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_open_thread_uri) {
            // The visit is logged only when openUri reports success. The item is consumed either
            // way, even with a null uri.
            if (uri != null) {
                boolean result;
                result = DestinationIntents.openUri(this, uri);
                if (result) {
                    Analytics.logItemEvent(this, "visit_uri", this);
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restored in onCreate under the same keys when savedInstanceState is present.
        outState.putBoolean("com.tippingcanoe.mydealz:key:open_uri_menu_item_visible", openUriMenuItemVisible);
        outState.putBoolean("com.tippingcanoe.mydealz:key:is_local", isLocal);
    }
}
