package app.tasks.runner;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

import com.pelnono.apps.android.api.sync.base.Syncable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the background tasks that screens start through LoaderManager. A task reads its
 * arguments from the bundle it was created with, does its work in loadInBackground and hands back
 * that same bundle with its result under "arg:status".
 */
public abstract class Loader extends AsyncTaskLoader<Object> {

    public final Context context;
    public final Bundle  bundle;

    private Object result;

    /** The sync tasks that the last run went through, for the caller to read their results. */
    public final List<Syncable> syncables = new ArrayList<>();

    public Loader(final Context context, final Bundle bundle) {
        super(context);
        this.context = context.getApplicationContext();
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /**
     * Reads the task's arguments; called before each run. Tasks without arguments keep this one.
     */
    public void readArguments(final Bundle input) {
    }

    /**
     * Runs the task on the calling thread with the given arguments.
     */
    public Object load(final Bundle input) {
        readArguments(input);
        return loadInBackground();
    }

    /**
     * Keeps a sync task that this task ran.
     */
    public void addSyncable(final Syncable syncable) {
        syncables.add(syncable);
    }

    /**
     * The result that the task stored under "arg:status".
     */
    public int getStatusCode() {
        return bundle.getInt("arg:status", 0);
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            readArguments(bundle);
            forceLoad();
        }
    }

    @Override
    public void deliverResult(final Object data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
}
