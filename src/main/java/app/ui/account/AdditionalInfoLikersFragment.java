/*
 * Lists the users who liked one additional-info entry of a thread, identified by the thread id and
 * info id that readArguments copies from the fragment arguments. setupViews starts a local cursor
 * query with those ids, and getSelectionArgs turns the same pair into one list key for that query.
 * Network pages come from AdditionalInfoLikersLoader. The initial fetch asks for page 1 and
 * reports through onActionResult. The refresh fetch asks for the next page and reports through
 * handleLoadResult, which sets the adapter's tail state.
 */
package app.ui.account;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.deals.thread.list.ThreadRowAdapter;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.sync.task.AdditionalInfoLikersLoader;
import app.tasks.runner.Loader;
import app.threads.ThreadListHelpers;

public class AdditionalInfoLikersFragment extends FollowableUsersBaseFragment {
    /**
     * Both ids stay -1 until readArguments runs, and setupViews and the argument builders send
     * whatever value they hold at that moment.
     */
    public long threadId = -1L;
    public long additionalInfoId = -1L;

    @Override
    public EmptyView.Type getCurrentEmptyType() {
        return EmptyView.Type.EMPTY_ADDITIONAL_INFO_LIKERS;
    }

    @Override
    public int[] getLoaderIds4(int offset) {
        // The array is sized for the caller's offset plus two loader ids, which fill the last two
        // slots; slots below the offset are left at zero here.
        final int[] ids = new int[offset + 2];
        int idOffset = offset;

        ids[idOffset++] = R.id.loader_get_additional_info_likers;

        ids[idOffset] = R.id.loader_get_additional_info_likers_after;

        return ids;
    }

    /**
     * Result 1 counts as success, and any other result goes to ErrorHandler with this fragment as
     * target; the refresh indicator is stopped in both cases.
     */
    public void onActionResult(int result, Bundle params) {
        switch (result) {
            case 1: {
                onLoadSucceeded();

                break;
            }
            default:
                ErrorHandler.handleError(this, result, params, false);
                break;
        }

        stopRefreshing();
    }

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "additional_info_likers");
    }

    @Override
    public Bundle getRefreshArgs() {
        // The next page follows from the loaded row count at 25 per page: 50 rows give 50/25+1 =
        // page 3, while 30 rows give 30/25+1 = page 2, so a partly filled page is requested again.
        final int page = ((ThreadRowAdapter) adapter).getDataItemCount() / 25 + 1;
        final Bundle params = new Bundle(3);
        params.putLong("arg:thread_id", threadId);
        params.putLong("arg:thread_additional_info_id", additionalInfoId);
        params.putInt("arg:page", page);
        return params;
    }

    @Override
    public Bundle getInitialArgs() {
        final Bundle params = new Bundle(3);
        params.putLong("arg:thread_id", threadId);
        params.putLong("arg:thread_additional_info_id", additionalInfoId);
        params.putInt("arg:page", 1);
        return params;
    }

    @Override
    public String[] getSelectionArgs(Bundle arguments) {
        // The info id is read under "arg:additional_info_id", the key setupViews writes, so the
        // bundle from setupViews yields both ids for the list key.
        final long threadId = arguments.getLong("arg:thread_id", -1L);
        final long infoId = arguments.getLong("arg:additional_info_id", -1L);

        return new String[]{ThreadListHelpers.getAdditionalInfoLikersListId(threadId, infoId)};
    }

    @Override
    public Loader createLoaderData(Bundle arguments) {
        return new AdditionalInfoLikersLoader(getContext(), arguments);
    }

    @Override
    public void onRefreshLoaded(Loader loader, int result, Bundle data) {
        final AdditionalInfoLikersLoader l = (AdditionalInfoLikersLoader) loader;
        handleLoadResult(result, data);
    }

    @Override
    public void onInitialLoaded(Loader loader, int result, Bundle data) {
        final AdditionalInfoLikersLoader l = (AdditionalInfoLikersLoader) loader;
        onActionResult(result, data);
    }

    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.EMPTY_ADDITIONAL_INFO_LIKERS;
    }

    @Override
    public void setupViews() {
        final Bundle params = new Bundle(2);
        params.putLong("arg:thread_id", threadId);
        params.putLong("arg:additional_info_id", additionalInfoId);

        // The query loader id matches getCursorLoaderId, and its bundle carries the ids under the
        // keys getSelectionArgs reads.
        getLoaderManager().initLoader(R.id.loader_query_additional_info_likers, params, this);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // getLong without a default yields 0 for a missing key, so absent arguments replace the -1
        // defaults with 0.
        threadId = arguments.getLong("arg:thread_id");
        additionalInfoId = arguments.getLong("arg:additional_info_id");
    }

    @Override
    public void onSectionChanged(RecyclerView recyclerView, int directionY, int scrollY) {

    }

    @Override
    public void loadOnStart() {

    }

    @Override
    public int getCursorLoaderId() {
        return R.id.loader_query_additional_info_likers;
    }

    @Override
    public int getRefreshLoaderId() {
        return R.id.loader_get_additional_info_likers_after;
    }

    @Override
    public int getInitialLoaderId() {
        return R.id.loader_get_additional_info_likers;
    }

    public void handleLoadResult(int result, Bundle data) {
        // Results 1 and 2 set tail type 2. Results 5, 10 and 12 are reported through ErrorHandler
        // with getOcularContext and then set tail type 1, and any other result sets tail type 1
        // without a report.
        switch (result) {
            case 1:
            case 2: {
                ((ThreadRowAdapter) adapter).setTailType(2);
                break;
            }
            case 5:
            case 10:
            case 12: {
                ErrorHandler.handleError(getActivity(), result, data, getOcularContext());
                ((ThreadRowAdapter) adapter).setTailType(1);
                break;
            }
            default:
                ((ThreadRowAdapter) adapter).setTailType(1);
                break;
        }
    }
}
