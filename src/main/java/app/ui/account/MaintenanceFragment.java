/*
 * Maintenance screen that runs a MaintenanceTask loader and acts on its result code. Codes 1, 2
 * and 4 start MainActivity and finish the current activity; any other code shows the fragment's
 * content again. On first creation it cancels all posted notifications. Its button reloads the
 * content and requests the loader again.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.app.NotificationManagerCompat;

import app.content.editor.ContentLoaderFragment;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.tasks.runner.Loader;
import app.sync.task.MaintenanceTask;

import com.pelnono.apps.android.presentation.MainActivity;
import com.tippingcanoe.mydealz.R;

public class MaintenanceFragment extends ContentLoaderFragment {
	public static final int defaultFlags = 0;
	public final void handleMaintenanceResult(int resultCode) {
		switch(resultCode) {
			case 1: /* */
			case 2: /* */
			case 4: {
				final Activity activity = getActivity();

				MainActivity.start(activity);
				activity.finish();
			} break;
			default: showContent(); break;
		}
	}

	@Override
	public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "maintenance");
	}

	@Override
	public int[] getLoaderIds3(final int n) {
		// Returns n+1 slots with the maintenance loader id at the last index, n.
		final int[] ids = new int[n + 1];

		ids[n] = R.id.loader_get_threads_maintenance;
		return ids;
	}

	@Override
	public void onLoadFinishedWithData(int id, Loader loader, int resultCode, Bundle data) {
		switch(id) {
			case R.id.loader_get_threads_maintenance: {
				handleMaintenanceResult(resultCode);
			} break;
			default:
				super.onLoadFinishedWithData(id, loader, resultCode, data);
				throw null;
		}
	}

	@Override
	public void onLoaderResetWithData(int id, Loader loader) {
		switch(id) {
			// A reset of the maintenance loader shows content, just like an unrecognised result
			// code.
			case R.id.loader_get_threads_maintenance: showContent(); break;
			default:
				super.onLoaderResetWithData(id, loader);
				throw null;
		}
	}

	@Override
	public Loader createLoader(int id, Bundle args) {
		switch(id) {
			case R.id.loader_get_threads_maintenance: return new MaintenanceTask(getContext(), args);
			default:
				super.createLoader(id, args);
				throw null;
		}
	}

	@Override
	public void onRestoreLoader(int id) {
		switch(id) {
			// Only the maintenance loader triggers a reload on restore; other ids are ignored.
			case R.id.loader_get_threads_maintenance: reloadContent(); return;
			default: return;
		}
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);
		// state is null only on a fresh creation, so recreation after a configuration change does
		// not cancel notifications again.
		if(state == null) {
			final Context context = getContext();
			NotificationManagerCompat.from(context).cancelAll();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle bundle) {
		return layoutinflater.inflate(R.layout.fragment_maintenance, container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle state) {
		super.onViewCreated(view, state);
		final Button button = (Button)view.findViewById(R.id.button);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final MaintenanceFragment fragment = MaintenanceFragment.this;

				fragment.reloadContent();
				fragment.getLoaderManager().initLoader(R.id.loader_get_threads_maintenance, null, fragment.loaderCallbacks3);
			}
		});
	}
}
