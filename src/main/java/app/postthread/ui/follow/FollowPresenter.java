/*
 * Runs keyword subscriptions on a pool of five loader ids that it adds to those of its base
 * delegate. subscribe packs the keyword into loader arguments, picks a loader id and records in
 * loadedIds which keyword uses that id. The loader callbacks send pool ids to a KeywordSearchTask
 * and pass every other id to the base class. When a subscription loader finishes or resets, its id
 * is released through removeLoaderId, and failures are reported along with tracking parameters.
 */
package app.postthread.ui.follow;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import app.feed.model.JsonContext;
import app.ixdetix.ErrorHandler;
import app.ixdetix.emptystate.EmptyStateActions;
import app.sync.task.KeywordSearchTask;
import app.tasks.runner.Loader;
import com.tippingcanoe.mydealz.R;

/**
 * Subscribes to suggested keywords on up to five loader ids. The keyword lists the fragment shows
 * read the database, so a finished subscription shows there by itself; failures go to the error
 * handler.
 */
public class FollowPresenter<F extends Fragment & EmptyStateActions> extends BaseLoaderFragmentDelegate<F> {
    public FollowPresenter(F fragment) {
        super(fragment, false);
    }

    public FollowPresenter(F fragment, Bundle savedInstanceState) {
        // A missing key reads as false, which matches the first constructor.
        super(fragment, savedInstanceState.getBoolean("state:show_undo_snackbar", false));
    }

    @Override
    public int[] getLoaderIds(int i) {
        // The caller's first i slots come before the pool and stay zero for the caller to fill;
        // with i = 2 the array has 7 entries and the pool sits at indexes 2 to 6.
        final int[] ids = new int[i + 5];
        ids[i++] = R.id.loader_post_keyword_subscription_0;
        ids[i++] = R.id.loader_post_keyword_subscription_1;
        ids[i++] = R.id.loader_post_keyword_subscription_2;
        ids[i++] = R.id.loader_post_keyword_subscription_3;
        ids[i] = R.id.loader_post_keyword_subscription_4;
        return ids;
    }

    public final boolean isSubscriptionLoader(int id) {
        // Passing 0 yields only the five pool ids.
        for (int loaderId : getLoaderIds(0)) {
            if (loaderId == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoaderFinished(int id, Loader loader, int state, Bundle result) {
        if (!isSubscriptionLoader(id)) {
            super.onLoaderFinished(id, loader, state, result);
            return;
        }
        removeLoaderId(id);
        switch (state) {
            // States 1 and 2 end without a report; any other state goes to the error handler, with
            // the subscribing action added to the tracking parameters.
            case 1:
            case 2:
                return;
            default:
                JsonContext.Builder builder = fragment.getTrackingParams();
                builder.put("action", "keyword_alert_subscribing");
                ErrorHandler.handleError(fragment, state, result, builder.build());
        }
    }

    @Override
    public void onLoaderReset(int id, Loader loader) {
        if (!isSubscriptionLoader(id)) {
            super.onLoaderReset(id, loader);
            return;
        }
        removeLoaderId(id);
    }

    @Override
    public Loader onCreateTaskLoader(int id, Bundle args) {
        if (!isSubscriptionLoader(id)) {
            return super.onCreateTaskLoader(id, args);
        }
        return new KeywordSearchTask(fragment.getContext(), args);
    }

    /**
     * Posts the subscription of one keyword. A keyword already being posted keeps its loader;
     * otherwise the first free loader id is taken, or the first id when all are in use.
     */
    public void subscribe(long keywordId, String keywordHash, String keyword, int temperature, boolean instantEmail, JsonContext ocularContext) {
        final LoaderManager lm = getLoaderManager();
        // -1 marks a keyword that has no loader yet; a known keyword reattaches to its loader
        // through initLoader instead of posting again.
        int loaderId = loadedIds.get(keywordId, -1);
        if (loaderId != -1) {
            lm.initLoader(loaderId, null, loaderCallbacks);
            return;
        }
        final int[] ids = getLoaderIds(0);
        // Falls back to the first id when every id already has a loader; restartLoader then
        // replaces the loader running there.
        loaderId = ids[0];
        for (int id : ids) {
            if (lm.getLoader(id) == null) {
                loaderId = id;
                break;
            }
        }
        Bundle args = new Bundle(5);
        args.putString("arg:keyword_hash", keywordHash);
        args.putString("arg:keyword", keyword);
        args.putInt("arg:temperature", temperature);
        args.putBoolean("arg:instant_email", instantEmail);
        args.putSerializable("arg:ocular_context", ocularContext);
        lm.restartLoader(loaderId, args, loaderCallbacks);
        loadedIds.put(keywordId, loaderId);
    }
}
