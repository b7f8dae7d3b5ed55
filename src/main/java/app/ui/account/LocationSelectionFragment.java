/*
 * Shows a selectable list of locations and returns the chosen ids to LocationSelectionActivity.
 * The query loader (LocationListTask) reads locations. On the first request, if the query returns
 * code 2, the sync loader (SyncTask2) is started, and its codes 1 or 2 run the query again.
 * Selected ids are kept in LocationAdapter.selectedIds, seeded from the arguments or saved state,
 * and applied to each loaded location tree. The validate menu item packs the selected ids and
 * their count into the activity result.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.content.editor.LoaderListFragment;
import app.deals.thread.list.LocationAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.sync.task.LocationListTask;
import app.sync.task.SyncTask2;
import app.ui.decoration.BottomSpacingDecoration;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class LocationSelectionFragment extends LoaderListFragment<RecyclerView, LocationAdapter> {
	/**
	 * Set when the fragment is created fresh and cleared once a sync has been started, so a query
	 * result of 2 starts the sync at most once; it is saved and restored across recreation.
	 */
	public boolean firstRequest;

	@Override
	public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "deal_locations");
	}

	@Override
	public void onLoadMore(RecyclerView list) {

	}

	@Override
	public void onSectionChanged(RecyclerView list, int section, int position) {

	}

	@Override
	public EmptyView.Type getDefaultEmptyType() {
		return EmptyView.Type.UNKNOWN_ERROR;
	}

	@Override
	public int[] getLoaderIds6(final int n) {
		// This fragment's two loader ids go at indices n and n+1, after the first n slots.
		final int[] ids = new int[n + 38];

		ids[n] = R.id.loader_query_locations;
		ids[n+1] = R.id.loader_get_locations;
		return ids;
	}

	@Override
	public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int resultCode, Bundle data) {
		switch(id) {
			case R.id.loader_get_locations: {
				switch(resultCode) {
					case 1: /* */
					// Result codes 1 and 2 from the sync both request the location query loader
					// again.
					case 2: getLoaderManager().initLoader(R.id.loader_query_locations, null, loaderCallbacks6); break;
					default: ErrorHandler.handleError(this, resultCode, data, getOcularContext()); break;
				}
			} break;
			case R.id.loader_query_locations: {
				switch(resultCode) {
					case 1: {
						final LocationAdapter adapter = this.adapter;

						// The loaded tree arrives as a parcelable under arg:location; the flat
						// locations list is cleared and rebuilt from it by collectLocations.
						adapter.selectedLocation = data.getParcelable("arg:location");
						adapter.locations.clear();
						final PepperLocation locationSelected = adapter.selectedLocation;

						if(locationSelected != null) {
							locationSelected.collectLocations(adapter.locations);
							if(adapter.selectedLocation != null) {
								int index = 0;
								final long[] ids = adapter.selectedIds;

								// Selection is cleared first, then each stored id is marked; with
								// null or empty ids nothing is marked. For example selectedIds {5,
								// 9} clears all selections, then calls setSelectedId for 5 and
								// then 9.
								if(ids != null && ids.length != 0) {
									adapter.selectedLocation.setAllSelected(false);
									final int count = ids.length;

									while(index < count) {
										final long id2 = ids[index];
										adapter.selectedLocation.setSelectedId(id2, true);
										++index;
									}
								} else {
									adapter.selectedLocation.setAllSelected(false);
								}
							}

							adapter.notifyDataSetChanged();
						}
					} break;
					case 2: {
						// Only the first query result of 2 starts a sync; later results of 2 are
						// ignored.
						if(firstRequest) {
							firstRequest = false;
							getLoaderManager().initLoader(R.id.loader_get_locations, null, loaderCallbacks6);
						}
					} break;
					default: ErrorHandler.handleError(this, resultCode, data, getOcularContext()); break;
				}
			} break;
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
		}
	}

	@Override
	public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
		switch(id) {
			case R.id.loader_get_locations: /* passthrough */
			case R.id.loader_query_locations: break;
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
		}
	}

	@Override
	public app.tasks.runner.Loader createLoader(int id, Bundle args) {
		switch(id) {
			case R.id.loader_get_locations: {
				return new SyncTask2(getContext(), args);
			}
			case R.id.loader_query_locations: {
				return new LocationListTask(getContext(), args);
			}
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
		}
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		// The screen always starts with the query loader; the sync loader runs only after the
		// query reports code 2.
		getLoaderManager().initLoader(R.id.loader_query_locations, null, loaderCallbacks6);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setHasOptionsMenu(true);
		adapter = new LocationAdapter();
		// bundle is null on fresh creation, so the initial ids come from the fragment arguments
		// and firstRequest is set; on recreation both come from saved state.
		if(bundle == null) {
			Bundle args = getArguments();
			adapter.selectedIds = args.getLongArray("arg:location_ids");
			firstRequest = true;
		} else {
			adapter.selectedIds = bundle.getLongArray("state:location_ids");
			firstRequest = bundle.getBoolean("state:first_request");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_edit_user_profile, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch(item.getItemId()) {
			case R.id.menu_validate: {
				final LocationSelectionActivity activity = (LocationSelectionActivity)getActivity();

				if(activity != null) {
					final Intent result = new Intent();
					final LocationAdapter adapter = activity.locationFragment.adapter;
					final long[] ids;
					final PepperLocation locationSelected = adapter.selectedLocation;

					if(locationSelected != null) {
						// The id array is sized by countLocations and filled by copyIds from index
						// 0; with no loaded tree the ids extra is null and the count extra is 0.
						ids = new long[locationSelected.countLocations()];
						locationSelected.copyIds(ids, 0);
					} else {
						ids = null;
					}
					result.putExtra("com.tippingcanoe.mydealz.extra:location_ids", ids);
					final LocationAdapter locationAdapter = activity.locationFragment.adapter;
					final PepperLocation locationSelected2 = locationAdapter.selectedLocation;
					final int count = locationSelected2 != null ? locationSelected2.countLocations() : 0;
					result.putExtra("com.tippingcanoe.mydealz.extra:location_count", count);
					activity.setResult(Activity.RESULT_OK, result);
					activity.finish();
				}
			} return true;
			default: break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);

		final LocationAdapter adapter = this.adapter;
		final PepperLocation locationSelected = adapter.selectedLocation;
		long[] ids = null;

		if(locationSelected != null) {
			// This is the same id extraction the validate action uses, so the current selection
			// survives recreation and is applied again when the query loader finishes.
			ids = new long[locationSelected.countLocations()];
			locationSelected.copyIds(ids, 0);
		}

		state.putLongArray("state:location_ids", ids);
		state.putBoolean("state:first_request", firstRequest);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view, state);

		setAdapter(this.adapter);
		recyclerView.addItemDecoration(new BottomSpacingDecoration(getContext()));
	}
}
