/*
 * Lists keyword alerts in a RecyclerView. Three cursor loaders feed one KeywordAdapter:
 * subscribed, popular and group keywords. A CompositeTask loader fetches keywords, and its result
 * restarts the subscribed query. The cursors load in a chain: the subscribed cursor requests the
 * popular list, and the popular cursor requests the group list. Keyword taps subscribe through
 * FollowPresenter when logged in, or open MssuActivity otherwise. A tutorial card's visibility is
 * kept in shared preferences.
 */
package app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.batch.RefreshListener;
import app.content.editor.CursorLoaderListFragment;
import app.data.cursor.UriCursorLoader;
import app.deal.thread.row.KeywordHeaderItem;
import app.deals.thread.list.KeywordAdapter;
import app.deals.thread.list.KeywordAdapter.KeywordListener;
import app.di.AppProviders;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.postthread.ui.follow.FollowPresenter;
import app.common.ApplicationSharedPreferencesWrapper;
import app.sync.task.CompositeTask;
import app.ui.decoration.DividerDecoration;
import app.ui.decoration.SpacingDecoration;
import app.ui.viewholders.DefaultCardViewHolder;
import app.ui.viewholders.KeywordTagHolder;
import app.ui.viewholders.MultiPurposeCardHolder;
import app.ui.viewholders.NewKeywordHolder;
import app.ixdetix.ErrorHandler;
import app.ixdetix.PopoverHelper;
import com.app.apps.android.uri.ContentUris;

import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.tippingcanoe.mydealz.R;

public class KeywordAlertsFragment extends CursorLoaderListFragment<RecyclerView, KeywordAdapter> implements KeywordListener, RefreshListener {
	/**
	 * When true, onActivityCreated starts the keyword fetch and clears the flag; when false it
	 * only requests the subscribed query. It is saved with the instance state and defaults to true
	 * on restore.
	 */
	public boolean firstRequestDone = true;
	public FollowPresenter<KeywordAlertsFragment> presenter;
	public PopoverHelper popoverHelper;

	public ApplicationSharedPreferencesWrapper tutorialPrefs;

	@Override
	public void onKeywordClick(final View view, DefaultCardViewHolder holder) {
		// Opens the keyword editor with the card holder's detail, label, count and selected state.
		EditKeywordActivity.start(this, holder.detail, holder.label, holder.count, holder.selected);
	}

