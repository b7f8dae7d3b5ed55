/*
 * Shows one merchant's detail screen, built from a header filled by a local cursor query, a tabbed
 * fragment for the merchant's content and a background task that fetches the merchant. onCreate
 * takes the merchant id from the intent or from saved state, adds MerchantTabsFragment, wires the
 * header buttons and starts the cursor loader. Each cursor delivery goes through
 * bindMerchantCursor, and its first run while loadPending is set starts the fetch in loadMerchant,
 * whose outcome ends in handleLoadError. onNewIntent switches to another merchant by updating
 * merchantId, posting an update to SelectionViewModel and restarting the cursor loader, so
 * merchantId and loadPending are the state all these paths share.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.mydealz.R;

import javax.inject.Inject;

import app.data.cursor.UriCursorLoader;
import app.sync.task.MerchantTask;
import app.merchant.MerchantTabsFragment;
import app.presentation.activity.MerchantLinkClickListener;
import app.presentation.activity.MerchantObserver;
import app.presentation.activity.MerchantShareClickListener;
import app.header.CursorHeaderActivity;
import app.ixdetix.Analytics;
import app.ixdetix.ContentUris;
import app.core.apps.android.util.image.transformation.BackgroundTransformation;
import app.navigation.SelectionViewModel;
import app.core.apps.android.util.tracking.ScreenEventProvider;
import app.ui.sheets.SimpleContentSheet;
import app.CoroutineUtilsKt;
import app.ui.display.UpdateRequest;
import app.bririnia.BririniaViewModel;
import app.feed.model.JsonContext;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import kotlin.Pair;

/**
 * Supplies the column names, plural and icon resources and image options that CursorHeaderActivity
 * asks for through the overrides below, and serves two loader families: the cursor query for the
 * header and the task loader that fetches the merchant.
 */
public class MerchantActivity extends CursorHeaderActivity implements LoaderManager.LoaderCallbacks<Cursor>, ScreenEventProvider, HasAndroidInjector {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    public MerchantTabsFragment merchantFragment;

    /**
     * -1 means no merchant: onCreate finishes on it, and onNewIntent never switches to it.
     */
    public long merchantId = -1;
    public String externalUrl;
    /**
     * While true, the next cursor delivery also starts a fetch. It starts true so the first
     * delivery after launch fetches, bindMerchantCursor clears it, and onNewIntent sets it again
     * for a new merchant.
     */
    public boolean loadPending = true;
    /**
     * Passed to the tabs fragment on launch and inside UpdateMerchant on a merchant change, and
     * saved and restored with the instance state.
     */
    public boolean historyItemNeeded = false;
    public BririniaViewModel merchantViewModel;

