/*
 * Base header activity for one group, tracked by id, that drives two loaders. A cursor loader
 * (loader_query_group) reads the group row from the local groups table and binds the header. A
 * task loader (loader_get_group) runs GroupTask to fetch the group and reports a status through
 * onLoadFinished. The content fragment and its tab come from subclasses. The group id comes first
 * from the launch extras, then from saved state, then from the bound cursor, and onNewIntent can
 * switch to another group in place.
 */
package app.presentation.activity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import javax.inject.Inject;

import app.data.cursor.UriCursorLoader;
import app.header.CursorHeaderActivity;
import app.helpers.CommonHelpers;
import app.bririnia.BririniaViewModel;
import app.ixdetix.DestinationIntents;
import app.ixdetix.calltoactions.CallToActionsHost;
import app.ixdetix.glide.GlideCacheKeyFactory;
import app.sync.task.GroupTask;
import app.ui.recycler.ItemSelectionListener;
import app.ui.recycler.PageSelectionListener;
import app.ui.recycler.PagerHost;
import app.ui.sheets.SimpleContentSheet;
import com.app.apps.android.uri.ContentUris;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.mydealz.R;

/**
 * F must be a Fragment that also accepts item and page selection and acts as a pager host, because
 * group switches and tab changes are forwarded to it.
 */
public abstract class GroupActivityBase<F extends Fragment & ItemSelectionListener & PageSelectionListener & PagerHost> extends CursorHeaderActivity implements LoaderManager.LoaderCallbacks<Cursor>, CallToActionsHost {
    public static final int NONE = 0;
    public PepperCallToActionsLayout callToActionsLayout;
    public F fragment;
    /**
     * Stays -1 until read from extras or state. It keys both loaders and the description sheet.
     */
    public long groupId;
    /**
     * Passed to the fragment on creation and on group switches, and saved with the instance state.
     */
    public boolean historyItemNeeded;
    /** Set when onNewIntent switches the group; bindGroupCursor then fetches the new group once. */
    public boolean pendingReload;
    public PepperCallToActionsButton shareButton;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    public BririniaViewModel viewModel;

    public GroupActivityBase() {
        super();
        this.groupId = -1;
        this.historyItemNeeded = false;
    }

    /**
     * Called only on a fresh launch. After recreation the fragment is looked up by getFragmentTag
     * instead.
     */
    public abstract F createFragment(long groupId, int selectedTab, boolean historyItemNeeded);

    public abstract String getFragmentTag();

