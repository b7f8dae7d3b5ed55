/*
 * Shows the users who liked one comment. A network loader fetches the first page and a second one
 * fetches later pages, while a cursor loader reads the stored rows for that comment. The comment
 * id comes from the fragment arguments in readArguments and goes into every loader bundle and into
 * the cursor selection. A first-page result switches the list on or reports an error, and then
 * stops refreshing. A later-page result sets the adapter's tail state.
 */
package app.ui.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ContentKeys;
import app.deals.thread.list.ThreadRowAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.sync.task.CommentLikersLoader;
import app.tasks.runner.Loader;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

public class CommentLikersFragment extends FollowableUsersBaseFragment<CommentLikersLoader> {

	/**
	 * -1 means no id was supplied. readArguments falls back to the same value when the argument
	 * key is missing.
	 */
	public long commentId = -1;

	@NonNull
	@Override
	public EmptyView.Type getDefaultEmptyType() {
		return EmptyView.Type.EMPTY_COMMENT_LIKERS;
	}

	@Override
	public void onSectionChanged(RecyclerView recyclerView, int section, int pos) {

	}

	@Override
	public EmptyView.Type getCurrentEmptyType() {
		return EmptyView.Type.EMPTY_COMMENT_LIKERS;
	}

	@Override public int getInitialLoaderId() {
		return R.id.loader_get_comment_likers;
	}

	@Override
	public void loadOnStart() {

	}

	@Override
	public int getCursorLoaderId() {
		return R.id.loader_query_comment_likers;
	}

	@Nullable @Override public JsonContext.Builder getTrackingParams() {
		return CommonHelpers.createRequestHeader("screen_name", "comment_likers");
	}

	@Override
	public void setupViews() {
		// Only the local cursor query starts here. Its bundle carries the id set in readArguments,
		// so if that has not run first, the query uses -1.
		Bundle args = new Bundle(1);
		args.putLong("arg:comment_id", commentId);
		getLoaderManager().initLoader(R.id.loader_query_comment_likers, args, this);
	}

	@Override
	public void readArguments(@NonNull Bundle args) {
		commentId = args.getLong("arg:comment_id", -1);
	}

	@Override public int getRefreshLoaderId() {
		return R.id.loader_get_comment_likers_after;
	}

	@Override
	public void onRefreshLoaded(CommentLikersLoader loader, int action, Bundle args) {

		handleActionResult(action, args);
	}

	@Override
	public void onInitialLoaded(CommentLikersLoader loader, int action, Bundle args) {

		handleLoaderResult(action, args);
	}

	/**
	 * Actions 1 and 2 set tail type 2. Actions 5, 10 and 12 are passed to ErrorHandler and then
	 * fall through to tail type 1, as every other action does.
	 */
	public void handleActionResult(int action, Bundle args) {
		switch (action) {
			case 1:
			case 2:
				((ThreadRowAdapter) adapter).setTailType(2);
				break;
			case 5:
			case 10:
			case 12:
				ErrorHandler.handleError(getActivity(), action, args, getOcularContext());
				// falls through
			default:
				((ThreadRowAdapter) adapter).setTailType(1);
		}
	}

	/**
	 * Action 1 shows the list, and any other action goes to ErrorHandler. stopRefreshing runs
	 * after either branch.
	 */
	public void handleLoaderResult(int action, Bundle args) {
		switch (action) {
			case 1:
				showRecyclerView();
				break;
			default:
				ErrorHandler.handleError(this, action, args, false);

		}
		stopRefreshing();
	}

	@Override public Bundle getInitialArgs() {
		Bundle bundle = new Bundle(2);
		bundle.putLong("arg:comment_id", commentId);
		bundle.putInt("arg:page", 1);
		return bundle;
	}

	@Override public Bundle getRefreshArgs() {
		// Pages hold 25 items, so the next page follows from the loaded count. With 0 items the
		// page is 1, and with 25 it is 2. With 30, 30/25 = 1 and +1 gives 2, so a partly filled
		// page is requested again.
		int page = ((ThreadRowAdapter) adapter).getDataItemCount() / 25 + 1;
		Bundle bundle = new Bundle(2);
		bundle.putLong("arg:comment_id", commentId);
		bundle.putInt("arg:page", page);
		return bundle;
	}

	@Override public String[] getSelectionArgs(final Bundle args) {
		return new String[]{ContentKeys.commentKey(commentId)};
	}

	@NonNull
	@Override
	public Loader createLoaderData(final Bundle args) {
		return new CommentLikersLoader(getContext(), args);
	}

	@Override
	public int[] getLoaderIds4(final int count) {
		// The array has count+2 slots and only the last two get the network loader ids. For count
		// = 3 the length is 5, index 3 holds the first-page id, index 4 holds the later-page id,
		// and indexes 0 to 2 stay 0.
		final int[] loaderIds = new int[count + 2];
		loaderIds[count] = R.id.loader_get_comment_likers;
		loaderIds[count + 1] = R.id.loader_get_comment_likers_after;
		return loaderIds;
	}
}
