/*
 * Shows one user's profile: a header with name, title, join date, up to four top badges, follow,
 * message and share buttons and a user-type banner, above a tabbed pager fragment that is given
 * the same user id. onCreate reads the user id from the launch intent or from saved state, adds or
 * finds the pager, binds the header views and starts a cursor loader on the user's rows. That
 * cursor has one row per top badge, and bindBadges fills the header from it. The first cursor
 * delivery starts loadUser, a network task loader whose result code is handled here, as are those
 * of the follow and ignore task loaders. userId and loggedInUserId are shared state that decide
 * whether the edit, follow and message controls show.
 */
package com.pelnono.apps.android.app.activity;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.UserTypeBanner;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.Pair;

import app.helpers.CommonHelpers;
import time.DateFormatter;
import time.DateJoinedFormatter;
import time.format.AbsoluteDateFormatter;
import app.CoroutineUtilsKt;
import app.feed.model.JsonContext;
import app.feed.model.TitleStyle;
import app.di.AppProviders;
import app.data.cursor.UriCursorLoader;
import app.main.navigation.UserProfilePagerFragment;
import app.sync.task.FollowLoader;
import app.sync.task.IgnoreLoader;
import app.sync.task.UserLoader;
import app.presentation.activity.FollowButtonClickListener;
import app.presentation.activity.FollowClickListener;
import app.presentation.activity.MessageClickListener;
import app.presentation.activity.ShareClickListener;
import app.presentation.activity.UserTypeBannerClickListener;
import app.header.HeaderActivity;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.BadgeBinder;
import com.app.apps.android.uri.ContentUris;
import app.ixdetix.ErrorHandler;
import app.ixdetix.DestinationIntents;
import app.ixdetix.image.target.TitleIconTarget;
import app.ixdetix.ocular.OcularContextProvider;
import app.placeholder.PlaceholderApplier;
import app.placeholder.PlaceholderBuilderFactory;
import app.ui.popover.AutoDismissPopover;

public class UserProfileActivity extends HeaderActivity implements LoaderManager.LoaderCallbacks<Cursor>, OcularContextProvider, HasAndroidInjector {
  /**
   * Saved-state key for loggedInUserId, so a recreated screen restores the id instead of asking
   * the account again.
   */
  private static final String STATE_LOGGED_IN_USER_ID = "state:logged_in_user_id";
  private static final String ARG_USER_NAME = "arg:user_name";
  private static final String ARG_HAS_USER_TYPE_BANNER = "arg:has_user_type_banner";
  /**
   * Tab index that launch always sends, and the fallback when an intent carries no tab extra.
   */
  public static final int DEFAULT_VALUE = 0;

  /**
   * Parent view that the ignore and unignore popovers are shown in.
   */
  public ViewGroup coordinatorLayout;
  public AutoDismissPopover popover;
  /**
   * Set from the cursor in bindBadges; together with canIgnore it decides which of the ignore and
   * unignore menu items onPrepareOptionsMenu shows.
   */
  public boolean ignored = false;
  /**
   * Set from the cursor in bindBadges and used to enable the follow button for other users'
   * profiles.
   */
  public boolean followable = false;
  public PepperCallToActionsLayout buttonLayout;
  public PepperCallToActionsButton followButton;
  public PepperCallToActionsButton messageButton;
  public TextView userTitleView;
  public TextView dateJoinedText;
  public ImageView firstBadge;
  public ImageView secondBadge;
  public ImageView thirdBadge;
  public ImageView fourthBadge;
  public TextView additionalBadgeCountText;
  public View badgesRow;
  public UserTypeBanner userTypeBanner;
  // The id of the backed user.
  public long userId = -1L;
  // The id of the logged in user.
  public long loggedInUserId = -1L;
  // Am I allowed to ignore the user?
  public boolean canIgnore = false;
  // The username of the backed user.
  public String username;

  /**
   * userTitle, titleStyle and userTypeIconUrl are filled by bindSubtitle and cleared by
   * onNewIntent when the screen switches to another user.
   */
  public String userTitle;
  public TitleStyle titleStyle;
  public String userTypeIconUrl;
  /**
   * Decides banner visibility before any cursor arrives; after that, the result of
   * userTypeBanner.bind decides it.
   */
  public boolean hasUserTypeBanner = false;
  public StringBuilder dateJoinedBuilder;
  public DateFormatter dateFormatter;

  /**
   * Created and added in onCreate on a fresh start, looked up by tag on recreation; it is told
   * about the selected user id and tab changes.
   */
  public UserProfilePagerFragment pagerFragment;

  /**
   * Glide request manager tied to this activity's lifecycle, so loads into header views stop when
   * the activity is destroyed.
   */
  public RequestManager imageLoader;

  /**
   * Filled by the injection call at the top of onCreate and handed out by androidInjector() so
   * that child fragments can be injected.
   */
  @Inject
  public DispatchingAndroidInjector<Object> androidInjector;

