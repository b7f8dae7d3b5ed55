/*
 * Shows a filter form inside an activity and returns the chosen filters to that activity's caller.
 * onViewCreated reads the starting values from the arguments, and from saved state after
 * recreation, then builds the switches and the deal-type rows. onActivityCreated starts a loader
 * whose group cursor fills the spinner and preselects groupId. The apply button packs the current
 * choices into a result Intent and finishes the activity with RESULT_OK. The cancel button and a
 * tap on the root view finish it with RESULT_CANCELED. The cursor is stored in
 * groupsAdapter.cursor, where both the loader callbacks and the apply handler read it. Search
 * filters (61442) hide every control except show-expired.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import f.a.g.a.h.a.groups.GroupListLoader;
import app.deals.thread.list.GroupSpinnerAdapter;
import app.ixdetix.DestinationIntents;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.tippingcanoe.mydealz.R;

/**
 * Acts as its own LoaderCallbacks for the group cursor.
 */
public class SearchFiltersFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Default for searchType and dealType when neither the arguments nor the saved state supply a
     * value.
     */
    public static final int NO_OPTION = 0;


    /**
     * Group to preselect. It stays -1 when arg:group_id is absent, so no spinner row is chosen
     * unless a row's groups_id is -1.
     */
    public long groupId = -1;
    // 61441 = group filters, 61442 = search filters
    public int filterType;
    public long searchType = NO_OPTION;
    // 0 = all deals, 1 = deals, 2 = vouchers
    public long dealType = NO_OPTION;
    public Spinner groupsSpinner;
    /**
     * The loader callbacks set its public cursor field directly and then notify the adapter
     * themselves.
     */
    public GroupSpinnerAdapter groupsAdapter;
    public SwitchCompat hotOnlySwitch;
    public SwitchCompat showExpiredSwitch;
    public SwitchCompat showLocalSwitch;




    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
        // Only the default-groups id is supported. Any other id throws.
        switch (id) {
            case R.id.loader_query_default_groups:
                return new GroupListLoader(getContext());
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case R.id.loader_query_default_groups:
                final GroupSpinnerAdapter adapter = this.groupsAdapter;
                // The swap happens only when the cursor is a different object. A non-null cursor
                // refreshes the adapter and a null cursor invalidates it.
                if (data != adapter.cursor) {
                    adapter.cursor = data;
                    if (data != null)
                        adapter.notifyDataSetChanged();
                    else
                        adapter.notifyDataSetInvalidated();
                }

                // position 0 of the spinner is the hint, so group rows start at 1
                int position = -1;
                final Cursor cursor = adapter.cursor;
                // Scans from the last row backwards and stops at the first match, so if groupId
                // appears twice the later row wins. For example, a match at cursor row 2 selects
                // spinner position 3, and no match leaves position at -1.
                if (cursor != null && cursor.moveToLast()) {
                    // The column index is looked up once, before the loop, and reused for every
                    // row.
                    final int columnIndex = cursor.getColumnIndex("groups_id"); //NON-NLS
                    do {
                        if (cursor.getLong(columnIndex) == this.groupId) {
                            position = cursor.getPosition() + 1;
                            break;
                        }
                    } while (cursor.moveToPrevious());
                }
                this.groupsSpinner.setSelection(position);
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor being released and invalidates the adapter,
        // so the spinner stops reading rows from it.
        switch (loader.getId()) {
            case R.id.loader_query_default_groups:
                if (this.groupsAdapter.cursor != null) {
                    this.groupsAdapter.cursor = null;
                    this.groupsAdapter.notifyDataSetInvalidated();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Runs after onViewCreated, so groupsSpinner and groupsAdapter, which the loader callbacks
        // use, already exist.
        super.onActivityCreated(savedInstanceState);

        getLoaderManager().initLoader(R.id.loader_query_default_groups, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_filters, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only dealType is written here. onViewCreated reads it back under this same key after
        // recreation.
        outState.putLong("state:thread_type_id", this.dealType); //NON-NLS
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final Bundle arguments = getArguments();

        final Context context = getContext();

        // groupId and filterType always come from the arguments, even after recreation. A missing
        // filter type defaults to 61442.
        this.groupId = arguments.getLong("arg:group_id", this.groupId); //NON-NLS
        this.filterType = arguments.getInt("arg:filter_type", 61442); //NON-NLS

        // On first creation searchType and dealType come from the arguments. After recreation the
        // saved state wins, so a deal type the user tapped survives.
        if (null == savedInstanceState) {
            this.searchType = arguments.getLong("arg:search_type", this.searchType); //NON-NLS
            this.dealType = arguments.getLong("arg:deal_type", this.dealType); //NON-NLS
        }
        else {
            this.searchType = savedInstanceState.getLong("state:search_type", this.searchType); //NON-NLS
            this.dealType = savedInstanceState.getLong("state:thread_type_id", this.dealType); //NON-NLS
        }

        this.groupsSpinner = view.findViewById(R.id.groups);
        // The adapter starts with no cursor. Group rows appear once onLoadFinished sets one.
        this.groupsAdapter = new GroupSpinnerAdapter(getLayoutInflater(), null, R.string.groups_spinner_hint_search_filters);
        this.groupsSpinner.setAdapter(this.groupsAdapter);

        Drawable drawableFromResource = DestinationIntents.getDrawable(context, R.drawable.ic_groups_24dp);
        if (null != drawableFromResource)
            DestinationIntents.tintDrawableFromResource(context, drawableFromResource, R.color.search_filters_item_icon, false);
        ((ImageView) view.findViewById(R.id.groups_icon)).setImageDrawable(drawableFromResource);

        this.hotOnlySwitch = view.findViewById(R.id.hot_only);
        // order by 1 = hot, 0 = latest
        this.hotOnlySwitch.setChecked(arguments.getInt("arg:order_by", 0) == 1); //NON-NLS
        DestinationIntents.setCompoundDrawablesWithTint(context, this.hotOnlySwitch, R.drawable.ic_flame_24dp, 0, 0, 0, R.color.search_filters_item_icon, true);

        this.showExpiredSwitch = view.findViewById(R.id.show_expired);
        // Expired and local results default to on when the arguments omit them.
        this.showExpiredSwitch.setChecked(arguments.getBoolean("arg:include_expired", true)); //NON-NLS
        DestinationIntents.setCompoundDrawablesWithTint(context, this.showExpiredSwitch, R.drawable.ic_deal_expiration_date_24dp, 0, 0, 0, R.color.search_filters_item_icon, true);

        this.showLocalSwitch = view.findViewById(R.id.show_local);
        this.showLocalSwitch.setChecked(arguments.getBoolean("arg:include_local", true)); //NON-NLS
        DestinationIntents.setCompoundDrawablesWithTint(context, this.showLocalSwitch, R.drawable.ic_local_24dp, 0, 0, 0, R.color.search_filters_item_icon, true);

        final Button applyButton = view.findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultData = new Intent();

                // dealType and show_expired are sent for both filter types. The group, order and
                // local extras are sent only for group filters.
                resultData.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", SearchFiltersFragment.this.dealType);
                resultData.putExtra("com.tippingcanoe.mydealz.extra:show_expired", SearchFiltersFragment.this.showExpiredSwitch.isChecked());

                if (61441 == SearchFiltersFragment.this.filterType) {
                    int selectedPosition = SearchFiltersFragment.this.groupsSpinner.getSelectedItemPosition();

                    // Only a real group row produces a group extra, and spinner position 3 maps
                    // back to cursor row 2.
                    if (selectedPosition > 0) {
                        PepperGroup pepperGroup = null;
                        Cursor data = SearchFiltersFragment.this.groupsAdapter.cursor;

                        // If the cursor is gone or the row cannot be reached, pepperGroup stays
                        // null and the group extra is still put with a null value.
                        if (data != null && data.moveToPosition(selectedPosition - 1)) {
                            long id = data.getLong(data.getColumnIndex("groups_id")); //NON-NLS
                            String title = data.getString(data.getColumnIndex("groups_title")); //NON-NLS
                            // The flag columns hold integers. 1 reads as true and any other value
                            // as false.
                            boolean isDefault = 1 == data.getInt(data.getColumnIndex("groups_default")); //NON-NLS
                            boolean isDealsSection = 1 == data.getInt(data.getColumnIndex("groups_section_deals")); //NON-NLS
                            boolean isDiscussionsSection = 1 == data.getInt(data.getColumnIndex("groups_section_discussions")); //NON-NLS
                            pepperGroup = PepperGroup.create(id, title, isDefault, isDealsSection, isDiscussionsSection);
                        }

                        resultData.putExtra("com.tippingcanoe.mydealz.extra:group", pepperGroup);
                    }

                    resultData.putExtra("com.tippingcanoe.mydealz.extra:order_by", SearchFiltersFragment.this.hotOnlySwitch.isChecked() ? 1 : 0);
                    resultData.putExtra("com.tippingcanoe.mydealz.extra:show_local", SearchFiltersFragment.this.showLocalSwitch.isChecked());
                    // Always true for group filters; no control on this screen changes it.
                    resultData.putExtra("com.tippingcanoe.mydealz.extra:show_clearance", true);
                }

                Activity activity = getActivity();
                // The result is set before finish so that the caller receives RESULT_OK together
                // with these extras.
                activity.setResult(Activity.RESULT_OK, resultData);
                activity.finish();
            }
        });

        final Button cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // Returns RESULT_CANCELED with no extras.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });

        final int textColor = ContextCompat.getColor(context, R.color.search_filters_item_text);
        // Alias of the selected color resource, used for the vouchers icon tint. selectedColor is
        // the resolved color int used for text.
        final int selectedIconRes = R.color.search_filters_item_selected;
        final int selectedColor = ContextCompat.getColor(context, R.color.search_filters_item_selected);

        final ViewStub dealTypesViewStub = view.findViewById(R.id.deal_types);
        // Inflating the stub adds the deal-type rows to the hierarchy, which is why the
        // findViewById calls below can find them. A ViewStub can be inflated only once.
        final View dealTypesLayout = dealTypesViewStub.inflate();
        final TextView allDealsText = view.findViewById(R.id.all_deals);
        final TextView dealsText = view.findViewById(R.id.deals);

        // The deals row is hidden on every start. The visibility switch below acts on
        // dealTypesLayout, not on this row, so only the all-deals and vouchers rows stay
        // reachable.
        dealsText.setVisibility(View.GONE);

        // A row is painted as selected when dealType equals its value. A dealType outside 0 to 2
        // highlights none of the rows.
        final boolean allDealsTypeActive = NO_OPTION == this.dealType;
        allDealsText.setTextColor(allDealsTypeActive ? selectedColor : textColor);
        DestinationIntents.setCompoundDrawablesWithTint(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, allDealsTypeActive ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, false);

        final boolean dealsTypeActive = 1 == this.dealType;
        dealsText.setTextColor(dealsTypeActive ? selectedColor : textColor);
        DestinationIntents.setCompoundDrawablesWithTint(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, dealsTypeActive ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true);

        final TextView vouchersText = view.findViewById(R.id.vouchers);
        final boolean vouchersTypeActive = 2 == this.dealType;
        vouchersText.setTextColor(vouchersTypeActive ? selectedColor : textColor);
        DestinationIntents.setCompoundDrawablesWithTint(context, vouchersText, 0, R.drawable.ic_voucher_gray_24dp, 0, 0, vouchersTypeActive ? selectedIconRes : R.color.search_filters_item_icon, true);

        // Each row's handler sets dealType and repaints all three rows so that exactly one is
        // highlighted. The value is sent only when apply is pressed.
        allDealsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFiltersFragment.this.dealType = NO_OPTION;
                allDealsText.setTextColor(selectedColor);
                dealsText.setTextColor(textColor);
                vouchersText.setTextColor(textColor);
                DestinationIntents.setCompoundDrawablesWithTint(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_selected, false);
                DestinationIntents.setCompoundDrawablesWithTint(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_icon, true);
                DestinationIntents.setCompoundDrawablesWithTint(context, vouchersText, 0, R.drawable.ic_voucher_gray_24dp, 0, 0, R.color.search_filters_item_icon, true);
            }
        });

        dealsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFiltersFragment.this.dealType = 1L;
                allDealsText.setTextColor(textColor);
                dealsText.setTextColor(selectedColor);
                vouchersText.setTextColor(textColor);
                DestinationIntents.setCompoundDrawablesWithTint(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_icon, false);
                DestinationIntents.setCompoundDrawablesWithTint(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_selected, true);
                DestinationIntents.setCompoundDrawablesWithTint(context, vouchersText, 0, R.drawable.ic_voucher_gray_24dp, 0, 0, R.color.search_filters_item_icon, true);
            }
        });

        vouchersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFiltersFragment.this.dealType = 2L;
                allDealsText.setTextColor(textColor);
                dealsText.setTextColor(textColor);
                vouchersText.setTextColor(selectedColor);
                DestinationIntents.setCompoundDrawablesWithTint(context, allDealsText, 0, R.drawable.ic_all_deals_24dp, 0, 0, R.color.search_filters_item_icon, false);
                DestinationIntents.setCompoundDrawablesWithTint(context, dealsText, 0, R.drawable.ic_deal_gray_24dp, 0, 0, R.color.search_filters_item_icon, true);
                DestinationIntents.setCompoundDrawablesWithTint(context, vouchersText, 0, R.drawable.ic_voucher_gray_24dp, 0, 0, R.color.search_filters_item_selected, true);
            }
        });

        final View groupsContainer = view.findViewById(R.id.groups_container);
        final View dealTypeHeader = view.findViewById(R.id.deal_type_header);

        // Search filters hide the group picker, the deal-type header and rows, and the hot-only
        // and local switches, leaving show-expired. The header and the inflated layout are
        // null-checked before use.
        if (filterType == 61442) {
            if (null != dealTypeHeader)
                dealTypeHeader.setVisibility(View.GONE);
            if (null != dealTypesLayout)
                dealTypesLayout.setVisibility(View.GONE);
            groupsContainer.setVisibility(View.GONE);
            this.hotOnlySwitch.setVisibility(View.GONE);
            this.showLocalSwitch.setVisibility(View.GONE);
        }
        else {
            if (null != dealTypeHeader)
                dealTypeHeader.setVisibility(View.VISIBLE);
            if (null != dealTypesLayout)
                dealTypesLayout.setVisibility(View.VISIBLE);
            groupsContainer.setVisibility(View.VISIBLE);
            this.hotOnlySwitch.setVisibility(View.VISIBLE);
            this.showLocalSwitch.setVisibility(View.VISIBLE);
        }

        // A tap on the root view itself cancels in the same way as the cancel button.
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        });
    }
}
