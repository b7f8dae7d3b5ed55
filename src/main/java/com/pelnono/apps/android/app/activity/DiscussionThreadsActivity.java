/*
 * Lists discussion threads in a tabbed pager that can be filtered by group. The selected group
 * lives in groupId, where -1 means no group. It is set from the launch intent, from saved state,
 * from onNewIntent or through the group filter sheet. The activity passes it to the
 * ThreadsTabsFragment and to the post-thread screen. getIntentExtras makes sure the group and
 * title extras are always present, so onCreate and onNewIntent can read them the same way.
 * Injection must run before super.onCreate because viewModelFactory is used at the end of
 * onCreate.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnono.presentation.extensions.DismissOnStopObserver;
import com.tippingcanoe.mydealz.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import app.presentation.activity.ThreadTitleCallback;
import app.header.TabLayoutActivity;
import app.ixdetix.Analytics;
import app.logging.LoggingKt;
import app.CoroutineUtilsKt;
import app.threadlist.DiscussionListViewModel;
import app.threadlist.ThreadsTabsFragment;
import app.groups.list.SelectableGroupListBottomSheetDialogFragment;
import app.ui.util.FragmentResultBridge;
import app.ui.util.GroupResultHandler;

import javax.inject.Inject;

import kotlin.Pair;
import timber.log.Timber;

/**
 * Activity displaying discussion threads as pages of a view pager.
 */
public class DiscussionThreadsActivity extends TabLayoutActivity implements HasAndroidInjector {

  /** The default tab to display. */
  public static final int DEFAULT_TAB = 0;

  @Inject
  public DispatchingAndroidInjector<Object> injector;
  /**
   * -1L is the "no group" sentinel; it is turned into a null fragment argument and saved across
   * re-creation.
   */
  public long groupId = -1L;
  /**
   * Set in onCreate, by creation or by tag lookup; onNewIntent and the refresh action work through
   * it.
   */
  public ThreadsTabsFragment viewPagerFragment;
  @Inject
  public ViewModelProvider.Factory viewModelFactory;
  public DiscussionListViewModel viewModel;

  /**
   * Opens the list for one group with the given toolbar title; no tab extra is set, so the default
   * tab is used.
   */
  public static void start(Activity activity, long groupId, String title) {
    Intent intent = new Intent(activity, DiscussionThreadsActivity.class);
    intent.putExtra("com.tippingcanoe.mydealz.extra:group_id", groupId);
    intent.putExtra("com.tippingcanoe.mydealz.extra:title", title);
    activity.startActivity(intent);
  }