  /**
   * Opens the profile on the default tab; onCreate reads these three extras back under the same
   * keys.
   */
  public static void launch(Activity activity, long userId, boolean displayUserTypeBanner) {
    Intent intent = new Intent(activity, UserProfileActivity.class);
    intent.putExtra("com.tippingcanoe.mydealz.extra:user_id", userId);
    intent.putExtra("com.tippingcanoe.mydealz.extra:tab", DEFAULT_VALUE);
    intent.putExtra("com.tippingcanoe.mydealz.extra:has_user_type_banner", displayUserTypeBanner);

    activity.startActivity(intent);
  }

  @Override
  public JsonContext.Builder getAnalyticsParams() {
    // Every analytics payload from this screen carries the viewed user's id; getPageEvent and the
    // follow error path build on this builder.
    JsonContext.Builder analyticsParams = CommonHelpers.createRequestHeader("screen_name", "user_profile");
    analyticsParams.put("user_id", userId);
    return analyticsParams;
  }

  @Override
  public JsonContext getPageEvent() {
    return getAnalyticsParams().build();
  }

  public long getContextId() {
    return userId;
  }

  @Override
  public RequestOptions createRequestOptions() {
    // The same user placeholder is shown while loading, on a failed load and when the image url is
    // null (Glide's fallback case); AT_MOST keeps the decoded bitmap no larger than the view
    // needs.
    return new RequestOptions()
        .transform(AppHelpers.createUserImageTransformation(this))
        .placeholder(R.drawable.placeholder_user_image_92dp)
        .downsample(DownsampleStrategy.AT_MOST)
        .error(R.drawable.placeholder_user_image_92dp)
        .fallback(R.drawable.placeholder_user_image_92dp);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_user_profile;
  }

  @Override
  public PepperCallToActionsLayout getCallToActionsLayout() {
    return buttonLayout;
  }

  @Override
  public void onPlaceholderReady(PlaceholderApplier placeholderApplier) {
    // Badge taps are disabled while placeholders show; showHeaderGroup turns them back on once
    // real data is bound.
    badgesRow.setClickable(false);
    // Only the join-date placeholder is animated; each badge slot gets its own rounded placeholder
    // with a corner radius.
    PlaceholderBuilderFactory.Builder dateJoinedPlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    dateJoinedPlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    dateJoinedPlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    dateJoinedPlaceholder.animated = true;
    dateJoinedPlaceholder.setMinWidth(R.dimen.layout_activity_user_profile_date_joined_placeholder_min_width);
    placeholderApplier.add(dateJoinedText, dateJoinedPlaceholder.build());

    PlaceholderBuilderFactory.Builder firstBadgePlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    firstBadgePlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    firstBadgePlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    firstBadgePlaceholder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    placeholderApplier.add(firstBadge, firstBadgePlaceholder.build());
    PlaceholderBuilderFactory.Builder secondBadgePlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    secondBadgePlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    secondBadgePlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    secondBadgePlaceholder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    placeholderApplier.add(secondBadge, secondBadgePlaceholder.build());
    PlaceholderBuilderFactory.Builder thirdBadgePlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    thirdBadgePlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    thirdBadgePlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    thirdBadgePlaceholder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    placeholderApplier.add(thirdBadge, thirdBadgePlaceholder.build());
    PlaceholderBuilderFactory.Builder fourthBadgePlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    fourthBadgePlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    fourthBadgePlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    fourthBadgePlaceholder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    placeholderApplier.add(fourthBadge, fourthBadgePlaceholder.build());
    PlaceholderBuilderFactory.Builder badgeCountPlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    badgeCountPlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    badgeCountPlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    // The extra-badge count text gets a square placeholder rather than a rounded one.
    badgeCountPlaceholder.rounded = false;
    placeholderApplier.add(additionalBadgeCountText, badgeCountPlaceholder.build());

    PlaceholderBuilderFactory.Builder bannerPlaceholder = PlaceholderBuilderFactory.newBuilder(this);
    bannerPlaceholder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    bannerPlaceholder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    bannerPlaceholder.setCornerRadius(R.dimen.layout_activity_user_type_banner_placeholder_corner_radius);
    placeholderApplier.add(userTypeBanner, bannerPlaceholder.build());
  }

  @Override
  public String onImageCleared() {
    return "users_description";
  }

  @Override
  public String getLinkIdColumnName() {
    // Each column name handed to the parent here, and in the image and stat getters below, is
    // listed in the projection of onCreateLoader; a new name must be added there too or the cursor
    // cannot supply it.
    return "users_pepper_url";
  }

  @Override
  public void showHeaderGroup() {
    // The actions layout may be null if the view lookups in onCreate were skipped, so it is
    // checked before it is shown.
    PepperCallToActionsLayout group = getCallToActionsLayout();
    if (group != null) {
      group.setVisibility(View.VISIBLE);
    }
    badgesRow.setClickable(true);
  }

