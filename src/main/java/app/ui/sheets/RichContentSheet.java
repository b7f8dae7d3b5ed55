/*
 * Renders rich content for one key in a bottom sheet, with smileys. onCreate installs a default
 * smiley provider. onActivityCreated adds side margins in landscape, reads the key, sets up Glide
 * and a text buffer, starts the content cursor load and starts a smiley task loader. When smileys
 * load with result code 1, the provider is replaced and the content load is run again so it
 * renders with them. Cursor and task loader callbacks are routed by loader id; cursor ids not
 * handled here go to the parent class, while unknown task ids throw.
 */
package app.ui.sheets;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.tippingcanoe.mydealz.R;

import app.api.context.DefaultSmileyProvider;
import app.api.context.RichContentRenderer;
import app.api.context.SmileyProvider;
import app.data.cursor.UriCursorLoader;
import f.a.g.a.h.a.loaders.SmileyLoader;
import app.ui.sheets.base.LoaderSheetBase;
import com.app.apps.android.uri.ContentUris;

public abstract class RichContentSheet
        extends LoaderSheetBase
{
    /**
     * Glide requests tied to this fragment's lifecycle, set in onActivityCreated.
     */
    public RequestManager          requestManager;
    public RichContentKey          contentKey;
    /**
     * Starts as the default provider and is replaced once smileys load.
     */
    public SmileyProvider          smileyAdapter;
    /**
     * Text buffer handed to the renderer on each bind.
     */
    public SpannableStringBuilder  richText;

    @Override
    public void onLoadFinished(
            Loader<Cursor> loader,
            Cursor data)
    {
        switch(loader.getId())
        {
            case R.id.loader_query_rich_content:
            {
                UriCursorLoader l = (UriCursorLoader)loader;
                bindRichContent(data);
            } break;

            default:
            {
                super.onLoadFinished(loader, data);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        switch(id)
        {
            case R.id.loader_query_rich_content:
            {
                // onCreateLoader only runs when no loader exists, and loadRichContent puts the key
                // in the bundle only in that case, so args is set here.
                RichContentKey key =
                        args.getParcelable("arg:rich_content_key");

                // Selects four columns of the rows matching the key's object id and object type,
                // passed as string arguments, with no sort order.
                UriCursorLoader l =
                        new UriCursorLoader(
                                getContext(),
                                ContentUris.richContentUri,
                                new String[]
                                        {
                                                "rich_content_object_id",
                                                "rich_content_object_type",
                                                "rich_content_content",
                                                "rich_content_tags_info"
                                        },
                                "rich_content_object_id = ? AND rich_content_object_type = ?",
                                new String[]
                                        {
                                                String.valueOf(key.objectId),
                                                String.valueOf(key.objectType)
                                        },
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
    public void onLoaderReset(Loader<Cursor> loader) {
        switch(loader.getId()) {
            case R.id.loader_query_rich_content: {
                // Clears the text when the cursor is released.
                contentView.setText(null);
            } break;

            default: {
                super.onLoaderReset(loader);
                break;
            }
        }
    }

    /**
     * Returns an array one slot longer than currentCount with the smiley id in the last slot; for
     * currentCount 2, the length is 3 and the id is at index 2, while the other slots stay 0 here.
     */
    @Override
    public int[] getTaskLoaderIds(int currentCount) {
        int[] ret;

        (ret = new int[currentCount + 1])[currentCount] =
                R.id.loader_query_smileys;

        return ret;
    }

    @Override
    public void onTaskLoaderFinished(
            int id,
            app.tasks.runner.Loader              l,
            int                     resultCode,
            Bundle                  data) {
        // Only the smiley task is known; any other id throws IllegalArgumentException.
        switch(id)
        {
            case R.id.loader_query_smileys:
            {
                onSmileysLoaded((SmileyLoader)l, resultCode);
            } break;

            default:
            {
                throw new IllegalArgumentException(
                    "Unknown loader id = " + id);
            }
        }
    }

    @Override
    public void onTaskLoaderReset(int id, app.tasks.runner.Loader l) {
        switch(id)
        {
            case R.id.loader_query_smileys:
            {

            } break;

            default:
            {
                throw new IllegalArgumentException(
                        "Unknown loader id = " + id);
            }
        }
    }

    @Override
    public app.tasks.runner.Loader onCreateTaskLoader(
            int id, Bundle data) {
        switch(id)
        {
            case R.id.loader_query_smileys:
            {
                return new SmileyLoader(
                        this.getContext(),
                        data);
            }

            default:
            {
                throw new IllegalArgumentException(
                        "Unknown loader id = " + id);
            }
        }
    }

    public final void bindRichContent(Cursor data)
    {
        // A null or empty cursor leaves the view unchanged; only the first row is rendered.
        if (data != null && data.moveToFirst())
        {
            RichContentRenderer.render(
                    this.contentView,
                    this.requestManager,
                    this.richText,
                    data,
                    this.smileyAdapter,
                    LinkMovementMethod.getInstance());
        }
    }

    public void onSmileysLoaded(
            SmileyLoader loader,
            int          resultCode)
    {
        // Only result code 1 swaps the provider and reloads; any other code keeps the current
        // provider.
        switch(resultCode)
        {
            case 1:
            {
                this.smileyAdapter = loader.smileyResult;
                // With the loader already present, initLoader reuses it and delivers its last
                // cursor again, so the content is rendered again with the new smileys.
                loadRichContent();
            } break;
        }
    }

    public void loadRichContent() {
        LoaderManager lm = getLoaderManager();
        Bundle bundle = null;

        Loader<Cursor> loader;

        // The key bundle is built only when no loader exists; an existing loader keeps the
        // arguments it was created with.
        if ((loader =
                lm.getLoader(
                        R.id.loader_query_rich_content)) == null) {
            bundle = new Bundle(1);
            bundle.putParcelable("arg:rich_content_key", this.contentKey);
        }

        lm.initLoader(
                R.id.loader_query_rich_content,
                bundle,
                this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In landscape, add side margins to the bottom sheet
        Resources resources = getResources();

        if(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View view = getDialog().findViewById(com.tippingcanoe.mydealz.R.id.design_bottom_sheet);

            // The cast requires the sheet view's parent to be a CoordinatorLayout.
            ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams)view.getLayoutParams();

            layoutParams.setMargins(
                    resources.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_left),
                    0,
                    resources.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_right),
                     0);

            view.setLayoutParams(layoutParams);
        }

        // contentKey, requestManager and richText must be set before loadRichContent, which puts
        // the key in the bundle and renders with the other two.
        Bundle args = getArguments();
        this.contentKey =
                args.getParcelable("arg:rich_content_key");

        this.requestManager =
                Glide.with(
                        this);

        this.richText = new SpannableStringBuilder();

        // Content first renders with the default smileys; the smiley task later triggers a reload.
        loadRichContent();

        LoaderManager lm = getLoaderManager();
        Loader<Cursor> loader;
        Bundle bundle = null;

        if((loader = lm.getLoader(R.id.loader_query_smileys)) == null)
        {
            bundle = new Bundle(1);
            bundle.putStringArray("arg:sizes",
                    new String[]
                            {
                                    "__smiley_16dp",
                            });
        }

        // The smiley load uses the task loader callbacks, not this fragment's cursor callbacks.
        lm.initLoader(R.id.loader_query_smileys, bundle, taskLoaderCallbacks);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A provider exists before smileys load, so content can render at once.
        this.smileyAdapter = new DefaultSmileyProvider();
    }
}