    public abstract int getTabFromExtras(Bundle bundle);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != R.id.loader_query_group) {
            throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id: ", id));
        }
        // The projection holds every column named by the header getters below, plus the count
        // columns and both banner variants.
        final String[] arr = new String[11];
        arr[0] = "groups_id";
        arr[1] = "groups_title";
        arr[2] = "groupsicon_detail_url";
        arr[3] = "groups_pepper_url";
        arr[4] = "groups_description_without_line_breaks";
        arr[5] = "groups_active_deal_count";
        arr[6] = "groups_active_voucher_count";
        arr[7] = "groups_thread_count";
        arr[8] = "groups_comment_count";
        arr[9] = "groups_hero_banner_tablet_url";
        arr[10] = "groups_hero_banner_smartphone_url";
        // The group id comes from the args bundle and defaults to -1. onCreate passes null args
        // only when this loader already exists, so a new loader is never built from them.
        return new UriCursorLoader(getBaseContext(), ContentUris.groupsUri, arr, "groups_id = ?", new String[]{String.valueOf(args.getLong("arg:group_id", -1))}, null);
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return this.callToActionsLayout;
    }

    /**
     * Returns the line-break-free description column, which is part of the query projection.
     */
    @Override
    public String onImageCleared() {
        return "groups_description_without_line_breaks";
    }

    @Override
    public int getPermissionDelegate() {
        return R.drawable.bg_group_activity_header;
    }

    /**
     * Picks the tablet banner column when useTabletLogos is set, otherwise the smartphone banner
     * column.
     */
    @Override
    public String getFirstHalfImageColumnName() {
        String str;
        if (this.useTabletLogos) {
            str = "groups_hero_banner_tablet_url";
        } else {
            str = "groups_hero_banner_smartphone_url";
        }
        return str;
    }

    @Override
    public String getImageColumnName() {
        return "groupsicon_detail_url";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group;
    }

    @Override
    public String getLinkIdColumnName() {
        return "groups_pepper_url";
    }

    @Override
    public int[] getLoaderIds(int size) {
        // Returns an array one longer than size, with loader_get_group in the last slot and the
        // other slots left at 0. For example, size 2 gives {0, 0, loader_get_group}.
        int[] iArr = new int[size + 1];
        iArr[size] = R.id.loader_get_group;
        return iArr;
    }

    @Override
    public int getPlaceholderImageRes() {
        return R.drawable.placeholder_group_image_92dp;
    }

    @Override
    public String getTitleColumnName() {
        return "groups_title";
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the group query cursor is expected here; any other id throws.
        if (loader.getId() != R.id.loader_query_group) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id: ", loader.getId()));
            throw illegalArgumentException;
        } else {
            bindGroupCursor(data);
        }
    }

    @Override
    public void onLoadFinished(int loader_id, app.tasks.runner.Loader loader, int status, Bundle error) {
        // Task loader results other than loader_get_group go to the superclass. The status of the
        // group fetch goes to handleLoaderError.
        if (loader_id != R.id.loader_get_group) {
            super.onLoadFinished(loader_id, loader, status, error);
            throw null;
        }
        handleLoaderError(status, error);
    }

    @Override
    public void onLoaderReset(int loader_id, app.tasks.runner.Loader loader) {
        if (loader_id != R.id.loader_get_group) {
            super.onLoaderReset(loader_id, loader);
            throw null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_group) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id: ", loader.getId()));
            throw illegalArgumentException;
        }
    }

    @Override
    public app.tasks.runner.Loader onCreateTaskLoader(int loader_id, Bundle bundle) {
        if (loader_id != R.id.loader_get_group) {
            super.onCreateTaskLoader(loader_id, bundle);
            throw null;
        }
        // GroupTask receives the bundle built in reloadGroup, which holds arg:group_id.
        return new GroupTask(getBaseContext(), bundle);
    }

    @Override
    public void onRefreshRequested() {
        reloadGroup();
    }

    @Override
    public RequestOptions createRequestOptions() {
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        Context baseContext = getBaseContext();
        // Circle-crops the group icon and adds GlideCacheKeyFactory as a second transformation. It
        // downsamples with CENTER_INSIDE and shows the 92dp placeholder both while loading and
        // when the model is null.
        return requestOptions.transform(new MultiTransformation<>(new CircleCrop(), new GlideCacheKeyFactory(baseContext))).downsample(DownsampleStrategy.CENTER_INSIDE).placeholder(R.drawable.placeholder_group_image_92dp).fallback(R.drawable.placeholder_group_image_92dp);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fresh launch reads the group id and history flag from the extras and adds a new
        // fragment. Without extras the activity finishes, and the setup below is skipped.
        if (state == null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                finish();
            } else {
                this.groupId = bundle.getLong("com.tippingcanoe.mydealz.extra:group_", -1);
                this.historyItemNeeded = bundle.getBoolean("com.tippingcanoe.mydealz.extra:history_item_needed", false);
                this.fragment = createFragment(this.groupId, getTabFromExtras(bundle), this.historyItemNeeded);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(com.tippingcanoe.mydealz.R.id.content, this.fragment, getFragmentTag());
                fragmentTransaction.commit();
            }
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // only looked up by tag.
            this.fragment = (F) fragmentManager.findFragmentByTag(getFragmentTag());
        }
        if (!isFinishing()) {
            BririniaViewModel bririniaViewModel = new ViewModelProvider(getViewModelStore(), this.viewModelFactory).get(BririniaViewModel.class);
            this.viewModel = bririniaViewModel;
            // ProfileObserver is tied to this activity's lifecycle, so it stops receiving updates
            // once the activity is destroyed.
            bririniaViewModel.getBririnia().observe(this, new ProfileObserver(this));
            // Saved state overrides the extras. It is read before the loader bundle below is
            // built, so the query uses the restored id.
            if (state != null) {
                this.groupId = state.getLong("state:group_id", -1);
                this.historyItemNeeded = state.getBoolean("state:history_item_needed", false);
            }
            this.callToActionsLayout = (PepperCallToActionsLayout) findViewById(R.id.layout_activity_group_header_button_layout);
            PepperCallToActionsButton mbutton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_group_header_button_share);
            this.shareButton = mbutton;
            mbutton.setOnClickListener(new ThreadShareClickListener(this));
            LoaderManager loaderManager = getSupportLoaderManager();
            Loader<Cursor> loader = loaderManager.getLoader(R.id.loader_query_group);
            // An existing cursor loader is reattached with null args and keeps its old query. Only
            // a missing loader is created with the current group id.
            if (loader == null) {
                Bundle bundle = new Bundle(1);
                bundle.putLong("arg:group_id", this.groupId);
                loaderManager.initLoader(R.id.loader_query_group, bundle, this);
            } else {
                loaderManager.initLoader(R.id.loader_query_group, null, this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_group, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("com.tippingcanoe.mydealz.extra:group_")) {
                long currentGroupId = bundle.getLong("com.tippingcanoe.mydealz.extra:group_", -1);
                // Only a different, non-negative id switches groups: the fragment is told,
                // pendingReload is set, and the cursor query restarts with the new id. Example:
                // while on group 12, an intent for 12 changes only the tab, while an intent for 30
                // switches groups.
                if (this.groupId != currentGroupId && currentGroupId > -1) {
                    this.groupId = currentGroupId;
                    boolean historyItemNeeded = bundle.getBoolean("com.tippingcanoe.mydealz.extra:history_item_needed", false);
                    this.historyItemNeeded = historyItemNeeded;
                    this.fragment.onItemSelected(currentGroupId, historyItemNeeded);
                    this.pendingReload = true;
                    LoaderManager loaderManager = getSupportLoaderManager();
                    Bundle loaderBundle = new Bundle(1);
                    loaderBundle.putLong("arg:group_id", this.groupId);
                    loaderManager.restartLoader(R.id.loader_query_group, loaderBundle, this);
                }
                // The tab from the extras is applied whenever the group key is present, even when
                // the group is unchanged.
                int tab = getTabFromExtras(bundle);
                this.fragment.onPageSelected(tab);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh refetches the group and has the fragment reattach its child fragment manager.
        // Both branches still return the superclass result.
        if (id == R.id.menu_refresh) {
            reloadGroup();
            F fragment = this.fragment;
            if (fragment != null) {
                fragment.attachFragmentManager(fragment.getChildFragmentManager());
            }
        } else if (id == R.id.menu_open_in_browser) {
            // Open in browser does nothing while linkId is empty.
            if (!TextUtils.isEmpty(this.linkId)) {
                DestinationIntents.openUrl(this, this.linkId);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the keys onCreate reads back on recreation.
        outState.putLong("state:group_id", this.groupId);
        outState.putBoolean("state:history_item_needed", this.historyItemNeeded);
    }

    @Override
    public void onDescriptionClicked() {
        // The sheet queries the full groups_description column, not the line-break-free column
        // from the query projection.
        SimpleContentSheet.showQuery(getSupportFragmentManager(), ContentUris.groupsUri, "groups_title", "groups_description", "groups_id = ?", new String[]{String.valueOf(this.groupId)});
    }

    public final void handleLoaderError(int status, Bundle extras) {
        // Status 1 needs no action. Status 61466 shows the group-not-found empty state and reloads
        // the content. Every other status goes to requestData along with its extras.
        if (status != 1) {
            if (status != 61466) {
                requestData(status, extras);
            } else {
                this.emptyView.setType(EmptyView.Type.GROUP_NOT_FOUND);
                reloadContent();
            }
        }
    }

    public final void bindGroupCursor(Cursor data) {
        // The header is bound only from a cursor with at least one row. groupId takes the stored
        // id only if bindHeader accepts the row, and the options menu is then rebuilt for the
        // bound group.
        if (data != null && data.moveToFirst() && bindHeader(data)) {
            this.groupId = data.getLong(data.getColumnIndex("groups_id"));
            invalidateOptionsMenu();
        }
        // The flag is cleared before reloadGroup, so later deliveries of the same query do not
        // fetch the group again.
        if (this.pendingReload) {
            this.pendingReload = false;
            reloadGroup();
        }
    }

    /**
     * restartLoader replaces any existing task, so the current group id is always fetched.
     */
    public final void reloadGroup() {
        Bundle bundle = new Bundle(1);
        bundle.putLong("arg:group_id", this.groupId);
        // The task loader is restarted through the inherited loaderCallbacks rather than this
        // activity's cursor callbacks.
        getSupportLoaderManager().restartLoader(R.id.loader_get_group, bundle, this.loaderCallbacks);
    }
}
