/*
 * Shows a title and body taken from the first row of any content query in a bottom sheet. The
 * factory packs a query address, a two-column projection, a selection and its arguments into the
 * arguments. onCreate copies them into fields and starts a cursor loader. When the load finishes,
 * column 0 becomes the title and column 1 the content.
 */
package app.ui.sheets;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.tippingcanoe.mydealz.R;

import app.data.cursor.UriCursorLoader;
import app.di.AppProviders;
import app.ui.sheets.base.CursorSheetBase;

public class SimpleContentSheet
        extends CursorSheetBase
{
    /**
     * These four fields are copied from the arguments in onCreate.
     */
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public Uri queryUri;

    /**
     * Returns null when the state is saved. The primary column is put first and the detail column
     * second, because bindQueryResult reads them by index 0 and 1.
     */
    public static SimpleContentSheet showQuery(
            FragmentManager fragmentManager,
            Uri queryUri,
            String primaryTextColumn,
            String detailTextColumn,
            String queryFilterArg,
            String[] queryFilterArgValues)
    {
        if(fragmentManager.isStateSaved())
        {
            // The sheet can't be shown once the state is saved.
            AppProviders.logException(new FragmentManagerStateSavedException());
            return null;
        }

        SimpleContentSheet bs = new SimpleContentSheet();
        Bundle b = new Bundle(4);
        b.putParcelable("com.tippingcanoe.mydealzarg:query_uri",
                queryUri);

        b.putStringArray("com.tippingcanoe.mydealzarg:query_projection",
                new String[] { primaryTextColumn, detailTextColumn });

        // Any ? placeholders in the selection are filled in order from queryFilterArgValues.
        b.putString("com.tippingcanoe.mydealzarg:query_selection",
                queryFilterArg);

        b.putStringArray("com.tippingcanoe.mydealzarg:query_selection_args",
                queryFilterArgValues);

        bs.setArguments(b);
        bs.show(fragmentManager, "SimpleContentW/TitleBS");

        return bs;
    }

    @Override
    public Loader<Cursor> onCreateLoader(
            int id, Bundle args)
    {
        switch(id)
        {
            case R.id.loader_query_content:
            {
                UriCursorLoader l =
                        new UriCursorLoader(
                                this.getContext(),
                                (Uri)args.getParcelable(
                                        "com.tippingcanoe.mydealzarg:query_uri"),
                                args.getStringArray(
                                        "com.tippingcanoe.mydealzarg:query_projection"),
                                args.getString(
                                        "com.tippingcanoe.mydealzarg:query_selection"),
                                args.getStringArray(
                                        "com.tippingcanoe.mydealzarg:query_selection_args"),
                                null);

                return l;
            }

            default:
            {
                return super.onCreateLoader(id, args);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        switch(loader.getId())
        {
            // Nothing is cleared here, so the views keep their last text.
            case R.id.loader_query_content:
            {

            } break;

            default:
            {
                super.onLoaderReset(loader);
            }
        }
    }

    @Override
    public void onLoadFinished(
            Loader<Cursor> loader,
            Cursor data)
    {
        switch(loader.getId())
        {
            case R.id.loader_query_content:
            {
                UriCursorLoader l = (UriCursorLoader)loader;
                bindQueryResult(data);
            } break;

            default:
            {
                super.onLoadFinished(loader, data);
            }
        }
    }

    public final void bindQueryResult(Cursor data)
    {
        // A null or empty cursor leaves both views unchanged; only the first row is used.
        if (data != null && data.moveToFirst())
        {
            titleView.setText(
                    data.getString(0));

            contentView.setText(
                    data.getString(1));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Loader<Cursor> l;
        LoaderManager lm;

        Bundle args = getArguments();

        // Without arguments no loader starts and the sheet stays empty.
        if(args != null)
        {
            this.projection =
                    args.getStringArray(
                            "com.tippingcanoe.mydealzarg:query_projection");

            this.queryUri =
                    args.getParcelable(
                            "com.tippingcanoe.mydealzarg:query_uri");

            this.selection = args.getString(
                    "com.tippingcanoe.mydealzarg:query_selection");

            this.selectionArgs = args.getStringArray(
                    "com.tippingcanoe.mydealzarg:query_selection_args");

            Bundle ldrArgs = null;

            // The loader bundle is built only when no loader exists; otherwise initLoader reuses
            // the existing loader and ignores the null arguments.
            if((l = (lm = getLoaderManager()).getLoader(
                    R.id.loader_query_content)) == null)
            {
                ldrArgs = new Bundle(4);

                ldrArgs.putParcelable("com.tippingcanoe.mydealzarg:query_uri",
                        this.queryUri);

                ldrArgs.putStringArray("com.tippingcanoe.mydealzarg:query_projection",
                        this.projection);

                ldrArgs.putString("com.tippingcanoe.mydealzarg:query_selection",
                        this.selection);

                ldrArgs.putStringArray("com.tippingcanoe.mydealzarg:query_selection_args",
                        this.selectionArgs);
            }

            lm.initLoader(
                    R.id.loader_query_content,
                    ldrArgs,
                    this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false, so the view is only inflated here and is added to the screen by
        // the fragment.
        return
                this.getLayoutInflater().inflate(
                        R.layout.content_with_title_bottom_sheet, container, false);
    }
}