    /**
     * The three extras use the Extra keys that onCreate and onNewIntent read back, and tab is the
     * pager position selected on arrival.
     */
    public static Intent newIntent(Context context, long merchantId, int tab, boolean historyItemNeeded) {
        Intent intent = new Intent(context, MerchantActivity.class);
        intent.putExtra(Extra.EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(Extra.EXTRA_TAB, tab);
        intent.putExtra(Extra.EXTRA_HISTORY_ITEM_NEEDED, historyItemNeeded);
        return intent;
    }

    public PepperCallToActionsLayout callToActionsLayout;
    public PepperCallToActionsButton visitSiteButton;

    /**
     * Only the merchant query loader reports here. Any other id throws, so a new cursor loader
     * needs its own case.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_merchant:
                bindMerchantCursor(data);
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onDescriptionClicked() {
        // Queries merchantsUri, not the statistics uri the header loader uses, for the name and
        // full description of the current merchantId.
        SimpleContentSheet.showQuery(
                getSupportFragmentManager(),
                com.app.apps.android.uri.ContentUris.merchantsUri,
                "merchants_name",
                "merchants_description",
                "merchants_id = ?",
                new String[]{
                        String.valueOf(merchantId)
                }
        );
    }

    /**
     * Also the source of buildScreenEvent, so both carry the same screen name and merchant id.
     */
    @Override
    public JsonContext.Builder getTrackingParams() {
        JsonContext.Builder builder = new JsonContext.Builder();
        builder.put("screen_name", "merchant");

        // Screen-unique
        builder.put("merchant_id", merchantId);

        return builder;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Args come from onCreate or onNewIntent and hold the merchant id. A missing key makes the
        // query ask for id -1.
        switch (id) {
            case R.id.loader_query_merchant:
                // The projection holds every column named by the column getters below and read in
                // bindMerchantCursor. Both hero banner columns are included because
                // getFirstHalfImageColumnName picks one at runtime.
                return new UriCursorLoader(getBaseContext(), ContentUris.merchantsStatisticsUri,
                        new String[]{
                                "merchants_id",
                                "merchants_name",
                                "merchants_pepper_url",
                                "merchants_external_url",
                                "merchants_description_without_line_breaks",
                                "merchants_icon_detail_uri",
                                "merchants_hero_banner_tablet_url",
                                "merchants_hero_banner_smartphone_url",
                                "merchant_statistics_active_deal_count",
                                "merchant_statistics_active_voucher_count"
                        },
                        "merchants_id = ?",
                        new String[]{
                                String.valueOf(args.getLong("arg:merchant_id", -1))
                        },
                        null);
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public JsonContext buildScreenEvent() {
        return getTrackingParams().build();
    }

    /**
     * Nothing is done for the merchant query, and unknown ids throw as in onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_merchant:
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_merchant;
    }

    @Override
    public int getPlaceholderImageRes() {
        return R.drawable.placeholder_merchant_image_92dp;
    }

    @Override
    public String onImageCleared() {
        return "merchants_description_without_line_breaks";
    }

    @Override
    public int getPermissionDelegate() {
        return R.drawable.bg_merchant_activity_header;
    }

    /**
     * useTabletLogos is inherited. Both possible columns are in the loader projection, so either
     * choice finds its column.
     */
    @Override
    public String getFirstHalfImageColumnName() {
        return useTabletLogos ? "merchants_hero_banner_tablet_url" : "merchants_hero_banner_smartphone_url";
    }

    @Override
    public String getImageColumnName() {
        return "merchants_icon_detail_uri";
    }

    @Override
    public String getTitleColumnName() {
        return "merchants_name";
    }

    @Override
    public String getLinkIdColumnName() {
        return "merchants_pepper_url";
    }

    @Override
    public String getLeftStatColumnName() {
        return "merchant_statistics_active_deal_count";
    }

    @Override
    public int getLeftStatPluralRes() {
        return R.plurals.merchant_deal_group_deals;
    }

    @Override
    public int getLeftStatIconRes() {
        return R.drawable.ic_deal_16dp;
    }

    @Override
    public String getRightStatColumnName() {
        return "merchant_statistics_active_voucher_count";
    }

    @Override
    public int getRightStatPluralRes() {
        return R.plurals.merchant_deal_group_vouchers;
    }

    @Override
    public int getRightStatIconRes() {
        return R.drawable.ic_voucher_16dp;
    }

    /**
     * The transformations apply in order: fit the image into the target, crop it to a circle, then
     * BackgroundTransformation. The same placeholder shows while loading and, through fallback,
     * when the image model is null.
     */
    @Override
    public RequestOptions createRequestOptions() {
        return new RequestOptions()
                .transform(
                        new MultiTransformation<>(
                                new FitCenter(),
                                new CircleCrop(),
                                new BackgroundTransformation(getBaseContext())
                        )
                ).placeholder(R.drawable.placeholder_merchant_image_92dp)
                .fallback(R.drawable.placeholder_merchant_image_92dp)
                .downsample(DownsampleStrategy.CENTER_INSIDE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate. viewModelFactory carries @Inject and is used below with
        // no null check.
        CoroutineUtilsKt.inject(this);

        super.onCreate(savedInstanceState);

        // On first launch the extras are read. A missing bundle or an id of -1 or less finishes
        // the activity; for example, an intent without the merchant id extra gets the default -1
        // and closes.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            final Bundle intentExtras = intent.getExtras();
            if (intentExtras != null) {
                this.merchantId = intentExtras.getLong(Extra.EXTRA_MERCHANT_ID, -1);
                historyItemNeeded = intentExtras.getBoolean(Extra.EXTRA_HISTORY_ITEM_NEEDED, false);
                if (merchantId > -1) {
                    final int tab = intentExtras.getInt(Extra.EXTRA_TAB, 0);
                    MerchantTabsFragment fragment = new MerchantTabsFragment();
                    // The fragment keeps id, starting tab and history flag as its own arguments,
                    // so it gets them back after recreation without this activity passing them
                    // again.
                    fragment.setArguments(BundleKt.bundleOf(
                            new Pair<>("arg:merchant_id", merchantId),
                            new Pair<>("arg:selected_tab", tab),
                            new Pair<>("arg:history_item_needed", historyItemNeeded)));
                    merchantFragment = fragment;

                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content, merchantFragment, "MerchantViewPagerFragment")
                            .commit();
                } else {
                    finish();
                }
            } else {
                finish();
            }

        } else {
            // After recreation the fragment manager has restored the fragment, and it is found by
            // the same tag used when it was added.
            merchantFragment = (MerchantTabsFragment) getSupportFragmentManager().findFragmentByTag("MerchantViewPagerFragment");
        }


        // Skips all setup once finish() has been called above, so an activity about to close
        // attaches no observer, listeners or loaders.
        if (!isFinishing()) {
            merchantViewModel = new ViewModelProvider(this, viewModelFactory).get(BririniaViewModel.class);
            merchantViewModel.getBririnia().observe(this, new MerchantObserver(this));

            // Restored before the loader args below, so a loader that has to be created anew
            // queries the merchant that was shown before.
            if (savedInstanceState != null) {
                merchantId = savedInstanceState.getLong(State.STATE_MERCHANT_ID, -1);
                historyItemNeeded = savedInstanceState.getBoolean(State.STATE_HISTORY_ITEM_NEEDED, false);
            }

            callToActionsLayout = (PepperCallToActionsLayout) findViewById(R.id.layout_activity_merchant_header_button_layout);
            visitSiteButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_merchant_header_button_visit_site);
            final Button shareButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_merchant_header_button_share);

            visitSiteButton.setOnClickListener(new MerchantLinkClickListener(this));
            shareButton.setOnClickListener(new MerchantShareClickListener(this));

            LoaderManager loaderManager = getSupportLoaderManager();
            // After a configuration change the loader can still exist. initLoader then reattaches
            // it and ignores args, which is why null is passed; without an existing loader a new
            // one is built with the merchant id.
            Loader<Cursor> loader = loaderManager.getLoader(R.id.loader_query_merchant);
            if (loader == null) {
                Bundle args = new Bundle(1);
                args.putLong("arg:merchant_id", merchantId);
                loaderManager.initLoader(R.id.loader_query_merchant, args, this);
            } else {
                loaderManager.initLoader(R.id.loader_query_merchant, null, this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_merchant_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intent.toString();

        final Bundle intentExtras = intent.getExtras();
        if (intentExtras != null) {
            // Only intents that carry a merchant id extra are handled; any other intent leaves the
            // screen as it is.
            if (intentExtras.containsKey(Extra.EXTRA_MERCHANT_ID)) {
                final long merchantId = intentExtras.getLong(Extra.EXTRA_MERCHANT_ID, -1);
                // The same id, or an id below 0, skips the reload but still selects the tab below.
                // For example, when merchant 5 is showing and 5 arrives again with tab 1, the
                // pager only moves to page 1.
                if (this.merchantId != merchantId &&
                        merchantId > -1) {
                    this.merchantId = merchantId;
                    historyItemNeeded = intentExtras.getBoolean(Extra.EXTRA_HISTORY_ITEM_NEEDED, false);

                    // Obtained from this activity's provider, so the SelectionViewModel is scoped
                    // to this activity.
                    SelectionViewModel pagerViewModel = new ViewModelProvider(this, viewModelFactory).get(SelectionViewModel.class);
                    Long selectedMerchantId = this.merchantId;
                    // -1 means no merchant selected
                    pagerViewModel.getEvents().setValue(new UpdateRequest.UpdateMerchant(
                            selectedMerchantId == -1L ? null : selectedMerchantId,
                            historyItemNeeded
                    ));

                    // Set before the restart so the new merchant's first cursor delivery also
                    // triggers loadMerchant.
                    loadPending = true;

                    LoaderManager loaderManager = getSupportLoaderManager();

                    Bundle args = new Bundle(1);
                    args.putLong("arg:merchant_id", merchantId);

                    // restartLoader drops the old query so the new args take effect; initLoader
                    // would keep the previous merchant's loader.
                    loaderManager.restartLoader(R.id.loader_query_merchant, args, this);
                }

                // The tab defaults to 0 when the extra is missing.
                int tab = intentExtras.getInt(Extra.EXTRA_TAB, 0);

                merchantFragment.getViewPager().setCurrentItem(
                        tab
                );
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Refresh reruns the merchant fetch and, when the tabs fragment exists, refreshes it
            // together with its child fragment manager.
            case R.id.menu_refresh:
                loadMerchant();
                MerchantTabsFragment fragment = this.merchantFragment;
                if (fragment != null) {
                    FragmentManager pagerFragmentManager = fragment.getChildFragmentManager();
                    CoroutineUtilsKt.refresh(fragment, pagerFragmentManager);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Analytics.logScreenView(this, "merchant");
    }


    /**
     * Id and flag are saved so onCreate can restore them after recreation, when the intent branch
     * is skipped.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(State.STATE_MERCHANT_ID, merchantId);
        outState.putBoolean(State.STATE_HISTORY_ITEM_NEEDED, historyItemNeeded);
    }

    /**
     * Receives the fetch task's result code from onLoadFinished. A value of 1 does nothing, 61476
     * switches the empty view to the merchant-not-found type and calls reloadContent, and every
     * other value goes to the inherited requestData.
     */
    public final void handleLoadError(int state, Bundle extras) {
        switch (state) {
            case 1:
                break;
            case 61476:
                emptyView.setType(EmptyView.Type.MERCHANT_NOT_FOUND);
                reloadContent();
                break;
            default:
                super.requestData(state, extras);
        }
    }

    public final void bindMerchantCursor(Cursor merchantCursor) {
        // The header is bound only when there is a cursor with a first row and bindHeader reports
        // success. Only then are merchantId and externalUrl taken from that row.
        if (merchantCursor != null && merchantCursor.moveToFirst() && bindHeader(merchantCursor)) {
            merchantId = merchantCursor.getLong(merchantCursor.getColumnIndex("merchants_id"));
            externalUrl = merchantCursor.getString(merchantCursor.getColumnIndex("merchants_external_url"));
            // Visit site needs a non-empty external URL, so a null or empty value disables the
            // button.
            visitSiteButton.setEnabled(!TextUtils.isEmpty(externalUrl));
        }

        // Runs whether or not a row was bound, so a merchant without a local row still gets
        // fetched. For example, a first delivery with an empty cursor leaves the header unbound,
        // clears loadPending and calls loadMerchant once, and later deliveries skip this.
        if (loadPending) {
            loadPending = false;
            loadMerchant();
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    /**
     * Returns one slot more than count and puts this activity's task loader id in that last slot.
     */
    @Override
    public int[] getLoaderIds(int count) {
        int[] loaderIds = new int[count + 1];
        loaderIds[count] = R.id.loader_get_merchant;
        return loaderIds;
    }

    @Override
    public void onLoadFinished(int id, app.tasks.runner.Loader loader, int extra, Bundle data) {
        switch (id) {
            case R.id.loader_get_merchant:
                handleLoadError(extra, data);
                break;
            default:
                super.onLoadFinished(id, loader, extra, data);
                break;
        }
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return callToActionsLayout;
    }

    @Override
    public void onLoaderReset(int id, app.tasks.runner.Loader loader) {
        switch (id) {
            case R.id.loader_get_merchant:
                break;
            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }

    /**
     * Builds the merchant fetch from the args that loadMerchant supplies; other ids go to the base
     * class.
     */
    @Override
    public app.tasks.runner.Loader onCreateTaskLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_merchant:
                return new MerchantTask(getBaseContext(), args);
            default:
                return super.onCreateTaskLoader(id, args);
        }
    }

    /**
     * Reads merchantId at call time, so once onNewIntent or a bound row changes it, the fetch
     * targets the new merchant.
     */
    public void loadMerchant() {
        final Bundle args = new Bundle(1);
        args.putLong("arg:merchant_id", merchantId);
        // restartLoader replaces any existing loader with this id, so these args are always
        // applied.
        getSupportLoaderManager().restartLoader(
                R.id.loader_get_merchant,
                args,
                loaderCallbacks
        );
    }

    /**
     * Runs the same fetch as the refresh menu item, without refreshing the tabs fragment.
     */
    @Override
    public void onRefreshRequested() {
        loadMerchant();
    }

    /**
     * Keys written in onSaveInstanceState and read back in onCreate.
     */
    private static interface State {
        String STATE_MERCHANT_ID = "state:merchant_id";

        String STATE_HISTORY_ITEM_NEEDED = "state:history_item_needed";
    }

    /**
     * Extra keys shared by newIntent, onCreate and onNewIntent, so a key has to match in all
     * three.
     */
    private static interface Extra {
        String EXTRA_MERCHANT_ID = "com.tippingcanoe.mydealz.extra:merchant_id";
        String EXTRA_TAB = "com.tippingcanoe.mydealz.extra:tab";
        String EXTRA_HISTORY_ITEM_NEEDED = "com.tippingcanoe.mydealz.extra:history_item_needed";
    }
}