  /**
   * Fills in the defaults this screen needs: group id -1 and the generic discussions title when
   * either extra is missing. An intent with no extras at all still gives a usable bundle. The tab
   * extra gets no default here; each reader supplies its own.
   */
  public final Bundle getIntentExtras(Intent intent) {
    Bundle arguments = intent.getExtras();
    if (arguments == null) {
      arguments = new Bundle(2);
    }
    if (!arguments.containsKey("com.tippingcanoe.mydealz.extra:group_id")) {
      arguments.putLong("com.tippingcanoe.mydealz.extra:group_id", -1L);
    }
    if (!arguments.containsKey("com.tippingcanoe.mydealz.extra:title")) {
      arguments.putString("com.tippingcanoe.mydealz.extra:title", getString(R.string.group_discussions_groups));
    }
    return arguments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Dependency injection runs before super.onCreate so viewModelFactory is set before the view
    // model is requested below.
    CoroutineUtilsKt.inject(this);
    super.onCreate(savedInstanceState);
    FragmentManager fragmentManager = getSupportFragmentManager();
    Bundle arguments = getIntentExtras(getIntent());
    if (savedInstanceState == null) {
      groupId = arguments.getLong("com.tippingcanoe.mydealz.extra:group_id", -1);
      setTitle(arguments.getString("com.tippingcanoe.mydealz.extra:title"));
      int selectedTab = arguments.getInt("com.tippingcanoe.mydealz.extra:tab", DEFAULT_TAB);
      // The fragment gets null for "all groups" instead of -1; for example, a groupId of 42
      // becomes Long 42, while -1 becomes null.
      Long selectedGroupId = groupId != -1L ? Long.valueOf(groupId) : null;
      ThreadsTabsFragment fragment = new ThreadsTabsFragment();
      Pair[] fragmentArguments = new Pair[2];
      fragmentArguments[0] = new Pair<>("arg:group_id", selectedGroupId);
      Integer selectedTabValue = selectedTab;
      fragmentArguments[1] = new Pair<>("arg:selected_tab", selectedTabValue);
      fragment.setArguments(BundleKt.bundleOf(fragmentArguments));
      viewPagerFragment = fragment;
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, viewPagerFragment, "DiscussionsViewPagerFragment");
      transaction.commit();

      // Shortcut usage reporting exists from API 25 (N_MR1); the service lookup can still give
      // null, so it is checked.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
        if (shortcutManager != null) {
          shortcutManager.reportShortcutUsed("discussion");
        }
      }
    } else {
      // Restores the values written in onSaveInstanceState; the defaults cover state saved without
      // them.
      groupId = savedInstanceState.getLong("state:group_id", -1);
      setTitle(savedInstanceState.getString("state:title", getString(R.string.group_discussions_groups)));
      viewPagerFragment = (ThreadsTabsFragment) fragmentManager.findFragmentByTag("DiscussionsViewPagerFragment");
    }
    // Reuse the view model kept in the store, or create it with the factory and store it.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(DiscussionListViewModel.class);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_discussion_threads, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    intent.toString();
    Bundle arguments = getIntentExtras(intent);
    groupId = arguments.getLong("com.tippingcanoe.mydealz.extra:group_id", -1);
    // The pager fragment is told about the new group before the title changes; false is passed as
    // its second argument.
    viewPagerFragment.onItemSelected(groupId, false);
    setTitle(arguments.getString("com.tippingcanoe.mydealz.extra:title"));
    // The page only changes when the new intent names a tab; otherwise the current page stays
    // selected.
    if (arguments.containsKey("com.tippingcanoe.mydealz.extra:tab")) {
      int selectedTab = arguments.getInt("com.tippingcanoe.mydealz.extra:tab", 0);
      viewPagerFragment.getViewPager().setCurrentItem(selectedTab);
    }
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return injector;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_filter: {
        // Boxing the long means the null check below always passes, so the sheet always gets the
        // current id, -1 included.
        Number selectedGroupId = groupId;
        ThreadTitleCallback block = new ThreadTitleCallback(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment transaction committed after the state is saved would throw, so in that case
        // the sheet is skipped and only a warning is logged.
        boolean stateSaved = fragmentManager.isStateSaved();
        if (stateSaved) {
          LoggingKt.logWarning(Timber.Forest, "BottomSheetExtensions",
              this + " can't show a bottom sheet right now, its state have already been saved.");
        }
        if (!stateSaved) {
          FragmentManager dialogFragmentManager = getSupportFragmentManager();
          SelectableGroupListBottomSheetDialogFragment dialog = new SelectableGroupListBottomSheetDialogFragment();
          Bundle dialogArguments = new Bundle(4);
          dialogArguments.putString("arg:section_value", "discussions");
          if (selectedGroupId != null) {
            dialogArguments.putLong("arg:selected_group_id", selectedGroupId.longValue());
          }
          dialogArguments.putInt("arg:header_title_res_id", R.string.bottom_sheet_discussion_group_filter_title);
          dialog.setArguments(dialogArguments);
          dialog.show(dialogFragmentManager, "SelectableGroupListBottomSheetDialogFragment");
          dialog.getLifecycle().addObserver(new DismissOnStopObserver(dialog));
          GroupResultHandler resultHandler = new GroupResultHandler(block);
          // The listener is tied to this activity's lifecycle, and its request key must equal the
          // key the sheet uses to send its result. The selected group then reaches the
          // ThreadTitleCallback through the bridge and the handler.
          getSupportFragmentManager()
              .setFragmentResultListener("request_key:SelectableGroupListBottomSheetDialogFragment", this,
                  new FragmentResultBridge(this, "request_key:SelectableGroupListBottomSheetDialogFragment", resultHandler));
        }
        return true;
      }
      case R.id.menu_post_thread: {
        Intent intent = new Intent(this, PostDiscussionThreadActivity.class);
        // The current group, possibly -1, is handed on to the posting screen.
        intent.putExtra("com.tippingcanoe.mydealz.extra:pepper_group_id", groupId);
        startActivity(intent);
        return true;
      }
      case R.id.menu_refresh:
        // The pager fragment may be missing, so refresh is only requested when it exists.
        if (viewPagerFragment != null) {
          FragmentManager pagerFragmentManager = viewPagerFragment.getChildFragmentManager();
          CoroutineUtilsKt.refresh(viewPagerFragment, pagerFragmentManager);
        }
        return true;
        default:
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Analytics.logScreenView(this, "discussions");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys are the ones read back in the restore branch of onCreate.
    outState.putLong("state:group_id", groupId);
    outState.putString("state:title", getTitle().toString());
  }
}
