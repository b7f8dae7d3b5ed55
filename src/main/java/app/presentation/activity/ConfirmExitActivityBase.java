/*
 * Base activity for form screens that asks before discarding input. Back and the toolbar home
 * button both check the presenter's canSubmitForm(); when it returns true, they show a
 * confirmation dialog of type 2 instead of leaving. A new intent with a different thread id resets
 * the presenter to that thread in place.
 */
package app.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.pelnono.apps.android.widget.EmptyView;

import app.di.AppProviders;
import app.header.ToolbarActivity;
import app.helpers.CommonHelpers;
import app.ixdetix.AppHelpers;
import app.remote.api.ConfirmationDialogFragment;
import app.ui.account.BaseThreadFormFragment;

public abstract class ConfirmExitActivityBase<F extends BaseThreadFormFragment> extends ToolbarActivity implements ConfirmationDialogFragment.ConfirmationDialogListener {
    /**
     * Assigned outside this class. Back and home handling call it directly, while onNewIntent
     * tolerates null.
     */
    public F presenter;

    public ConfirmExitActivityBase() {
        super();
    }

    @Override
    public void onBackPressed() {
        if (this.presenter.canSubmitForm()) {
            ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("com.tippingcanoe.mydealz.extra:thread_id")) {
                long thread_id = intent.getLongExtra("com.tippingcanoe.mydealz.extra:thread_id", -1);
                F presenter = this.presenter;
                // Example: if the presenter is on thread 5, an intent for 7 resets the form, an
                // intent for 5 is ignored, and a missing id reads as -1 and is also ignored.
                if (presenter != null && thread_id > -1) {
                    if (thread_id > -1 && presenter.threadId != thread_id) {
                        // The reset form gets a new form id, then shows the loading state while
                        // content and the thread are loaded again.
                        presenter.formId = AppProviders.newFormId();
                        presenter.threadId = thread_id;
                        presenter.emptyView.setType(EmptyView.Type.LOADING);
                        presenter.reloadContent();
                        presenter.loadThread();
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (this.presenter.canSubmitForm()) {
                // Unlike the back path, home also hides the keyboard before showing the dialog. In
                // both cases the item counts as handled.
                AppHelpers.hideKeyboard(this);
                ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfirmed(int type, String message) {
        // Only type 2 is shown by this class, so any other type throws instead of finishing.
        if (type != 2) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(CommonHelpers.concatInt("Invalid ConfirmationDialogFragment type: ", type));
            throw illegalArgumentException;
        } else {
            finish();
        }
    }
}