  @Override
  public final void bindSubtitle(Cursor cursor) {
    // Also stores username, which bindBadges uses to decide whether the pager is told the user id
    // and onSaveInstanceState keeps across recreation.
    username = cursor.getString(cursor.getColumnIndex("users_username"));
    titleView.setText(username);

    userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));

    // Putting the literal first means a null status counts as not banned instead of throwing.
    boolean isBanned = "Banned".equals(cursor.getString(cursor.getColumnIndex("users_status")));
    // A banned user gets a fixed localized title in place of the stored one, and the stored title
    // style and icon are ignored in that branch.
    userTitle = isBanned ? getString(R.string.user_title_banned) :
        cursor.getString(cursor.getColumnIndex("users_title"));
    titleStyle = TitleStyle.fromLabel(cursor.getString(cursor.getColumnIndex("users_title_style")));

    if (isBanned) {
      userTitleView.setText(userTitle);
      userTitleView.setBackgroundResource(R.drawable.bg_user_profile_title_default);
      DestinationIntents.setCompoundDrawablesWithTint(
          this,
          userTitleView,
          R.drawable.ic_blocked,
          0, 0, 0, R.color.error_text,
          false
      );
      userTitleView.setVisibility(View.VISIBLE);
    } else if (!TextUtils.isEmpty(userTitle) && !TextUtils.isEmpty(userTypeIconUrl) && titleStyle != null) {
      userTitleView.setText(userTitle);
      // Only the background-colour style gets the coloured background; every other style uses the
      // default one.
      if (titleStyle == TitleStyle.WITH_BACKGROUND_COLOR) {
        userTitleView.setBackgroundResource(R.drawable.bg_user_profile_title_colored);
      } else {
        userTitleView.setBackgroundResource(R.drawable.bg_user_profile_title_default);
      }

      int userIconSize = getResources().getDimensionPixelSize(R.dimen.layout_activity_user_profile_header_user_title_icon_size);
      // The type icon is drawn into the title view as a square of userIconSize pixels, with a
      // small circle placeholder until it loads.
      imageLoader.load(userTypeIconUrl)
          .placeholder(R.drawable.placeholder_circle_16dp)
          .into(new TitleIconTarget(userTitleView, userIconSize, userIconSize));
      userTitleView.setVisibility(View.VISIBLE);
    } else {
      userTitleView.setVisibility(View.GONE);
    }
  }

  @Override
  public int[] getLoaderIds(int firstId) {
    // The get, follow and ignore task loader ids go at indexes firstId, firstId + 1 and firstId +
    // 2; for firstId 0 the result is {get, follow, ignore, 0}.
    int[] loaderIds = new int[firstId + 4];
    int nextFirstId = firstId;
    loaderIds[nextFirstId++] = R.id.loader_get_user;
    loaderIds[nextFirstId++] = R.id.loader_post_user_follow;
    loaderIds[nextFirstId++] = R.id.loader_post_user_ignore;
    return loaderIds;
  }

  @Override
  public int getPermissionDelegate() {
    return R.drawable.bg_user_profile_activity_header;
  }

  @Override
  public int getPlaceholderImageRes() {
    return R.drawable.placeholder_user_image_92dp;
  }

  @Override
  public int getPlaceholderLines() {
    return 1;
  }

  @Override
  public void onRefreshRequested() {
    // A refresh request fetches the user again over the network through the user task loader.
    loadUser();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so that injected fields are set before any fragment
    // restored during super.onCreate asks for them.
    CoroutineUtilsKt.inject(this);
    Intent intent = getIntent();

    super.onCreate(savedInstanceState);

    dateJoinedBuilder = new StringBuilder();
    dateFormatter = new DateJoinedFormatter(getResources(), new AbsoluteDateFormatter(true, true, false));
    imageLoader = Glide.with(this);
    popover = new AutoDismissPopover(getLayoutInflater(),
        AnimationUtils.loadAnimation(getBaseContext(), R.anim.popover_slide_in_top),
        AnimationUtils.loadAnimation(getBaseContext(), R.anim.popover_slide_out_top)
    );

    FragmentManager fragmentManager = getSupportFragmentManager();
    // On a fresh start the user id comes from the intent; missing extras or a negative id close
    // the screen right away.
    if (savedInstanceState == null) {
      Bundle extras = intent.getExtras();

      if (extras != null) {
        userId = extras.getLong("com.tippingcanoe.mydealz.extra:user_id", -1L);
        hasUserTypeBanner = extras.getBoolean("com.tippingcanoe.mydealz.extra:has_user_type_banner", false);
        int selectedTab = extras.getInt("com.tippingcanoe.mydealz.extra:tab", DEFAULT_VALUE);

        if (userId > -1L) {
          pagerFragment = new UserProfilePagerFragment();
          pagerFragment.setArguments(BundleKt.bundleOf(
              new Pair<>("arg:user_id", userId),
              new Pair<>("arg:selected_tab", selectedTab)
          ));
          // The pager is added under a fixed tag so that after recreation the same fragment can be
          // found instead of adding a second one.
          fragmentManager.beginTransaction()
              .add(R.id.content, pagerFragment, "UserProfileViewPagerFragment")
              .commit();
        } else {
          finish();
        }
      } else {
        finish();
      }
    } else {
      // After recreation the fragment manager has already restored the pager, so it is only looked
      // up by its tag.
      pagerFragment = (UserProfilePagerFragment) fragmentManager.findFragmentByTag("UserProfileViewPagerFragment");
    }

    // Skips view binding and loader start when one of the finish() calls above has run.
    if (!isFinishing()) {
      if (savedInstanceState != null) {
        // After recreation these values come from onSaveInstanceState rather than from the intent,
        // which may be older than an onNewIntent switch.
        userId = savedInstanceState.getLong("arg:user_id", -1L);
        hasUserTypeBanner = savedInstanceState.getBoolean(ARG_HAS_USER_TYPE_BANNER, false);
        username = savedInstanceState.getString(ARG_USER_NAME);
      }
      coordinatorLayout = findViewById(R.id.coordinator_layout);
      buttonLayout = findViewById(R.id.layout_activity_user_profile_header_button_layout);
      followButton = findViewById(R.id.layout_activity_user_profile_header_button_follow);
      messageButton = findViewById(R.id.layout_activity_user_profile_header_button_message);
      PepperCallToActionsButton shareButton = findViewById(R.id.layout_activity_user_profile_header_button_share);
      userTitleView = findViewById(R.id.layout_activity_user_profile_header_user_title);
      dateJoinedText = findViewById(R.id.layout_activity_user_profile_header_date_joined);
      firstBadge = findViewById(R.id.layout_activity_user_profile_header_first_badge);
      secondBadge = findViewById(R.id.layout_activity_user_profile_header_second_badge);
      thirdBadge = findViewById(R.id.layout_activity_user_profile_header_third_badge);
      fourthBadge = findViewById(R.id.layout_activity_user_profile_header_fourth_badge);
      additionalBadgeCountText = findViewById(R.id.layout_activity_user_profile_header_additional_badge_count);
      badgesRow = findViewById(R.id.layout_activity_user_profile_header_badges_row);
      userTypeBanner = findViewById(R.id.layout_activity_user_profile_header_user_type_banner);
      userTypeBanner.setAnimationEnabled(true);
      userTypeBanner.setOnUserTypeBannerRightmostButton(new UserTypeBannerClickListener(this));
      // Initial banner visibility comes from the launch flag; bindBadges later replaces it with
      // the result of binding the banner.
      userTypeBanner.setVisibility(hasUserTypeBanner ? View.VISIBLE : View.GONE);

      followButton.setOnClickListener(new FollowButtonClickListener(this));
      messageButton.setOnClickListener(new MessageClickListener(this));
      shareButton.setOnClickListener(new ShareClickListener(this));
      // Tapping the badges row goes to the same follow listener type rather than to a badge
      // screen.
      badgesRow.setOnClickListener(new FollowClickListener(this));

      // A fresh start asks the account for the logged-in id; with no account it stays -1, which
      // bindBadges reads as not logged in.
      if (savedInstanceState == null) {
        try {
          loggedInUserId = AppProviders.getUserId(getBaseContext());
        } catch (AccountUtils.NoAuthAccountFoundException ignored) {
        }
      } else {
        // The restored value defaults to the current field value, which is still -1 at this point.
        loggedInUserId = savedInstanceState.getLong(STATE_LOGGED_IN_USER_ID, loggedInUserId);
      }

      descriptionView.setEllipsize(TextUtils.TruncateAt.END);

      LoaderManager loaderManager = getSupportLoaderManager();
      // If a loader with this id already exists, for example after recreation, initLoader reuses
      // it and ignores the bundle, so null is enough there; only a new loader needs the user id.
      if (loaderManager.getLoader(R.id.loader_query_user) == null) {
        Bundle args = new Bundle(1);
        args.putLong("arg:user_id", userId);
        loaderManager.initLoader(R.id.loader_query_user, args, this);
      } else {
        loaderManager.initLoader(R.id.loader_query_user, null, this);
      }
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    if (loaderId == R.id.loader_query_user) {
      // Reads the rows of one user, sorted by top badge order, so row 0 holds the first badge;
      // bindBadges relies on that order.
      return new UriCursorLoader(
          getBaseContext(),
          app.ixdetix.ContentUris.usersStatisticsBadgesUri,
          new String[]{
              "users_id",
              "users_username",
              "users_title",
              "users_title_style",
              "users_user_type_icon_url",
              "users_status",
              "users_description",
              "users_icon_detail_url",
              "users_joined",
              "users_followable",
              "users_followed",
              "users_messageable",
              "users_can_ignore",
              "users_ignored",
              "users_pepper_url",
              "user_statistics_deal_count",
              "user_statistics_follower_count",
              "users_top_badges_badge_id",
              "badges_uri_large_large",
              "badges_image_greyscale_uri_large",
              "user_type_banners_banner_display_type",
              "user_type_banners_title",
              "user_type_banners_description",
              "user_type_banners_button_1_text",
              "user_type_banners_destination_1",
              "user_type_banners_background_style",
              "user_type_banners_expanded_by_default",
              "destinations_canonical_url",
              "destinations_destination_type",
              "destinations_tab",
              "destinations_section",
              "destinations_field_type",
              "destinations_field_name",
              "destinations_group_id",
              "destinations_group_name",
              "destinations_merchant_id",
              "destinations_event_id",
              "destinations_query",
              "destinations_thread_id",
              "destinations_thread_type_id",
              "destinations_comment_id",
              "destinations_additional_info_id",
              "destinations_update_id",
              "destinations_user_id",
              "destinations_username",
              "destinations_hash_code",
              "destinations_url",
              "destinations_bririnia_campaign_id",
              "destinations_bririnia_campaign_url",
              "destinations_recipient",
              "destinations_subject",
              "destinations_body",
              "destinations_append_debug_info_to_body",
              "destinations_utm_thread_list",
              "destinations_utm_referrer",
              "destinations_pre_filled_fields_title",
              "destinations_pre_filled_fields_description",
              "destinations_pre_filled_fields_url",
              "destinations_pre_filled_fields_code",
              "exploration_definition_section",
              "top_display_title",
              "top_display_image_url",
              "top_display_template",
              "criteria_query",
              "criteria_tab",
              "criteria_group_id",
              "criteria_merchant_id",
              "criteria_event_id",
              "criteria_user_id"
          },
          "users_id = ?",
          new String[]{String.valueOf(args.getLong("arg:user_id", -1L))},
          "users_top_badges_order"
      );
    } else {
      // Only the user query is created here; the task loaders come through onCreateTaskLoader
      // instead.
      throw new IllegalArgumentException("Unknown loader id: " + loaderId);
    }
  }

  @Override
  public void onLoadFinished(final Loader<Cursor> loader, Cursor data) {
    int loaderId = loader.getId();
    if (loaderId == R.id.loader_query_user) {
      UriCursorLoader cursorLoader = (UriCursorLoader) loader;
      // Every cursor delivery, including the first, is bound through bindBadges, which also starts
      // the first network fetch.
      bindBadges(data);
    } else {
      throw new IllegalArgumentException("Unknown loader id: " + loaderId);
    }
  }

  public final void bindBadges(Cursor data) {
    // An empty or null cursor binds nothing, but the first-request check after the loop still
    // runs, so a user not yet stored locally is still fetched.
    if (data != null && data.moveToFirst()) {
      do {
        int position = data.getPosition();

        int badgeIdColumnIndex = data.getColumnIndex("users_top_badges_badge_id");

        // Row 0 carries the user's own fields as well as the first badge; rows 1 to 3 only supply
        // badges.
        if (position == 0) {
          // When the inherited bindHeader returns false, user id, buttons and badges are left as
          // they were, but the banner below is still bound.
          if (bindHeader(data)) {
            userId = data.getLong(data.getColumnIndex("users_id"));

            // Until username is known, from bindSubtitle or restored state, the pager is not given
            // the id.
            if (!TextUtils.isEmpty(username)) {
              pagerFragment.setSelectedUserId(userId);
            }

            long dateJoined = data.getLong(data.getColumnIndex("users_joined"));
            // Formats the join timestamp into the reused builder, which is then placed in the
            // localized "joined" string.
            dateFormatter.format(dateJoinedBuilder, dateJoined);
            dateJoinedText.setText(getString(R.string.user_date_joined, dateJoinedBuilder.toString()));

            followable = data.getInt(data.getColumnIndex("users_followable")) == 1;
            boolean followed = data.getInt(data.getColumnIndex("users_followed")) == 1;
            boolean messageable = data.getInt(data.getColumnIndex("users_messageable")) == 1;
            canIgnore = data.getInt(data.getColumnIndex("users_can_ignore")) == 1;
            ignored = data.getInt(data.getColumnIndex("users_ignored")) == 1;
            // Asks for the options menu to be rebuilt so onPrepareOptionsMenu sees the new ignore
            // flags and user id.
            supportInvalidateOptionsMenu();

            // On one's own profile the follow button is disabled, unchecked and hidden.
            if (userId == loggedInUserId) {
              followButton.setEnabled(false);
              followButton.setChecked(false);
              followButton.setVisibility(View.GONE);
            } else {
              followButton.setEnabled(followable);
              followButton.setChecked(followed);
              followButton.setVisibility(View.VISIBLE);
            }

            // Messaging requires a known logged-in id, a profile other than one's own, and an
            // active login (AppProviders.isLoggedIn does not throw: a missing account counts as logged out).
            boolean loggedIn = loggedInUserId > -1L && userId != loggedInUserId && AppProviders.isLoggedIn(getBaseContext());

            // The button is visible for any logged-in viewer of another profile, but disabled when
            // the user is not messageable.
            boolean canMessage = loggedIn && messageable;
            messageButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
            messageButton.setEnabled(canMessage);

            // A null badge id on the first row means the user has no top badges: every badge view
            // and the row are hidden, with the count text set to "0".
            if (data.isNull(badgeIdColumnIndex)) {
              firstBadge.setVisibility(View.GONE);
              secondBadge.setVisibility(View.GONE);
              thirdBadge.setVisibility(View.GONE);
              fourthBadge.setVisibility(View.GONE);
              additionalBadgeCountText.setVisibility(View.VISIBLE);
              additionalBadgeCountText.setText("0");
              badgesRow.setVisibility(View.GONE);
            } else {
              additionalBadgeCountText.setVisibility(View.GONE);
              badgesRow.setVisibility(View.VISIBLE);
              int badgesCount = data.getCount();

              // Shows one slot per badge up to four; with more than four only three slots show,
              // since the fourth place becomes the "+N" count set when row 3 is reached.
              if (badgesCount == 1) {
                firstBadge.setVisibility(View.VISIBLE);
                secondBadge.setVisibility(View.GONE);
                thirdBadge.setVisibility(View.GONE);
                fourthBadge.setVisibility(View.GONE);
              } else if (badgesCount == 2) {
                firstBadge.setVisibility(View.VISIBLE);
                secondBadge.setVisibility(View.VISIBLE);
                thirdBadge.setVisibility(View.GONE);
                fourthBadge.setVisibility(View.GONE);
              } else if (badgesCount == 3) {
                firstBadge.setVisibility(View.VISIBLE);
                secondBadge.setVisibility(View.VISIBLE);
                thirdBadge.setVisibility(View.VISIBLE);
                fourthBadge.setVisibility(View.GONE);
              } else if (badgesCount == 4) {
                firstBadge.setVisibility(View.VISIBLE);
                secondBadge.setVisibility(View.VISIBLE);
                thirdBadge.setVisibility(View.VISIBLE);
                fourthBadge.setVisibility(View.VISIBLE);
              } else if (badgesCount > 4) {
                firstBadge.setVisibility(View.VISIBLE);
                secondBadge.setVisibility(View.VISIBLE);
                thirdBadge.setVisibility(View.VISIBLE);
                fourthBadge.setVisibility(View.GONE);
              }

              // The first badge is bound only when bindHeader succeeded, unlike the badges on rows
              // 1 to 3.
              BadgeBinder.setBadge(Glide.with(this), firstBadge, data.getLong(badgeIdColumnIndex), true, data);
            }
          }

          // The banner binds from row 0 whatever the header result was, and its return value
          // replaces the visibility set in onCreate.
          boolean bannerBound = userTypeBanner.bind(data);
          userTypeBanner.setVisibility(bannerBound ? View.VISIBLE : View.GONE);
        } else if (position == 1) {
          BadgeBinder.setBadge(Glide.with(this), secondBadge, data.getLong(badgeIdColumnIndex), true, data);
        } else if (position == 2) {
          BadgeBinder.setBadge(imageLoader, thirdBadge, data.getLong(badgeIdColumnIndex), true, data);
        } else if (position == 3) {
          // Example: with 6 rows the fourth slot is hidden and the text reads "+3" (6 - 3),
          // meaning three badges are not shown; with exactly 4 rows the fourth badge is bound
          // instead.
          int badgesCount = data.getCount();

          if (badgesCount > 4) {
            fourthBadge.setVisibility(View.GONE);
            additionalBadgeCountText.setVisibility(View.VISIBLE);
            additionalBadgeCountText.setText(new StringBuilder("+").append(badgesCount - 3).toString());
          } else {
            fourthBadge.setVisibility(View.VISIBLE);
            additionalBadgeCountText.setVisibility(View.GONE);
            BadgeBinder.setBadge(Glide.with(this), fourthBadge, data.getLong(badgeIdColumnIndex), true, data);
          }

          // Rows after the fourth are never visited; they only count toward getCount().
          break;
        }
      } while (data.moveToNext());
    }

    // doFirstRequest is an inherited flag: the first cursor delivery after start, or after
    // onNewIntent sets it again, triggers one network fetch of the user.
    if (doFirstRequest) {
      doFirstRequest = false;
      loadUser();
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    int loaderId = loader.getId();
    // No cursor is kept in a field, so there is nothing to release when the loader resets.
    if (loaderId == R.id.loader_query_user) {
      // Nothing to do.
    } else {
      throw new IllegalArgumentException("Unknown loader id: " + loaderId);
    }
  }

  @Override
  public void onLoaderReset(int loaderId, app.tasks.runner.Loader loader) {
    // The three task loaders owned by this screen need no reset work; any other id is passed to
    // the parent.
    if (loaderId != R.id.loader_get_user
        && loaderId != R.id.loader_post_user_follow
        && loaderId != R.id.loader_post_user_ignore) {
      super.onLoaderReset(loaderId, loader);
    }
  }

  @Override
  public void onLoadFinished(int loaderId, app.tasks.runner.Loader loader, int resultCode, Bundle data) {
    // Routes each task result to its handler by loader id; unknown ids go to the parent.
    if (loaderId == R.id.loader_get_user) {
      UserLoader userLoader = (UserLoader) loader;
      handleUserResult(resultCode, data);
    } else if (loaderId == R.id.loader_post_user_follow) {
      FollowLoader followLoader = (FollowLoader) loader;
      handleFollowResult(resultCode, data);
    } else if (loaderId == R.id.loader_post_user_ignore) {
      IgnoreLoader ignoreLoader = (IgnoreLoader) loader;
      handleIgnoreResult(resultCode, data);
    } else {
      super.onLoadFinished(loaderId, loader, resultCode, data);
    }
  }

  @Override
  public app.tasks.runner.Loader onCreateTaskLoader(int loaderId, Bundle data) {
    app.tasks.runner.Loader loader;
    // The bundle is the one passed to restartLoader or initLoader in loadUser and postIgnoreUser;
    // the follow loader's bundle is built elsewhere.
    if (loaderId == R.id.loader_get_user) {
      loader = createUserLoader(data);
    } else if (loaderId == R.id.loader_post_user_follow) {
      loader = createFollowLoader(data);
    } else if (loaderId == R.id.loader_post_user_ignore) {
      loader = createIgnoreLoader(data);
    } else {
      loader = super.onCreateTaskLoader(loaderId, data);
    }
    return loader;
  }

  public final app.tasks.runner.Loader createUserLoader(Bundle data) {
    return new UserLoader(getBaseContext(), data);
  }

  public final app.tasks.runner.Loader createFollowLoader(Bundle data) {
    return new FollowLoader(getBaseContext(), data);
  }

  public final app.tasks.runner.Loader createIgnoreLoader(Bundle data) {
    return new IgnoreLoader(getBaseContext(), data);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Returning from the profile edition: reload the user when something was saved.
      case 49749:
        // Only a saved edit triggers a fetch; a cancelled edit leaves the shown data as it is.
        if (resultCode == Activity.RESULT_OK) {
          loadUser();
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_user_profile, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    intent.toString();
    Bundle extras = intent.getExtras();

    if (extras != null) {
      // A tab extra only moves the existing pager to that page, whether or not the user changes.
      if (extras.containsKey("com.tippingcanoe.mydealz.extra:tab")) {
        int selectedTab = extras.getInt("com.tippingcanoe.mydealz.extra:tab", DEFAULT_VALUE);
        pagerFragment.onPageSelected(selectedTab);
      }

      if (extras.containsKey("com.tippingcanoe.mydealz.extra:user_id")) {
        long newUserId = extras.getLong("com.tippingcanoe.mydealz.extra:user_id", -1L);
        // Nothing is reset when the id is the same or negative; for example, re-opening the same
        // user only switches the tab.
        if (userId != newUserId && newUserId > -1L) {
          userId = newUserId;
          // Per-user header fields are cleared so values from the previous user cannot show before
          // the new cursor arrives.
          username = null;
          userTitle = null;
          titleStyle = null;
          userTypeIconUrl = null;
          hasUserTypeBanner = extras.getBoolean("com.tippingcanoe.mydealz.extra:has_user_type_banner", false);
          // Clearing the inherited linkId makes open-in-browser do nothing until the new user's
          // data is bound.
          linkId = null;
          pagerFragment.setSelectedUserId(userId);
          // Setting the flag again makes the next cursor delivery start a network fetch for the
          // new user.
          doFirstRequest = true;

          LoaderManager loaderManager = getSupportLoaderManager();
          Bundle args = new Bundle(1);
          args.putLong("arg:user_id", userId);
          // restartLoader rather than initLoader, because initLoader would keep the existing
          // loader and its old user id.
          loaderManager.restartLoader(R.id.loader_query_user, args, this);
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_edit:
        // Own profile opens the advanced editor, whose RESULT_OK is handled in onActivityResult;
        // any other user opens the basic editor with the viewed user's id.
        boolean isEditingListedUser = userId == loggedInUserId;
        if (isEditingListedUser) {
          AdvancedUserProfileEditionActivity.start(this, userId);
        } else {
          Intent intent = new Intent(this, BasicUserProfileEditionActivity.class);
          intent.putExtra("com.tippingcanoe.mydealz.user_id", userId);
          startActivity(intent);
        }
        return true;
      case R.id.menu_ignore:
        // true asks the ignore loader to mute the user, false to unmute; the outcome arrives in
        // handleIgnoreResult.
        postIgnoreUser(true);
        return true;
      case R.id.menu_unignore:
        postIgnoreUser(false);
        return true;
      case R.id.menu_refresh:
        // Refresh fetches the header user again and also refreshes the pager's child fragments
        // when the pager exists.
        loadUser();
        if (pagerFragment != null) {
          FragmentManager pagerFragmentManager = pagerFragment.getChildFragmentManager();
          CoroutineUtilsKt.refresh(pagerFragment, pagerFragmentManager);
        }
        return true;
      case R.id.menu_open_in_browser:
        // linkId is inherited; when it is null or empty the item is consumed and nothing opens.
        if (!TextUtils.isEmpty(linkId)) {
          CoroutineUtilsKt.openUrl(this, linkId);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Edit shows only on one's own profile; ignore shows when allowed and not yet ignored, and
    // unignore shows whenever the user is ignored. For example, canIgnore true and ignored false
    // shows ignore and hides unignore.
    boolean isEditingListedUser = userId == loggedInUserId;

    MenuItem edit = menu.findItem(R.id.menu_edit);
    if (edit != null) {
      edit.setVisible(isEditingListedUser);
    }
    MenuItem ignore = menu.findItem(R.id.menu_ignore);
    if (ignore != null) {
      ignore.setVisible(canIgnore && !ignored);
    }
    MenuItem unignore = menu.findItem(R.id.menu_unignore);
    if (unignore != null) {
      unignore.setVisible(ignored);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onResume() {
    super.onResume();
    Analytics.logScreenView(this, "user_profile");
    try {
      // Reads the logged-in id again on every resume so a login made on another screen is picked
      // up; with no account the previous value stays.
      loggedInUserId = AppProviders.getUserId(getBaseContext());
    } catch (AccountUtils.NoAuthAccountFoundException e) {
      // nothing to do
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the values that onCreate reads back when savedInstanceState is not null; the user id
    // uses the same key as the loader arguments.
    outState.putLong("arg:user_id", userId);
    outState.putString(ARG_USER_NAME, username);
    outState.putLong(STATE_LOGGED_IN_USER_ID, loggedInUserId);
    outState.putBoolean(ARG_HAS_USER_TYPE_BANNER, hasUserTypeBanner);
  }

  public final void loadUser() {
    // The flag records whether the viewed profile is the viewer's own.
    Bundle data = new Bundle(2);
    data.putLong("arg:user_id", userId);
    data.putBoolean("arg:logged_in_user", loggedInUserId == userId);
    // restartLoader starts a new request on each call, even when an earlier request for this id
    // has already finished.
    getSupportLoaderManager().restartLoader(R.id.loader_get_user, data, loaderCallbacks);
  }

  /**
   * The ignore flag is also read back from the result bundle on success to pick the muted or
   * unmuted texts.
   */
  public final void postIgnoreUser(boolean ignored) {
    Bundle data = new Bundle(2);
    data.putLong("arg:user_id", userId);
    data.putBoolean("arg:ignore", ignored);
    getSupportLoaderManager().initLoader(R.id.loader_post_user_ignore, data, loaderCallbacks);
  }

  public final void handleUserResult(int resultCode, Bundle extra) {
    switch (resultCode) {
      // Success.
      case 1:
        break;
      // The user was deleted.
      case 61520:
        // Deleted and not-found results change the inherited empty view type, then reload the
        // content so that state is shown.
        showUserDeleted();
        break;
      // The user was not found.
      case 61534:
        showUserNotFound();
        break;
      default:
        // Codes not listed here show their state in the screen's empty view.
        ErrorHandler.handleError(this, resultCode, extra, false);
    }
  }

  public final void handleFollowResult(int resultCode, Bundle extra) {
    switch (resultCode) {
      // These three codes count as handled and show nothing; not-found switches to the empty
      // state, and any other code is reported with an action key added to the analytics params.
      case 1:
      case 61444:
      case 61487:
        break;
      // The user was not found.
      case 61534:
        showUserNotFound();
        break;
      default:
        JsonContext.Builder params = getAnalyticsParams();
        params.put("action", "user_following");
        ErrorHandler.handleError(this, resultCode, extra, params.build());
    }
  }

  public final void handleIgnoreResult(int resultCode, Bundle extra) {
    switch (resultCode) {
      // Success.
      case 1:
        // On success the result bundle is read without a null check, so the loader is expected to
        // return the ignore flag in it.
        boolean isIgnored = extra.getBoolean("arg:ignore");
        popover.createAutoDismissPopover(
            coordinatorLayout,
            2131231181,
            isIgnored ? R.string.popover_user_muted_title : R.string.popover_user_unmuted_title,
            isIgnored ? R.string.popover_user_muted_message : R.string.popover_user_unmuted_message,
            getBaseContext().getColor(R.color.popover_success),
            Gravity.TOP
        );
        break;
      // The user was not found.
      case 61534:
        showUserNotFound();
        break;
      // The already-muted and not-muted results show an error popover in the error colour at the
      // top of the screen instead of going to the generic error handler.
      case 61517:
        // A popover should be displayed to inform that the user is already ignored.
        popover.createAutoDismissPopover(
            coordinatorLayout,
            2131231183,
            R.string.popover_error,
            R.string.popover_user_already_muted_message,
            getBaseContext().getColor(R.color.popover_error),
            Gravity.TOP
        );
        break;
      case 61536:
        // A popover should be displayed to inform that the user isn't ignored.
        popover.createAutoDismissPopover(
            coordinatorLayout,
            2131231183,
            R.string.popover_user_not_muted_title,
            R.string.popover_user_not_muted_message,
            getBaseContext().getColor(R.color.popover_error),
            Gravity.TOP
        );
        break;
      default:
        // Other codes are reported with the page event built from getAnalyticsParams.
        ErrorHandler.handleError(this, resultCode, extra, getPageEvent());
    }
  }

  public void showUserDeleted() {
    // Used by the user, follow and ignore result handlers alike.
    emptyView.setType(EmptyView.Type.USER_DELETED);
    reloadContent();
  }

  public void showUserNotFound() {
    emptyView.setType(EmptyView.Type.USER_NOT_FOUND);
    reloadContent();
  }

  /**
   * A tab failed to load this user's data because the user is gone: the user is fetched again, and
   * its result shows the deleted or not-found state.
   */
  public void onUserLoadError() {
    // The fresh fetch's result code then reaches handleUserResult, which picks the deleted or
    // not-found state.
    loadUser();
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    // Returns the injector filled in onCreate so child fragments can request injection from this
    // activity.
    return androidInjector;
  }

  @Override
  public String getImageColumnName() {
    // Column the inherited header loads the profile image url from.
    return "users_icon_detail_url";
  }

  @Override
  public String getLeftStatColumnName() {
    // The left statistic is the user's deal count and the right one the follower count, each
    // paired with its icon and plural resource below.
    return "user_statistics_deal_count";
  }

  @Override
  public String getRightStatColumnName() {
    return "user_statistics_follower_count";
  }

  @Override
  public int getLeftStatIconRes() {
    return R.drawable.ic_deal_16dp;
  }

  @Override
  public int getRightStatIconRes() {
    return R.drawable.ic_followers_16dp;
  }

  @Override
  public int getLeftStatPluralRes() {
    return R.plurals.user_deals;
  }

  @Override
  public int getRightStatPluralRes() {
    return R.plurals.user_followers;
  }
}
