/*
 * Keeps track of which loader id runs the vote request for each thread. Further votes on a thread
 * restart that same loader, while different threads are spread over ten vote loader ids. The
 * thread-to-id map is Parcelable through AppHelpers, so it can be saved with instance state;
 * writing and reading must use the same form.
 */
package com.pelnono.apps.android.app.fragment.delegate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tippingcanoe.mydealz.R;

import app.ixdetix.AppHelpers;
import app.feed.model.JsonContext;

import androidx.collection.LongSparseArray;
import androidx.loader.app.LoaderManager;

public class DealThreadVoteDelegate implements Parcelable {

    /**
     * Parcelable requires this CREATOR; createFromParcel rebuilds the map through the private
     * constructor.
     */
    public static final Creator<DealThreadVoteDelegate> CREATOR = new Creator<DealThreadVoteDelegate>() {
        @Override
        public DealThreadVoteDelegate createFromParcel(Parcel source) {
            return new DealThreadVoteDelegate(source);
        }

        @Override
        public DealThreadVoteDelegate[] newArray(int size) {
            return new DealThreadVoteDelegate[size];
        }
    };

    /**
     * Maps a thread id to its loader id. A lookup default of -1 marks a thread that has no loader
     * yet; Android resource ids are positive, so they cannot clash with it.
     */
    public final LongSparseArray<Integer> loaderIdsByThread;

    public DealThreadVoteDelegate() {
        // The initial capacity of 10 matches the ten vote loader slots.
        loaderIdsByThread = new LongSparseArray<>(10);
    }

    private DealThreadVoteDelegate(Parcel in) {
        // Must read exactly what writeToParcel wrote with writeIntLongArray.
        loaderIdsByThread = AppHelpers.readIntLongArray(in, 10);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first vote for a thread picks an id and passes the vote arguments. Later calls for the
     * same thread restart the loader under that id with their own vote, comment id and context.
     */
    public void startVoteLoader(LoaderManager loaderManager, LoaderManager.LoaderCallbacks votePostLoaderCallbacks, long threadId, long commentId, int voteId,
                                JsonContext ocularContext) {
        // A thread seen for the first time gets a slot; a known thread takes the restart branch
        // further down.
        int id = loaderIdsByThread.get(threadId, -1);
        if (id == -1) {
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", threadId);
            // The comment id is stored under the "arg:thread_type_id" key. The bundle is sized for
            // the four values put into it.
            bundle.putLong("arg:thread_type_id", commentId);
            bundle.putInt("arg:vote", voteId);
            bundle.putSerializable("arg:ocular_context", ocularContext);

            // use the first vote loader slot that is not in use yet
            id = R.id.loader_post_vote_0;
            if (loaderManager.getLoader(R.id.loader_post_vote_0) != null) {
                if (loaderManager.getLoader(R.id.loader_post_vote_1) != null) {
                    if (loaderManager.getLoader(R.id.loader_post_vote_2) != null) {
                        if (loaderManager.getLoader(R.id.loader_post_vote_3) != null) {
                            if (loaderManager.getLoader(R.id.loader_post_vote_4) != null) {
                                if (loaderManager.getLoader(R.id.loader_post_vote_5) != null) {
                                    if (loaderManager.getLoader(R.id.loader_post_vote_6) != null) {
                                        if (loaderManager.getLoader(R.id.loader_post_vote_7) != null) {
                                            if (loaderManager.getLoader(R.id.loader_post_vote_8) != null) {
                                                if (loaderManager.getLoader(R.id.loader_post_vote_9) != null) {
                                                    // all slots are in use: fall back to the first one
                                                } else {
                                                    id = R.id.loader_post_vote_9;
                                                }
                                            } else {
                                                id = R.id.loader_post_vote_8;
                                            }
                                        } else {
                                            id = R.id.loader_post_vote_7;
                                        }
                                    } else {
                                        id = R.id.loader_post_vote_6;
                                    }
                                } else {
                                    id = R.id.loader_post_vote_5;
                                }
                            } else {
                                id = R.id.loader_post_vote_4;
                            }
                        } else {
                            id = R.id.loader_post_vote_3;
                        }
                    } else {
                        id = R.id.loader_post_vote_2;
                    }
                } else {
                    id = R.id.loader_post_vote_1;
                }
            }

            // initLoader creates a loader only when none exists under this id; otherwise it reuses
            // the one already there.
            loaderManager.initLoader(id, bundle, votePostLoaderCallbacks);
            // Recording the id means later votes on this thread go through restartLoader.
            loaderIdsByThread.put(threadId, id);
        } else {
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", threadId);
            bundle.putLong("arg:thread_type_id", commentId);
            bundle.putInt("arg:vote", voteId);
            bundle.putSerializable("arg:ocular_context", ocularContext);
            // restartLoader drops any loader under this id and starts a new one with this vote's
            // arguments.
            loaderManager.restartLoader(id, bundle, votePostLoaderCallbacks);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Saves only the thread-to-loader map, in the form the parcel constructor reads back.
        AppHelpers.writeIntLongArray(dest, loaderIdsByThread);
    }
}
