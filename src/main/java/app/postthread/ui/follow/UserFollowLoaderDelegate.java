/*
 * Runs follow and unfollow requests for users through up to ten FollowLoader instances, one loader
 * id per user in flight. setUserFollowing picks a loader id and records the userId to loaderId
 * pair in loadedIds. The callbacks from LoaderCallbacksHelper create FollowLoaders for these ids,
 * and when a load finishes the entry is dropped and the loader destroyed. An unfollow result in
 * state 1 can show an undo snackbar whose action follows the user again through setUserFollowing,
 * while listed failure states go to ErrorHandler.
 */
package app.postthread.ui.follow;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.loader.app.LoaderManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.batch.EmptyStateHost;
import app.feed.model.JsonContext;
import app.ixdetix.AppHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.emptystate.EmptyStateActions;
import app.sync.task.FollowLoader;
import app.tasks.runner.Loader;
import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.tippingcanoe.mydealz.R;

public class UserFollowLoaderDelegate<F extends Fragment & EmptyStateHost & EmptyStateActions> extends BaseLoaderFragmentDelegate<F> {
    /**
     * Restores the undo flag from the key that BaseLoaderFragmentDelegate.saveState writes,
     * defaulting to false when the key is absent.
     */
    public UserFollowLoaderDelegate(F fragment, Bundle savedInstanceState) {
        super(fragment, savedInstanceState.getBoolean("state:show_undo_snackbar", false));
    }

    @Override
    public int[] getLoaderIds(int i) {
        // The array holds i leading slots plus the ten follow loader ids. With i = 0, as every
        // call shown passes, ids[0] to ids[9] are the ten ids in order, and both restoreLoaders
        // and the free-id search in setUserFollowing walk them.
        final int[] ids = new int[i + 10];
        ids[i++] = R.id.loader_post_user_follow_0;
        ids[i++] = R.id.loader_post_user_follow_1;
        ids[i++] = R.id.loader_post_user_follow_2;
        ids[i++] = R.id.loader_post_user_follow_3;
        ids[i++] = R.id.loader_post_user_follow_4;
        ids[i++] = R.id.loader_post_user_follow_5;
        ids[i++] = R.id.loader_post_user_follow_6;
        ids[i++] = R.id.loader_post_user_follow_7;
        ids[i++] = R.id.loader_post_user_follow_8;
        ids[i] = R.id.loader_post_user_follow_9;
        return ids;
    }

    @Override
    public void onLoaderFinished(int id, Loader loader, int state, Bundle result) {
        switch (id) {
            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9: {
                FollowLoader followLoader = (FollowLoader) loader;
                // The user id comes from the result bundle, not the loader, and a missing key
                // gives -1. Removing the entry here lets a later call for the same user start a
                // fresh loader, since LoaderCallbacksHelper destroys this loader right after this
                // method returns.
                long userId = result.getLong("arg:user_id", -1L);
                loadedIds.remove(userId);
                switch (state) {
                    // State 1 never reaches the error handler; at most it shows the undo snackbar.
                    case 1:
                        // If the user has just been followed, no need to show the undo snack bar.
                        if (showUndoSnackbar && !result.getBoolean("arg:followed", true)) {
                            // Example: with showUndoSnackbar true, a result with arg:followed
                            // false and arg:username set shows the named message. A result without
                            // arg:followed counts as followed, so no snackbar appears.
                            String username = result.getString("arg:username");
                            Context ctx = fragment.getContext();
                            String message = TextUtils.isEmpty(username)
                                    ? ctx.getString(R.string.snackbar_user_unfollowed)
                                    : ctx.getString(R.string.snackbar_user_unfollowed_name, username);
                            Activity activity = fragment.getActivity();
                            // The undo action calls setUserFollowing(userId, true), which starts a
                            // new request because the entry for userId was removed above.
                            UndoFollowClickListener undoListener = new UndoFollowClickListener(this, userId);
                            // Zero means no elevation override; only DealThreadActivity hosts get
                            // the extra snackbar elevation.
                            int elevationRes;
                            if (activity instanceof DealThreadActivity) {
                                elevationRes = R.dimen.deal_thread_detail_snackbar_elevation;
                            } else {
                                elevationRes = 0;
                            }
                            Snackbar bar = Snackbar.make(AppHelpers.getSnackbarParent(activity), message, Snackbar.LENGTH_LONG);
                            bar.setAction(bar.getContext().getText(R.string.snackbar_action_undo), undoListener);
                            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                                AppHelpers.restyleSnackbar(bar);
                            }
                            if (elevationRes != 0) {
                                bar.getView().setElevation(activity.getResources().getDimension(elevationRes));
                            }
                            bar.show();
                        }
                        return;
                    // States that are handed to the error handler
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 61444:
                    case 61487:
                    case 61533:
                    case 61534:
                        break;
                    // Any state not listed is dropped without feedback.
                    default:
                        return;
                }
                // The fragment's tracking parameters are tagged with the user_following action so
                // the context passed to ErrorHandler names this operation.
                JsonContext.Builder builder = ((EmptyStateActions) fragment).getTrackingParams();
                builder.put("action", "user_following");
                JsonContext context = builder.build();
                ErrorHandler.handleError(fragment, state, result, context);
                return;
            }

        }

