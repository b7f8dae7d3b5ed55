package app.ui.sheets.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import com.tippingcanoe.mydealz.R;

import app.tasks.runner.Loader;

/**
 * Title and content sheet that, besides the cursor loaders of CursorSheetBase, runs task loaders:
 * their events reach onCreateTaskLoader, onTaskLoaderFinished and onTaskLoaderReset, and each
 * task loader is destroyed after its result or reset. Task loaders still running after
 * re-creation are attached again.
 */
public abstract class LoaderSheetBase
        extends CursorSheetBase
{
    public final LoaderManager.LoaderCallbacks<Object> taskLoaderCallbacks = new LoaderManager.LoaderCallbacks<Object>()
    {
        @NonNull
        @Override
        public androidx.loader.content.Loader<Object> onCreateLoader(int id, @Nullable Bundle args)
        {
            return onCreateTaskLoader(id, args);
        }

        @Override
        public void onLoadFinished(@NonNull androidx.loader.content.Loader<Object> loader, Object data)
        {
            int id = loader.getId();
            Loader taskLoader = (Loader) loader;
            onTaskLoaderFinished(id, taskLoader, taskLoader.getStatusCode(), (Bundle) data);
            getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(@NonNull androidx.loader.content.Loader<Object> loader)
        {
            int id = loader.getId();
            onTaskLoaderReset(id, (Loader) loader);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.content_with_title_bottom_sheet, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null)
        {
            LoaderManager lm = getLoaderManager();
            for (int id : getTaskLoaderIds(0))
            {
                if (lm.getLoader(id) != null)
                {
                    lm.initLoader(id, null, taskLoaderCallbacks);
                }
            }
        }
    }

    /** The task loader ids of the sheet from index currentCount on; the base has none. */
    public int[] getTaskLoaderIds(int currentCount)
    {
        return new int[currentCount];
    }

    public Loader onCreateTaskLoader(int id, Bundle data)
    {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onTaskLoaderFinished(int id, Loader loader, int resultCode, Bundle data)
    {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onTaskLoaderReset(int id, Loader loader)
    {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }
}