	@Override
	public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "keyword_alerts_list");
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Group and popular ids share keywordListLoader and differ only by the list id and
		// subscription type in args; any other id throws.
		switch(id) {
			case R.id.loader_query_group_keywords: return keywordListLoader(args);
			case R.id.loader_query_popular_keywords: return keywordListLoader(args);
			case R.id.loader_query_subscribed_keywords: return subscribedKeywordsLoader();
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id: ", id));
		}
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		switch(loader.getId()) {
			case R.id.loader_query_group_keywords: break;
			case R.id.loader_query_popular_keywords: break;
			case R.id.loader_query_subscribed_keywords: break;
			default:
				super.onLoaderReset(loader);
				throw null;
		}
	}

	@Override
	public int[] getLoaderIds5(final int n) {
		// Returns n+1 slots with the fetch loader id at the last index, n; the lower slots are
		// left at 0 by this method.
		final int[] ids = new int[n + 1];

		ids[n] = R.id.loader_get_keywords;
		return ids;
	}

	@Override
	public void onLoadFinishedWithData(int id, app.tasks.runner.Loader loader, int resultCode, Bundle data) {
		switch(id) {
			case R.id.loader_get_keywords: {
				loadKeywords(resultCode, data);
			} break;
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
		}
	}

	@Override
	public void onLoaderResetWithData(int id, app.tasks.runner.Loader loader) {
		switch(id) {
			case R.id.loader_get_keywords: break;
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
		}
	}

	@Override
	public app.tasks.runner.Loader createLoader(int id, Bundle args) {
		switch(id) {
			case R.id.loader_get_keywords: return new CompositeTask(getContext(), args);
			default: throw new IllegalArgumentException(CommonHelpers.concatInt("Unknown loader id = ", id));
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch(loader.getId()) {
			case R.id.loader_query_group_keywords: setGroupCursor(cursor); break;
			case R.id.loader_query_popular_keywords: setPopularCursor(cursor); break;
			case R.id.loader_query_subscribed_keywords: setSubscribedCursor(cursor); break;
			default:
				super.onLoadFinished(loader, cursor);
				throw null;
		}
	}

	public final void loadKeywords(int resultCode, Bundle data) {
		// Result codes 1, 2 and 4 all reload the subscribed query, which then pulls the popular
		// and group lists in turn; any other code goes to ErrorHandler.
		switch(resultCode) {
			case 1: /* */
			case 2: /* */
			case 4: restartSubscribedLoader(); break;
			default: ErrorHandler.handleError(this, resultCode, data, true);
		}
	}

	/**
	 * Group keywords go into the adapter's main cursor through swapCursor; this is the last step
	 * of the load chain.
	 */
	public final void setGroupCursor(Cursor cursor) {
		((KeywordAdapter)adapter).swapCursor(cursor);
	}

	public final void setPopularCursor(Cursor cursor) {
		final KeywordAdapter adapter = (KeywordAdapter)this.adapter;

		// Adapter work is skipped when the same cursor arrives again, but the group list is
		// requested either way. updatePositions runs before the notify so row positions match the
		// new cursor.
		if(cursor != adapter.popularCursor) {
			adapter.popularCursor = cursor;
			adapter.updatePositions();
			adapter.notifyDataSetChanged();
		}
		loadKeywordList("groups");
	}

	public final void setSubscribedCursor(Cursor cursor) {
		final KeywordAdapter adapter = (KeywordAdapter)this.adapter;

		if(cursor != adapter.subscribedCursor) {
			adapter.subscribedCursor = cursor;
			adapter.updatePositions();
			adapter.notifyDataSetChanged();
		}
		// The popular list is requested even when the subscribed cursor did not change.
		loadKeywordList("populars");
	}

	@Override
	public void onPrimaryClick(View view, MultiPurposeCardHolder holder) {
		setTutorialVisible(false);
	}

	@Override
	public void onKeywordClick(View view, KeywordTagHolder holder) {
		final JsonContext.Builder trackingParams = getTrackingParams();

		// subscription_type is tracked only when the holder has a non-empty second label.
		if(!TextUtils.isEmpty(holder.label2)) {
			trackingParams.put("subscription_type", holder.label2);
		}

		if(AppProviders.isLoggedIn(requireContext())) {
			presenter.subscribe(holder.getItemId(), holder.detail, holder.label, holder.count, holder.selected, trackingParams.build());
		} else {
			final FragmentActivity activity = requireActivity();

			// Logged-out users get the same params plus an action marking the subscribe attempt,
			// and go to MssuActivity instead of subscribing.
			trackingParams.put("action", "keyword_alert_subscribing");
			MssuActivity.start(activity, trackingParams.build());
		}
	}

	public final Loader subscribedKeywordsLoader() {
		final String[] projection = {
			"subscribed_keywords_id",
			"subscribed_keywords_hash",
			"subscribed_keywords_label",
			"subscribed_keywords_temperature",
			"subscribed_keywords_instant_email",
		};

		// Subscribed keywords are sorted by label using the UNICODE collation.
		return new UriCursorLoader(
			getContext(),
			ContentUris.subscribedKeywordsUri,
			projection,
			null,
			null,
			"subscribed_keywords_label COLLATE UNICODE ASC"
		);
	}

	public final Loader<Cursor> keywordListLoader(Bundle args) {
		final String listId = args.getString("arg:keyword_list_id");

		// The last column comes from args: the subscription type is wrapped in double quotes and
		// aliased as keywords_subscription_type. For args from loadKeywordList("groups") this
		// gives "group" AS keywords_subscription_type.
		final String[] projection = {
			"keyword_lists_keyword_hash",
			"keywords_hash",
			"keywords_label",
			"keywords_temperature",
			"keywords_instant_email",
			"keywords_flag",
			CommonHelpers.newBuilder("\"")
						 .append(args.getString("arg:subscription_type"))
						 .append("\" AS ")
						 .append("keywords_subscription_type")
						 .toString(),
		};

		// Selects only keywords of the requested list that have no subscribed_keywords_id, ordered
		// by keyword_lists_order; listId is bound through ? rather than concatenated.
		final String constraint = "subscribed_keywords_id IS NULL AND keyword_lists_list_id = ?";
		final String[] constraintArgs = {
			listId,
		};

		return new UriCursorLoader(
			getContext(),
			app.ixdetix.ContentUris.keywordListsUri,
			projection,
			constraint,
			constraintArgs,
			"keyword_lists_order"
		);
	}

	public final void restartSubscribedLoader() {
		final LoaderManager loaderManager = getLoaderManager();
		final int id = R.id.loader_query_subscribed_keywords;
		final Loader loader = loaderManager.getLoader(id);

		if(loader == null) {
			loaderManager.initLoader(id, null, this);
		} else {
			loaderManager.initLoader(id, null, this);
		}
	}

	@Override
	public void onRefreshRequested() {
		// The fetch loader is requested with loaderCallbacks, while the cursor loaders pass this
		// fragment as their callbacks.
		getLoaderManager().initLoader(R.id.loader_get_keywords, null, loaderCallbacks);
	}

	public final void loadKeywordList(final String listId) {
		final LoaderManager loaderManager = getLoaderManager();
		final int loaderId;

		// Any list id other than populars maps to the group loader.
		if("populars".equals(listId)) {
			loaderId = R.id.loader_query_popular_keywords;
		} else {
			loaderId = R.id.loader_query_group_keywords;
		}

		final Loader existing = loaderManager.getLoader(loaderId);
		final Bundle args;

		// Arguments are built only when no loader with that id exists yet; an existing loader is
		// requested with null args. groups maps to subscription type group, and populars to
		// popular.
		if(existing == null) {
			args = new Bundle(2);
			args.putString("arg:keyword_list_id", listId);

			if(listId.equals("groups")) {
				args.putString("arg:subscription_type", "group");
			} else if(listId.equals("populars")) {
				args.putString("arg:subscription_type", "popular");
			}
		} else {
			args = null;
		}

		loaderManager.initLoader(loaderId, args, this);
	}

	public final void setTutorialVisible(boolean visible) {
		final KeywordAdapter adapter = (KeywordAdapter)this.adapter;
		final KeywordHeaderItem newKeywordDelegate = adapter.newKeywordDelegate;

		// The tutorial card is adapter row 0, so only that row is redrawn, and only when the
		// enabled flag changes; the preference is written on every call.
		if(visible != newKeywordDelegate.enabled) {
			newKeywordDelegate.enabled = visible;
			adapter.notifyItemChanged(0);
		}

		final ApplicationSharedPreferencesWrapper.AppPreferencesEditor editor = tutorialPrefs.edit();

		editor.prefsEditor.putBoolean("show_keywords_tutorial_card", visible);
		// onViewCreated reads this key, defaulting to true, when it builds the adapter, so a
		// hidden card stays hidden next time the screen opens.
		editor.prefsEditor.apply();
	}

	@Override
	public void onSecondaryClick(View view, NewKeywordHolder holder) {
		if(AppProviders.isLoggedIn(requireContext())) {
			// The request code here is the one onActivityResult checks before it shows a popover
			// for the editor's result code.
			startActivityForResult(new Intent(getContext(), EditKeywordActivity.class), 49752);
		} else {
			final FragmentActivity activity = requireActivity();
			final JsonContext.Builder params = getTrackingParams();

			// Logged-out taps on the new-keyword card are tracked as a custom subscription before
			// MssuActivity opens.
			params.put("subscription_type", "custom");
			params.put("action", "keyword_alert_subscribing");

			MssuActivity.start(activity, params.build());
		}
	}

	@Override
	public void onActivityCreated(Bundle state) {
		super.onActivityCreated(state);

		// A fresh presenter is made on first creation; otherwise the presenter and
		// firstRequestDone are both rebuilt from saved state.
		if(state == null) {
			presenter = new FollowPresenter<>(this);
		} else {
			presenter = new FollowPresenter<>(this, state);
			firstRequestDone = state.getBoolean("state:first_request_done", true);
		}

		if(firstRequestDone) {
			firstRequestDone = false;
			getLoaderManager().initLoader(R.id.loader_get_keywords, null, loaderCallbacks);
		} else {
			restartSubscribedLoader();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 49752) {
			// The PopoverHelper is created on the first editor result and reused afterwards.
			if(popoverHelper == null) {
				popoverHelper = new PopoverHelper(getLayoutInflater());
			}

			popoverHelper.showActionPopover(resultCode, (ViewGroup)getView());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_keywords_debug, menu);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle bundle) {
		return layoutinflater.inflate(R.layout.fragment_keywords, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch(item.getItemId()) {
			// The debug menu item brings the tutorial card back and stores that choice.
			case R.id.menu_debug_show_tutorial: setTutorialVisible(true); break;
			default: break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		state.putBoolean("state:is_empty_view_shown", hasEmptyState());
		state.putBoolean("state:first_request_done", firstRequestDone);
		presenter.saveState();
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view, state);

		Context context1 = getContext();

		tutorialPrefs = new ApplicationSharedPreferencesWrapper(context1);
		final boolean showTutorial = tutorialPrefs.preferences.getBoolean("show_keywords_tutorial_card", true);

		// The adapter starts with no cursor; the loaders fill it later through the set*Cursor
		// methods.
		adapter = new KeywordAdapter(
			context1,
			null,
			this,
			showTutorial
		);

		SpacingDecoration spacingDecoration = new SpacingDecoration(context1);

		recyclerView.addItemDecoration(spacingDecoration);
		DividerDecoration dividerDecoration = new DividerDecoration(context1);

		recyclerView.addItemDecoration(dividerDecoration);
		setAdapter((KeywordAdapter)adapter);
	}
}
