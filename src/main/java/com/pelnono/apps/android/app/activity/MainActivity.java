/*
 * Runs the main deals screen: it hosts the deal pager fragment, a left navigation drawer with
 * account details, and an action-bar badge for unseen notifications. onCreate builds the
 * preference wrappers, the drawer and the view models, then hands control to the main view model's
 * state observer. The isResumed flag decides whether onResume refreshes the drawer and registers
 * for preference changes at once or only sets resumePending, and onPause unregisters only under
 * the same flag. Preference changes update the badge, the account header or the transparency
 * popover; four filter keys set needsReload instead, so onRestart rebuilds the pager fragment.
 * Choosing a group updates the subtitle, the remembered group in onboarding preferences and the
 * hottest view model.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.presentation.SavedThreadListActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.PepperActivityAndMessageCountView;
import com.pelnono.presentation.logout.LogoutActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.pelnono.presentation.thread.ThreadListActivity;
import com.pelnono.presentation.thread.hottest.TimeFrame;
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity;
import com.tippingcanoe.mydealz.R;

import common.app.core.base.account.util.ErrorReporter;
import common.app.core.base.activity.main.FabClickListener;
import common.app.core.base.activity.main.MainViewModelObserver;
import common.app.core.base.activity.main.PopoverClickContext;
import common.app.core.base.activity.main.PopoverDismissListener;
import common.app.core.base.activity.main.PrivacyPolicyClickListener;
import common.app.core.base.activity.main.UserViewModelObserver;
import common.app.core.base.activity.main.shared.BaseActivity;
import common.app.core.base.data.loader.contract.ClearDatabaseLoaderCallbacks;
import common.app.core.base.data.loader.tasks.ClearDatabaseLoader;
import common.app.core.base.data.prefs.ApplicationPreferences;
import common.app.core.base.data.prefs.NotificationCounts;
import common.app.core.base.data.prefs.OnboardingPreferences;
import common.app.core.base.data.prefs.PrivacyPreferences;
import common.app.core.base.util.AnalyticsTracker;
import common.app.core.base.util.AppNavigationUtils;
import common.app.core.base.util.DrawableUtils;
import common.app.core.base.util.groups.GroupSelectionListener;
import common.app.core.base.view.decoration.SpacingItemDecoration;
import common.app.core.base.view.drawer.DrawerAdapter;
import common.app.core.base.view.group.GroupFilterDialog;
import common.app.core.base.view.group.OnboardingOverlayView;
import common.app.popover.PopoverBuilder;
import common.app.popover.PopoverClickListener;
import common.app.popover.SuccessPopoverBuilder;
import common.app.tracking.screen.ScreenEvent;
import common.app.ui.NavigationUtils;
import common.app.ui.hottest.HottestViewModel;
import common.app.ui.main.MainViewModel;
import common.app.ui.notifications.NotificationsViewModel;
import common.app.ui.pager.MainViewPagerFragment;
import common.app.ui.thread.filter.TimeFrameFilter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import org.json.JSONObject;

/** This activity both shows a list of deals and the drawer menu. */
public class MainActivity extends BaseActivity
    implements DrawerLayout.DrawerListener, DrawerAdapter.DrawerAdapterListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        OnboardingOverlayView.OnboardingOverlayListener, GroupSelectionListener,
        HasAndroidInjector {

  public static final int DEFAULT_INDEX = 0;

  /**
   * Bundle keys that onSaveInstanceState uses for the action-bar subtitle, the post-deal
   * onboarding flag and the selected group.
   */
  private static final String STATE_SUBTITLE = "state:subtitle";
  private static final String STATE_POST_DEAL_ONBOARDING = "state:post_deal_onboarding";
  private static final String STATE_CURRENT_GROUP = "state:current_group";

  /**
   * Returned as-is by androidInjector(), so it must be injected before anything asks this activity
   * for an injector.
   */
  @Inject public DispatchingAndroidInjector<Object> androidInjector;
  /**
   * Read in onCreate to build the ViewModelProvider, so it must be injected before that point in
   * onCreate.
   */
  @Inject public ViewModelProvider.Factory viewModelFactory;

  /**
   * Set by onSharedPreferenceChanged for the four deal-filter keys. onRestart consumes it by
   * clearing it and calling showMainFragment, so a filter change takes effect when the user comes
   * back to this screen.
   */
  public boolean needsReload = false;

  /**
   * Set by onResume while isResumed is false and cleared at the end of
   * refreshDrawerAndPreferences, so it marks a drawer refresh that has not run yet.
   */
  public boolean resumePending = false;

  /**
   * Gates three things: an immediate drawer refresh in onResume, the unregistering in onPause, and
   * menu inflation in onCreateOptionsMenu. While it is false, no menu is inflated and no listener
   * is registered on applicationPreferences.
   */
  public boolean isResumed = false;

  /**
   * Stays null until onCreateOptionsMenu inflates the menu with isResumed true. Until then
   * updateNotificationBadge returns without touching any counts.
   */
  @Nullable public PepperActivityAndMessageCountView activityCountView;
  /**
   * These three counts are cached by updateNotificationBadge and read by the badge's click handler
   * to pick the value passed to the notifications screen.
   */
  public int unseenAlertCount = 0;
  public int unseenLorlazaCount = 0;
  public int unseenActivityCount = 0;

  /**
   * Assigned only in showMainFragment. It is null before the first call, which onNewIntent and the
   * refresh menu item check for.
   */
  public MainViewPagerFragment pagerFragment;

  public ApplicationPreferences applicationPreferences;
  public PrivacyPreferences privacyPreferences;
  public NotificationCounts unreadCounts;

  public DrawerLayout drawerLayout;
  public DrawerAdapter drawerAdapter;
  public RecyclerView drawerRecyclerView;
  /**
   * Hidden in onCreate and made visible in onActivityResult when request 20443 returns RESULT_OK.
   * It also hosts the transparency popover and the success popover.
   */
  public ViewGroup coordinatorLayout;

  @Nullable public OnboardingPreferences onboardingPreferences;

  /**
   * While true, onPrepareOptionsMenu leaves the group filter icon alone and onGroupSelected skips
   * invalidating the menu.
   */
  public boolean groupFilterHidden = true;
  /**
   * Null means no group is selected. It picks the filter icon, is passed to GroupFilterDialog, and
   * is saved in onSaveInstanceState.
   */
  public PepperGroup selectedGroup;

  @Nullable public HottestViewModel hottestViewModel;
  @Nullable public NotificationsViewModel notificationsViewModel;

  /**
   * Explicit intent for this activity with no extras or flags; start() launches it from the given
   * activity.
   */
  public static Intent createIntent(Context packageContext) {
    return new Intent(packageContext, MainActivity.class);
  }

  public static void start(Activity activity) {
    Intent intent = createIntent(activity);
    activity.startActivity(intent);
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_main;
  }

  // Configures the FAB's click action.
  @Override public void setUpFab(FloatingActionButton fab) {
    fab.setOnClickListener(new FabClickListener(MainActivity.this));
  }

  /**
   * Each call returns a fresh builder holding only screen_name main_list, and getScreenEvent
   * builds a new event from it on every call.
   */
  @Override public ScreenEvent.Builder createScreenEventBuilder() {
    ScreenEvent.Builder builder = new ScreenEvent.Builder();
    builder.put("screen_name", "main_list");
    return builder;
  }

  @Override public ScreenEvent getScreenEvent() {
    return createScreenEventBuilder().build();
  }

  /**
   * Closes the start-edge drawer with animation. onBackPressed and openUserProfile both go through
   * here.
   */
  public final void closeDrawer() {
    drawerLayout.closeDrawer(GravityCompat.START, true);
  }

  /**
   * True from the moment showPostDealOnboarding adds its overlay until that overlay's dismiss
   * callback runs. It is written into the saved state under STATE_POST_DEAL_ONBOARDING.
   */
  public boolean postDealOnboardingShown = false;

  /**
   * Builds a tutorial overlay aimed at the FAB with the post-deal title, then adds it to the
   * window. The flag is set first, so a state save during the overlay records it as shown.
   */
  public final void showPostDealOnboarding() {
    postDealOnboardingShown = true;

    View targetView = findViewById(R.id.fab);
    String message = getString(R.string.post_deal_onboarding_title);

    e.f.a.c tttConfig = new e.f.a.f(targetView, message, null);
    tttConfig.g = true;
    tttConfig.f = R.color.post_deal_onboarding;
    tttConfig.h = true;
    tttConfig.c = 44;

    // Tapping the target dismisses the tutorial; once dismissed, the post-deal screen opens.
    e.f.a.d.l listener = new e.f.a.d.l() {
      // Set when the target itself was tapped.
      public boolean clicked = false;

      // The tap handler marks the tutorial for dismissal and records the tap. The dismiss handler
      // below checks that record.
      @Override public void a(e.f.a.d tttView) {
        tttView.b(true);
        clicked = true;
      }

      // Runs on every dismissal and always clears postDealOnboardingShown. It opens
      // PostDealThreadActivity only if the target tap set clicked first, so a dismissal without a
      // tap opens nothing.
      @Override
      public void b(e.f.a.d tttView, boolean gestureDetected) {
        MainActivity activity = MainActivity.this;
        activity.postDealOnboardingShown = false;

        if (clicked) {
          PostDealThreadActivity.start(activity, -1L, 0L);
        }
      }
    };

    // The overlay goes into the decor view at MATCH_PARENT in both directions, so it covers the
    // whole window, including the content view passed to it.
    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
    decorView.addView(new e.f.a.d(this, decorView, content, tttConfig, listener), params);
  }

  /**
   * Shows the transparency popover only when the stored level is exactly 1 and the app looks like
   * a fresh install. onSharedPreferenceChanged calls it when show_onboarding_transparency_money
   * changes.
   */
  public final void showTransparencyOnboarding() {
    int transparencyOnboardingLevel = onboardingPreferences.sharedPreferences
        .getInt("show_onboarding_transparency_money", 0);

    // Any other level, including the default 0 when the key is missing, shows nothing.
    // handleOnboardingMoneyChoice writes 0 to stop it appearing again.
    if (transparencyOnboardingLevel == 1) {
      boolean freshInstall = true;

      // Fresh install means firstInstallTime equals lastUpdateTime. Equal times show the popover,
      // while differing times return early.
      try {
        PackageInfo packageInfo = getPackageManager().getPackageInfo("com.tippingcanoe.mydealz", 0);
        if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
          freshInstall = false;
        }
      } catch (PackageManager.NameNotFoundException ignored) {
        // If the package lookup fails, the app is treated as not freshly installed, so no popover
        // appears.
        freshInstall = false;
      }

      if (!freshInstall) {
        return;
      }

      PopoverBuilder popoverBuilder = new PopoverBuilder(getLayoutInflater());

      ViewGroup container = (ViewGroup) findViewById(R.id.coordinator_layout);
      int backgroundColor =
          ContextCompat.getColor(this, R.color.background_dark);
      int imageResId = R.drawable.ic_mascot_nerd_48dp;
      int titleResId = R.string.onboarding_transparency_message_title;
      int messageResId = R.string.onboarding_transparency_message_description;

      PopoverClickContext clickContext = new PopoverClickContext(this);
      PopoverDismissListener dismissListener = new PopoverDismissListener(MainActivity.this);
      // The popover sits at the bottom of the coordinator layout. Its dismiss and learn-more
      // buttons are wired only after it is created.
      View popover = popoverBuilder.createPopover(container,
          imageResId,
          titleResId,
          messageResId,
          backgroundColor,
          Gravity.BOTTOM);
      String viewLabel = container.getContext().getString(R.string.onboarding_transparency_learn_more_button);
      String closeLabel = container.getContext().getString(R.string.onboarding_transparency_got_it_button);

      popoverBuilder.addDismissButton(container, popover, closeLabel, dismissListener);
      // The card's start button is made visible and relabelled as the learn-more action. Its
      // clicks go to PopoverClickListener with this activity's click context.
      Button button = (Button)popover.findViewById(R.id.multi_purpose_card_start_button);
      button.setVisibility(View.VISIBLE);
      button.setText(viewLabel);
      button.setOnClickListener(new PopoverClickListener(clickContext, popover, container));
    }
  }

  /**
   * Writes level 0 before acting on the choice, whatever the choice is, so the level-1 check in
   * showTransparencyOnboarding fails from then on. LEARN_MORE also opens the FAQ URL after logging
   * its event.
   */
  public final void handleOnboardingMoneyChoice(OnboardingMoneyChoice choice) {
    OnboardingPreferences.Editor onboardingPrefsEdit = onboardingPreferences.edit();
    onboardingPrefsEdit.editor.putInt("show_onboarding_transparency_money", 0);
    onboardingPrefsEdit.editor.apply();

    switch (choice) {
      case GOT_IT:
        AnalyticsTracker.trackEvent(this, "onboarding_money_gotit", null);
        break;
      case LEARN_MORE:
        AnalyticsTracker.trackEvent(this, "onboarding_money_learnmore", null);
        NavigationUtils.openUrl(
            this, getString(R.string.faq_url));
        break;
      default:
        break;
    }
  }

  /**
   * Called from onResume once isResumed is true. It reports the screen, reloads the account header
   * and the what's-new indicator, and starts listening to application preferences.
   */
  public final void refreshDrawerAndPreferences() {
    // Report the screen view to Firebase Analytics
    FirebaseAnalytics
        .getInstance(getBaseContext())
        .setCurrentScreen(this, "main_list", null);

    // update drawer content
    refreshAccountInfo();

    // The indicator shows while the tutorial has been seen fewer than 8 times: a count of 7 shows
    // it, and 8 or more hides it. The same value drives both the drawer item and the action-bar
    // icon.
    boolean showsIndicator = onboardingPreferences.sharedPreferences
        .getInt("whats_new_tutorial_seen_count", 0) < 8;
    drawerAdapter.showWhatsNewIndicator = showsIndicator;
    setDrawerIndicator(showsIndicator);

    // Paired with the unregister in onPause, which runs only when isResumed is true, the same
    // condition under which this method is reached from onResume.
    applicationPreferences.sharedPreferences
        .registerOnSharedPreferenceChangeListener(this);

    resumePending = false;
  }

  /**
   * Syncs the account, then copies entries 0, 1 and 6 of the account info array into the drawer
   * header, so that array must have at least seven entries. Without an account the three fields
   * become null and the badge is not updated.
   */
  public final void refreshAccountInfo() {
    try {
      AppNavigationUtils.syncAccount(this);

      String[] user = ErrorReporter.getAccountInfo(applicationPreferences);

      drawerAdapter.userName = user[0];
      drawerAdapter.userImage = user[1];
      drawerAdapter.userInfo = user[6];
      drawerAdapter.notifyDataSetChanged();
      updateNotificationBadge();
    } catch (AccountUtils.NoAuthAccountFoundException exception) {
      drawerAdapter.userName = null;
      drawerAdapter.userImage = null;
      drawerAdapter.userInfo = null;
      drawerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Closes the drawer first. With an account it opens the profile for that username, passing the
   * banner flag (false when unset). Without one it clears the drawer header and opens MssuActivity
   * with a main_list screen event.
   */
  public void openUserProfile() {
    try {
      closeDrawer();

      try {
        final String username = ErrorReporter.getUsername(applicationPreferences);

        final boolean hasProfileUserTypeBanner =
            applicationPreferences.sharedPreferences.getBoolean(
                "has_profile_user_type_banner", false);

        UserProfileActivity.start(
            MainActivity.this,
            username,
            hasProfileUserTypeBanner);
      } catch (AccountUtils.NoAuthAccountFoundException exception) {
        refreshAccountInfo();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("screen_name", "main_list");

        MssuActivity.start(
            MainActivity.this, new ScreenEvent(jsonObject.toString(), null));
      }
    } catch (Throwable throwable) {
      // rethrowUnchecked never returns; writing throw in front lets this statement end the method
      // in Java's eyes. Checked exceptions such as the JSONException from put reach the caller
      // undeclared.
      throw rethrowUnchecked(throwable);
    }
  }

  /**
   * Acts only when the extras hold a tab or a time frame. With only a time frame, the tab defaults
   * to 1, so that frame is applied on tab 1.
   */
  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    Bundle extras = intent.getExtras();
    if (extras == null) {
      return;
    }

    boolean intentContainsTab = extras.containsKey(
        "com.tippingcanoe.mydealz.extra:tab");
    boolean intentContainsTimeFrame = extras.containsKey(
        "com.tippingcanoe.mydealz.extra:time_frame");

    if (!intentContainsTab && !intentContainsTimeFrame) {
      return;
    }

    int tab = extras.getInt(
        "com.tippingcanoe.mydealz.extra:tab", 1);
    TimeFrame timeFrame = (TimeFrame) extras.getParcelable(
        "com.tippingcanoe.mydealz.extra:time_frame");

    // Without a pager fragment the whole request is dropped. The time frame goes to the pager's
    // own hottest view model, not to this activity's hottestViewModel field.
    if (pagerFragment != null) {
      pagerFragment.getViewPager().setCurrentItem(tab);

      if (timeFrame != null) {
        HottestViewModel pagerHottestViewModel =
            (HottestViewModel) pagerFragment.hottestViewModel.getValue();
        pagerHottestViewModel.timeFrameFilter.k(new TimeFrameFilter(timeFrame, null, 2));
      }
    }
  }

  /**
   * The theme is applied before super.onCreate, so it is already in place for the views that
   * findViewById reads afterwards.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    NavigationUtils.applyTheme(this);
    super.onCreate(savedInstanceState);

    final Context context = getBaseContext();
    final Resources res = getResources();

    applicationPreferences = new ApplicationPreferences(context);
    unreadCounts = new NotificationCounts(context);
    privacyPreferences = new PrivacyPreferences(context);
    onboardingPreferences = new OnboardingPreferences(context);

    // Starts with the plain drawer icon; refreshDrawerAndPreferences later switches to the icon
    // with a dot if the what's-new count is below 8.
    setDrawerIndicator(false);

    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawerLayout.addDrawerListener(this);

    View drawer = findViewById(R.id.left_drawer);
    // When the layout has no left_drawer, drawerRecyclerView and drawerAdapter are not created
    // here.
    if (drawer != null) {
      int displayWidth = res.getDisplayMetrics().widthPixels;
      int maxDrawerWidth = res.getDimensionPixelSize(R.dimen.max_drawer_width);

      ViewGroup.LayoutParams params = drawer.getLayoutParams();
      // Drawer width is the smaller of screen width and max_drawer_width: a 1080 px screen with a
      // 900 px cap gives 900, and a 720 px screen gives 720.
      params.width = Math.min(displayWidth, maxDrawerWidth);

      drawerRecyclerView = (RecyclerView) drawer.findViewById(R.id.list);

      Context drawerContext = drawerRecyclerView.getContext();
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(drawerContext);
      ((LinearLayoutManager) layoutManager).I1(RecyclerView.VERTICAL);

      drawerRecyclerView.setLayoutManager(layoutManager);
      drawerRecyclerView.addItemDecoration(new SpacingItemDecoration(drawerContext));

      View privacyPolicy = drawer.findViewById(R.id.privacy_policy);
      privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));

      LayoutInflater inflater = getLayoutInflater();
      drawerAdapter = new DrawerAdapter(inflater, e.d.a.c.h(this));
      // Drawer item events come back to this activity through DrawerAdapterListener.
      drawerAdapter.listener = this;
      drawerRecyclerView.setAdapter(drawerAdapter);
    }

    ViewModelProvider viewModelProvider = new ViewModelProvider(this, viewModelFactory);
    MainViewModel mainViewModel = viewModelProvider.get(MainViewModel.class);

    hottestViewModel = viewModelProvider
        .get(HottestViewModel.class);

    notificationsViewModel = viewModelProvider
        .get(NotificationsViewModel.class);
    // Notification events are observed for this activity's lifecycle through
    // UserViewModelObserver.
    notificationsViewModel.events.observe(this, new UserViewModelObserver(this));

    coordinatorLayout = (ViewGroup) findViewById(R.id.coordinator_layout);
    // Content stays invisible until the privacy-choices result (request 20443) comes back OK in
    // onActivityResult.
    coordinatorLayout.setVisibility(View.INVISIBLE);

    onboardingPreferences = new OnboardingPreferences(getBaseContext());

    // The observer gets savedInstanceState, so it can tell a fresh start from a recreation. It is
    // attached before load() is called.
    mainViewModel.state.observe(this, new MainViewModelObserver(this, savedInstanceState));
    mainViewModel.load();
  }

  /**
   * Builds a new pager with the current privacy choices and replaces whatever is in the content
   * container under the MainViewPagerFragment tag. onRestart and the reset-cards debug item also
   * call it.
   */
  public final void showMainFragment() {
    MainViewPagerFragment nextPagerFragment = MainViewPagerFragment.newInstance(
        privacyPreferences.getChoices(this), null);

    FragmentManager fragmentManager = getSupportFragmentManager();

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    int containerViewId = com.tippingcanoe.mydealz.R.id.content;
    fragmentTransaction.replace(containerViewId, nextPagerFragment, "MainViewPagerFragment");

    // commit() only schedules the transaction, so pagerFragment points to the new fragment before
    // that fragment is attached.
    fragmentTransaction.commit();

    pagerFragment = nextPagerFragment;
  }

  /**
   * Picks the drawer icon with a dot when true and the plain icon otherwise. It does nothing when
   * J() returns null.
   */
  public final void setDrawerIndicator(boolean showsOnboarding) {
    r.b.c.a actionBar = J();
    if (actionBar != null) {
      int icon = showsOnboarding ? R.drawable.ic_drawer_with_pastille_24dp : R.drawable.ic_drawer_24dp;
      actionBar.o(icon);
    }
  }

  /**
   * The subtitle is saved only when J() returns non-null. The onboarding flag and the selected
   * group, which may be null, are always saved.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    r.b.c.a actionBar = J();
    if (actionBar != null) {
      outState.putString(STATE_SUBTITLE, (String) actionBar.e());
    }

    outState.putBoolean(STATE_POST_DEAL_ONBOARDING, postDealOnboardingShown);

    outState.putParcelable(STATE_CURRENT_GROUP, selectedGroup);
  }

  /**
   * Runs fab.i(), the same call onDrawerOpened makes, but only on recreation from saved state with
   * the drawer already open, so the FAB matches an open drawer.
   */
  @Override public void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    if (savedInstanceState == null) {
      return;
    }

    if (drawerLayout != null) {
      if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
        fab.i();
      }
    }
  }

  /**
   * Until isResumed is true, this only records a pending refresh; after that, every resume
   * refreshes the drawer and registers the preference listener.
   */
  @Override public void onResume() {
    super.onResume();

    if (isResumed == false) {
      resumePending = true;
    } else {
      refreshDrawerAndPreferences();
    }
  }

  /**
   * Unregisters only under the same isResumed condition that led to registering in
   * refreshDrawerAndPreferences.
   */
  @Override public void onPause() {
    if (isResumed) {
      applicationPreferences.sharedPreferences
          .unregisterOnSharedPreferenceChangeListener(this);
    }

    super.onPause();
  }

  /**
   * Rebuilds the pager once after a deal-filter preference changed while away, clearing the flag
   * first so later restarts don't repeat the rebuild.
   */
  @Override public void onRestart() {
    super.onRestart();

    if (needsReload) {
      needsReload = false;

      showMainFragment();
    }
  }

  /**
   * Unregisters from the other three preference stores; applicationPreferences is handled in
   * onPause. The null checks cover fields that onCreate may not have set.
   */
  @Override public void onDestroy() {
    if (unreadCounts != null) {
      unreadCounts.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    if (privacyPreferences != null) {
      privacyPreferences
          .sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    if (onboardingPreferences != null) {
      onboardingPreferences
          .sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    super.onDestroy();
  }

  /**
   * While isResumed is false, no menu is inflated, so activityCountView stays null and the badge
   * stays untouched.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (isResumed == false) {
      return super.onCreateOptionsMenu(menu);
    }

    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.activity_main, menu);

    MenuItem item = menu.findItem(
        R.id.menu_pepper_activities_and_messages);
    View actionView = item.getActionView();
    activityCountView = ((PepperActivityAndMessageCountView) actionView);
    activityCountView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The value passed to the notifications screen follows a fixed priority: unseen activity
        // gives 3, else alerts 2, else lorlaza 1, else 0. Unseen messages never affect it, and the
        // event is logged only for 0.
        int count = 0;
        if (unseenActivityCount > 0) {
          count = 3;
        } else if (unseenAlertCount > 0) {
          count = 2;
        } else if (unseenLorlazaCount > 0) {
          count = 1;
        }

        Intent startNotificationsIntent =
          PepperNotificationsActivity.createIntent(
            MainActivity.this, count);
        startActivity(startNotificationsIntent);

        if (count == 0) {
          AppNavigationUtils.logEvent(
              MainActivity.this, "notifications");
        }
      }
    });

    r.b.a.c(activityCountView, getString(
            R.string.menu_notifications_tooltip));

    // Now that activityCountView exists, the badge is filled from the stored counts at once.
    updateNotificationBadge();

    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Only while the group filter is shown: the active icon marks a selected group and the plain
   * icon marks none. It runs again after each supportInvalidateOptionsMenu call.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    if (groupFilterHidden == false) {
      MenuItem groupFilterItem = menu
          .findItem(R.id.menu_group_filter);
      if (groupFilterItem != null) {
        Drawable drawable;
        if (selectedGroup != null) {
          drawable = DrawableUtils.getDrawable(
              getBaseContext(),
              R.drawable.ic_group_filter_active_24dp);
        } else {
          drawable = DrawableUtils.getDrawable(
              getBaseContext(),
              R.drawable.ic_group_filter_24dp);
        }

        groupFilterItem.setIcon(drawable);
      }
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home button opens the start drawer with animation; closing goes through closeDrawer
        // or the back key.
        drawerLayout.openDrawer(GravityCompat.START, true);
        return true;
      case R.id.menu_group_filter:
        GroupFilterDialog
            .showDialog(getSupportFragmentManager(),
                selectedGroup);
        return true;
      case R.id.menu_refresh:
        if (pagerFragment != null) {
          FragmentManager fm = pagerFragment
              .getChildFragmentManager();
          NavigationUtils.refresh(
              pagerFragment, fm);
        }
        return true;
      case R.id.menu_search:
        SearchActivity.start(this);
        AnalyticsTracker.trackSearchOpened(getBaseContext());
        return true;

      case R.id.menu_debug_clean_database_data:
        return true;

      case R.id.menu_debug_delete_database_data:
        // Uses loader_clear_database_data, the only id onCreateLoader turns into a loader; any
        // other id would throw there.
        getSupportLoaderManager()
            .e(R.id.loader_clear_database_data, null, loaderCallbacks
            );
        return true;

      case R.id.menu_debug_log_in_v2:
        MssuActivity.start(this, getScreenEvent());
        return true;

      case R.id.menu_debug_log_out:
          Intent newIntent =
                  new Intent(this,
                          LogoutActivity.class);
          // Request code 49750 is matched in onActivityResult, where a RESULT_OK logout refreshes
          // the account header and clears the group.
          startActivityForResult(newIntent,
                  49750);
        return true;

      case R.id.menu_debug_pop_onboarding:
        showPostDealOnboarding();
        return true;

      case R.id.menu_debug_reset_misc_cards:
        getBaseContext()
            .getSharedPreferences("application_preferences",
                Context.MODE_PRIVATE);
        showMainFragment();
        return true;

      case R.id.menu_debug_reset_onboarding:
        // Clears every entry in the onboarding_preferences file; the change is written
        // asynchronously through apply().
        getBaseContext()
            .getSharedPreferences("onboarding_preferences",
                Context.MODE_PRIVATE)
            .edit().clear().apply();
        return true;

      case R.id.menu_debug_saved_deals:
          Intent intent =
                  new Intent(this,
                          SavedThreadListActivity.class);
          startActivity(intent);
        return true;

      case R.id.menu_debug_show_drawer_indicator:
        setDrawerIndicator(true);
        return true;

      case R.id.menu_debug_thread_list_v2:
          Intent sourceIntent =
                  new Intent(this,
                          ThreadListActivity.class);
          // With CLEAR_TOP, an existing ThreadListActivity in the task is brought forward and the
          // activities above it are closed.
          sourceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(sourceIntent);
        return true;

      case R.id.menu_debug_user_privacy_choices_screen:
        startActivity(
            UserPrivacyChoicesActivity.createIntent(this));
        return true;
      default:
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * An open drawer takes the back press and is closed; only with the drawer closed does back reach
   * the base class.
   */
  @Override public void onBackPressed() {
    if (drawerLayout != null) {
      if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
        closeDrawer();
        return;
      }
    }

    super.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 49750 is the logout screen: on OK the header is cleared through refreshAccountInfo, the
    // group is reset with onGroupSelected(null), and a snackbar appears. 20443 is the
    // privacy-choices result.
    switch (requestCode) {
      case 49750:
        if (resultCode == Activity.RESULT_OK) {
          refreshAccountInfo();
          onGroupSelected(null);
          String message = getString(R.string.snackbar_logout);
          AppNavigationUtils.showSnackbar(this, 0, message);
        }
        break;
      case 20443:
      {
        // Any result other than OK closes this activity, so the main screen is never shown without
        // saved privacy choices.
        if (resultCode != Activity.RESULT_OK) {
          finish();
          return;
        }

        coordinatorLayout.setVisibility(View.VISIBLE);

        SuccessPopoverBuilder successPopoverBuilder = new SuccessPopoverBuilder(
            getLayoutInflater(),
            AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top),
            AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));
        successPopoverBuilder.show(
            coordinatorLayout,
            R.drawable.ic_mascot_thumbs_up_48dp,
            R.string.popover_user_privacy_choices_saved_title,
            R.string.popover_user_privacy_choices_saved_message,
            ContextCompat.getColor(
                this, R.color.popover_success),
            Gravity.TOP);

        // Stored after the success popover appears, so onboarding preferences record that the
        // choices were saved.
        onboardingPreferences.setPrivacyChoicesSaved(true);

        break;
      }
      default:
        break;
    }
  }

  /**
   * Invalidating the menu makes onPrepareOptionsMenu run again while the drawer is open. The open
   * event is logged with the drawer's context.
   */
  @Override public void onDrawerOpened(View drawerView) {
    fab.i();

    supportInvalidateOptionsMenu();

    Context context = drawerView.getContext();
    AnalyticsTracker.trackEvent(context, "open_drawer_menu", null);
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
  }

  /**
   * Notifies the adapter only if the onboarding item was visible, which avoids a full rebind on
   * every close. It then calls fab.p() and invalidates the menu.
   */
  @Override public void onDrawerClosed(View drawerView) {
    drawerRecyclerView.m0(0);
    if (drawerAdapter.onboardingVisible) {
      drawerAdapter.onboardingVisible = false;
      drawerAdapter.notifyDataSetChanged();
    }

    fab.p();

    supportInvalidateOptionsMenu();
  }

  @Override public void onDrawerStateChanged(int newState) {
  }

  /**
   * Only the clear-database id maps to a loader; any other id throws IllegalArgumentException with
   * the id in the message.
   */
  @Override public ClearDatabaseLoaderCallbacks onCreateLoader(int loaderId, Bundle args) {
    Context context = getBaseContext();

    switch (loaderId) {
      case R.id.loader_clear_database_data:
        return new ClearDatabaseLoader(context, args);
    }

    String errorMessage = "Unknown loader id = " + loaderId;

    throw new IllegalArgumentException(errorMessage);
  }

  @Override
  public void onLoadFinished(int loaderId, ClearDatabaseLoaderCallbacks loader,
      int status, Bundle extras) {
    // Nothing is done when the clear loader finishes; an unexpected id throws just like in
    // onCreateLoader.
    switch (loaderId) {
      case R.id.loader_clear_database_data:
        break;
      default:
        String errorMessage = "Unknown loader id = " + loaderId;
        throw new IllegalArgumentException(errorMessage);
    }
  }

  @Override
  public void onLoaderReset(int loaderId, ClearDatabaseLoaderCallbacks loader) {
    // Resetting the clear loader needs no cleanup; other ids throw.
    switch (loaderId) {
      case R.id.loader_clear_database_data:
        break;
      default:
        String errorMessage = "Unknown loader id = " + loaderId;
        throw new IllegalArgumentException(errorMessage);
    }
  }

  // Leaves the first entries for the base class and adds this screen's loader last.
  @Override public int[] getLoaderIds(int builtInLoaderCount) {
    // For example, a builtInLoaderCount of 3 gives an array of 4, where index 3 holds
    // loader_clear_database_data and indices 0 to 2 start as 0.
    int[] ids = new int[builtInLoaderCount + 1];
    ids[builtInLoaderCount] = R.id.loader_clear_database_data;
    return ids;
  }

  /**
   * Reads the four counts from unreadCounts, caches three of them for the badge click handler, and
   * sets their sum on the badge. It returns before reading anything while the badge view is
   * missing.
   */
  public final void updateNotificationBadge() {
    if (activityCountView == null) {
      return;
    }

    int unreadMessageCount = unreadCounts.getUnseenMessageCount();
    unseenActivityCount = unreadCounts.getUnseenActivityCount();
    unseenLorlazaCount = unreadCounts.getUnreadLorlazaCount();
    unseenAlertCount = unreadCounts.getUnreadAlertCount();

    // The badge shows the sum of all four counts, e.g. 2 messages + 1 activity + 0 lorlaza + 0
    // alerts = 3.
    int count = unreadMessageCount +
        unseenActivityCount +
        unseenLorlazaCount +
        unseenAlertCount;

    // appBarLayout.e(true, true, true) runs only when setCount returns true and the total is
    // exactly 1. A total of 2 never triggers it, even if setCount returns true.
    boolean wasHidden = activityCountView.setCount(count);

    if (wasHidden && count == 1) {
      appBarLayout.e(
          true, true, true);
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
      String key) {
    // Stays true only for keys that the switch doesn't handle; only those go on to the deal-filter
    // check below.
    boolean isNewWorthyPreference = true;

    switch (key) {
      case "pepper_lorlaza_newsletter_unread_count":
      case "pepper_alert_unread_count":
      case "pepper_activity_unseen_count":
      case "pepper_message_unseen_count":
        isNewWorthyPreference = false;
        updateNotificationBadge();
        break;
      case "name":
        isNewWorthyPreference = false;
        refreshAccountInfo();
        break;
      case "show_onboarding_transparency_money":
        isNewWorthyPreference = false;
        showTransparencyOnboarding();
        break;
      default:
        break;
    }

    if (isNewWorthyPreference == false) {
      return;
    }

    // A missing context or missing resources is reported with the key and the change is ignored,
    // so needsReload stays as it was.
    Context context = getBaseContext();
    if (context == null) {
      ErrorReporter.report(new OnSharedPreferenceChangedNullContextException(key));
      return;
    }

    Resources resources = context.getResources();
    if (resources == null) {
      ErrorReporter.report(new OnSharedPreferenceChangedNullResourcesException(key));
      return;
    }

    // Only these four filter keys set needsReload. For example, the include-expired-deals key
    // causes a rebuild on the next onRestart, while any other key does nothing.
    if (!resources.getString(R.string.preferences_application_show_nsfw_images_key).equals(key)
        && !resources.getString(R.string.preferences_application_include_expired_deals_key)
            .equals(key)
        && !resources.getString(R.string.preferences_application_include_local_deals_key)
            .equals(key)
        && !resources.getString(R.string.preferences_application_location_filter_key)
            .equals(key)) {
      return;
    }

    needsReload = true;
  }

  /**
   * Null clears the subtitle and the remembered group. A group sets its title as subtitle and
   * stores its id and title, then the hottest view model is told the id, or null.
   */
  @Override public void onGroupSelected(@Nullable PepperGroup group) {
    if (group != null) {
      setSubtitle(group.title);
    } else {
      setSubtitle(null);
    }

    selectedGroup = group;

    // The menu is rebuilt only while the filter is shown, so its icon switches between active and
    // plain.
    if (groupFilterHidden == false) {
      supportInvalidateOptionsMenu();
    }

    // The group is remembered in onboarding preferences, so resetting onboarding also forgets it.
    OnboardingPreferences.Editor onboardingPrefsEdit = onboardingPreferences.edit();
    if (group == null) {
      onboardingPrefsEdit.editor.remove("application_remember_selected_group_id");
      onboardingPrefsEdit.editor.remove("application_remember_selected_group_title");
    } else {
      onboardingPrefsEdit.editor.putLong("application_remember_selected_group_id",
          group.id);
      onboardingPrefsEdit.editor.putString("application_remember_selected_group_title",
          group.title);
    }
    onboardingPrefsEdit.editor.apply();

    Long groupId = null;

    if (group != null) {
      groupId = group.id;
    }

    // hottestViewModel is assigned in onCreate, so this relies on onCreate having run.
    hottestViewModel.selectGroup(groupId,
            false);
  }

  /**
   * Passing null clears the subtitle. Nothing happens when J() returns null.
   */
  public final void setSubtitle(String subtitle) {
    r.b.c.a actionBar = J();

    if (actionBar != null) {
      actionBar.q(subtitle);
    }
  }

  @Override public AndroidInjector<Object> androidInjector() {
    return androidInjector;
  }

  // Lets a checked exception pass through without being declared.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * The two answers handled by handleOnboardingMoneyChoice: LEARN_MORE logs its event and opens
   * the FAQ URL, while GOT_IT only logs its event.
   */
  public enum OnboardingMoneyChoice {
    LEARN_MORE, GOT_IT
  }

}
