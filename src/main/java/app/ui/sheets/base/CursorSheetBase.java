package app.ui.sheets.base;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tippingcanoe.mydealz.R;

/**
 * Bottom sheet with a title and a content text, filled by the cursor loaders its subclass starts.
 * Loader ids that a subclass does not handle reach this base, which knows none.
 */
public abstract class CursorSheetBase
        extends BottomSheetDialogFragment
        implements LoaderManager.LoaderCallbacks<Cursor>
{
    public TextView titleView;
    public TextView contentView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.content_with_title_bottom_sheet_title);
        contentView = view.findViewById(R.id.content_with_title_bottom_sheet_content);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args)
    {
        throw new IllegalArgumentException("No loader with id " + id + " in " + getClass().getName());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data)
    {
        // No loader of its own: nothing to bind.
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader)
    {
        // No loader of its own: nothing to release.
    }
}
