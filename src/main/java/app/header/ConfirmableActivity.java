/*
 * Base for screens that host a RichContentEditorFragment and ask before discarding typed text.
 * onCreate reads an action code, a rich content holder and key, and a quoted username from the
 * launch extras. Back and the toolbar Up item both check the editor text. When text is present
 * they show confirmation dialog type 2, and its onConfirmed callback cancels the result, hides the
 * keyboard and finishes. When the text is empty they leave at once with a cancelled result.
 * Subclasses must assign presenter before either path runs, since both read it without a null
 * check.
 */
package app.header;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.content.editor.RichContentEditorFragment;
import app.ixdetix.AppHelpers;
import app.postthread.ui.follow.ContentEditorPresenter;
import app.remote.api.ConfirmationDialogFragment;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;

public abstract class ConfirmableActivity<F extends RichContentEditorFragment> extends ToolbarActivity implements ConfirmationDialogFragment.ConfirmationDialogListener
{
    /**
     * Action code from the launch extras; it stays 0 when the intent has no extras, and only 3 or
     * 4 count as editing.
     */
    public int action;

    /**
     * Editor fragment supplied by the subclass; its contentPresenter and editor text are read on
     * every back press and Up tap.
     */
    public F presenter;

    public RichContentHolder richContentHolder;

    public RichContentKey richContentKey;

    public String quoteUsername;

    /**
     * True only for action 3 or 4; for example, action 1 or the default 0 gives false.
     */
    public boolean isEditing()
    {
        return action == 3 || action == 4;
    }

    public final void clearResult()
    {
        setResult(RESULT_CANCELED, null);
    }

    @Override
    public void onBackPressed()
    {
        // A checked toggle in the editor is reset first and consumes the back press.
        ContentEditorPresenter contentPresenter = presenter.contentPresenter;

        if (contentPresenter.toggleButton.isChecked())
        {
            contentPresenter.toggleButton.setChecked(false);

            contentPresenter.updateState();

            return;
        }

        // If editor has content, then show a confirmation dialog
        if (!TextUtils.isEmpty(presenter.getEditorText()))
        {
            // Type 2 is the only type onConfirmed accepts; the activity stays open until the user
            // confirms.
            ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        }
        else
        {
            // The result is set to cancelled with no data before super.onBackPressed, so the
            // caller never receives stale editor output.
            clearResult();

            AppHelpers.hideKeyboard(this);

            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        if (window != null)
        {
            // With ADJUST_RESIZE the window shrinks above the soft keyboard instead of being
            // covered by it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        Bundle extras = getIntent().getExtras();

        if (extras == null)
        {
            // Without extras every field keeps its default: action 0, the rest null.
            return;
        }

        action                  = getIntent().getExtras().getInt("com.tippingcanoe.mydealz.extra:action");
        richContentHolder       = extras.getParcelable("com.tippingcanoe.mydealz.extra:rich_content_holder");
        richContentKey          = extras.getParcelable("com.tippingcanoe.mydealz.extra:rich_content_key");
        quoteUsername           = extras.getString("com.tippingcanoe.mydealz.extra:quote_username");
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Replaces ToolbarActivity's Up handling, which would go through onBackPressed; here the
        // toggle-button reset is skipped and the activity calls finish directly.
        if (item.getItemId() == android.R.id.home)
        {
            // If editor has content, then show a confirmation dialog
            if (!TextUtils.isEmpty(presenter.getEditorText()))
            {
                // The keyboard is hidden before the dialog here, while the back-press path leaves
                // it showing.
                AppHelpers.hideKeyboard(this);

                ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            }
            else
            {
                clearResult();

                AppHelpers.hideKeyboard(this);

                finish();
            }

            // Up is consumed in both branches, so it never reaches the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfirmed(int type, String content)
    {
        switch (type)
        {
            case 2:
                clearResult();

                AppHelpers.hideKeyboard(this);

                finish();
                break;

            default:
                // Any other type means a dialog was opened with a code this activity has no action
                // for.
                throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + type);
        }
    }
}