        // Ids other than the ten follow loaders reach the base implementation, which throws
        // IllegalArgumentException.
        super.onLoaderFinished(id, loader, state, result);
    }

    @Override
    public void onLoaderReset(int id, Loader loader) {
        switch (id) {
            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9:
                // The reset loader's user is unknown here, so its entry is found by value;
                // removeLoaderId drops the last mapping to this id.
                removeLoaderId(id);
                return;
        }

        super.onLoaderReset(id, loader);
    }

    @Override
    public Loader onCreateTaskLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9:
                // args carry arg:user_id and arg:follow from setUserFollowing. restoreLoaders only
                // reconnects loaders that already exist, and LoaderManager then returns the
                // existing loader without calling this.
                return new FollowLoader(fragment.getContext(), args);
        }

        return super.onCreateTaskLoader(id, args);
    }

    /**
     * Change whether a user is followed or not.
     * If a loader is already working on this user, that loader is used again. Otherwise a loader
     * is started on the first free loader id, or on the first id if all of them are in use.
     * @param userId The id of the user for which you want to change the following state
     * @param topLevel Whether the user should be followed
     */
    public void setUserFollowing(long userId, boolean topLevel) {
        // -1 means no loader is recorded for this user.
        int loaderId = loadedIds.get(userId, -1);
        final LoaderManager lm = getLoaderManager();

        if (loaderId == -1) {
            int offset = 0;
            final int[] ids = getLoaderIds(offset);
            loaderId = ids[0];
            // Takes the first id with no loader in the LoaderManager, so with ids[0] and ids[1]
            // busy it picks ids[2]. If all ten are taken the loop never breaks and ids[0] stays
            // selected.
            for (int i = 0, size = ids.length; i < size; i++) {
                if (lm.getLoader(ids[i]) == null) {
                    loaderId = ids[i];
                    break;
                }
            }
            Bundle args = new Bundle(2);
            args.putLong("arg:user_id", userId);
            args.putBoolean("arg:follow", topLevel);
            // initLoader starts a loader only when none exists for this id, then delivers its
            // result to loaderCallbacks.
            lm.initLoader(loaderId, args, loaderCallbacks);
            loadedIds.put(userId, loaderId);
        } else {
            // A second request for the same user while one is in flight reuses that loader, so its
            // original arguments stay in effect.
            lm.initLoader(loaderId, null, loaderCallbacks);
        }

    }

    /**
     * Used when the undo flag is known directly rather than read from saved state.
     */
    public UserFollowLoaderDelegate(F fragment, boolean showUndoSnackbar) {
        super(fragment, showUndoSnackbar);
    }
}
