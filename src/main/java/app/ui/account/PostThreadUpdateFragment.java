/*
 * Runs the form for posting an update to a thread. The form content comes from the FormFragment
 * editor. Once that content is ready, onContentLoaded packs it together with the thread ids and
 * the two switch states into a single PostThreadUpdateTask loader. The loader's status comes back
 * through onLoadFinishedWithData to handleSubmitResult. That method either closes the activity
 * with an OK or cancelled result, or shows the form again and reports the error.
 */
package app.ui.account;

import androidx.loader.app.LoaderManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.tippingcanoe.mydealz.R;

import app.content.editor.FormFragment;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.thread.ThreadInfoProvider;
import app.tasks.sync.PostThreadUpdateTask;
import app.tasks.runner.Loader;

public class PostThreadUpdateFragment extends FormFragment implements ThreadInfoProvider {

    /**
     * Both switches are bound in onViewCreated. onContentLoaded reads their checked state, so the
     * view has to exist before content is submitted.
     */
    public SwitchCompat priorityUpdateSwitch;
    public SwitchCompat moveAboveContentSwitch;

    /**
     * Both ids stay -1 until readArguments finds them. If the argument keys are missing, -1 is
     * still what gets sent.
     */
    public long threadId = -1;
    public long threadTypeId = -1;

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "thread_post_update");
    }

    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }

    @Override
    public int getContentLayoutId() {
        return 1;
    }

    @Override
    public int getValidateIconResId() {
        return R.drawable.ic_send_24dp;
    }

    @Override
    public String getEditorTag() {
        return "thread_updates";
    }

    @Override
    public int[] getLoaderIds3(final int i) {
        // The superclass is asked for i + 2 slots, so its own ids fill the low indexes. For
        // example, i = 2 gives an array where index 2 holds the smileys loader and index 3 holds
        // the update loader.
        final int[] loaderIds = super.getLoaderIds3(i + 2);

        loaderIds[i] = R.id.loader_query_smileys;
        loaderIds[i + 1] = R.id.loader_post_thread_update;

        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(final int id, final Loader loader, final int resultCode, final Bundle data) {
        switch(id) {
            case R.id.loader_post_thread_update:
                final PostThreadUpdateTask postThreadUpdateTask = (PostThreadUpdateTask)loader;
                handleSubmitResult(resultCode, data);
                break;
            default:
                // Every id other than the update loader, including the smileys loader, is handled
                // by the superclass.
                super.onLoadFinishedWithData(id, loader, resultCode, data);
        }
    }

    @Override
    public void onLoaderResetWithData(final int id, final Loader loader) {
        switch(id) {
            case R.id.loader_post_thread_update:
                break;
            default:
                super.onLoaderResetWithData(id, loader);
        }
    }

    @Override
    public Loader createLoader(final int id, final Bundle args) {
        switch(id) {
            case R.id.loader_post_thread_update:
                return new PostThreadUpdateTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public boolean isSmileysLoading() {
        // the superclass result is not used here, only the update loader counts
        super.isSmileysLoading();
        return getLoaderManager().getLoader(R.id.loader_post_thread_update) != null;
    }

    @Override
    public boolean canInsertContent() {
        // Returns true only while an update loader is registered with the LoaderManager.
        return getLoaderManager().getLoader(R.id.loader_post_thread_update) != null;
    }

    @Override
    public void readArguments(final Bundle args) {
        super.readArguments(args);

        threadId = args.getLong("arg:thread_id", -1L);
        threadTypeId = args.getLong("arg:thread_type_id", -1L);
    }

    @Override
    public void onContentLoaded(final RichContentHolder content) {
        final LoaderManager loaderManager = getLoaderManager();

        // The guard means a second content callback does not start a second submission while one
        // is registered.
        if(loaderManager.getLoader(R.id.loader_post_thread_update) == null) {
            // The action code tells the task whether existing content is being changed (40962) or
            // new content is being posted (40961).
            final int actionType = isExistingContent() ? 40962 : 40961;

            // Sized for the seven entries put below.
            final Bundle loaderArgs = new Bundle(7);
            loaderArgs.putString("arg:form_id", formId);

            loaderArgs.putLong("arg:thread_id", threadId);
            loaderArgs.putLong("arg:thread_type_id", threadTypeId);
            loaderArgs.putParcelable("arg:rich_content_holder", content);

            loaderArgs.putBoolean("arg:priority_update", priorityUpdateSwitch.isChecked());
            loaderArgs.putBoolean("arg:move_above_content", moveAboveContentSwitch.isChecked());

            loaderArgs.putInt("arg:action", actionType);

            loaderManager.initLoader(R.id.loader_post_thread_update, loaderArgs, loaderCallbacks3);
        }
    }

    public final void handleSubmitResult(final int resultCode, final Bundle data) {
        // Each of these statuses closes the screen with RESULT_CANCELED and puts the status under
        // the error_status extra, so the calling activity can react to it.
        switch(resultCode) {
            case 61484:
            case 61510:
            case 61512:
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:

                final Intent requestIntent = new Intent();
                requestIntent.putExtra("com.tippingcanoe.mydealz.extra:error_status", resultCode);

                final Activity a = getActivity();
                a.setResult(Activity.RESULT_CANCELED, requestIntent);
                a.finish();

                break;
            // Statuses 1, 2 and 4 clear the editor before finishing with RESULT_OK.
            case 1:
            case 2:
            case 4:
                editor.setText(null);

                final Activity ac = getActivity();
                ac.setResult(Activity.RESULT_OK);
                ac.finish();
                break;
            default:
                // For any other status the screen stays open, the form is shown again, and
                // ErrorHandler reports the status with the tracking context.
                showContent();
                ErrorHandler.handleError(getActivity(), resultCode, data, getOcularContext());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_thread_update, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The superclass sets up the form first, since the editor hint below uses the editor it
        // provides.
        super.onViewCreated(view, savedInstanceState);

        priorityUpdateSwitch = view.findViewById(R.id.priority_update);
        moveAboveContentSwitch = view.findViewById(R.id.move_above_content);

        editor.setHint(R.string.post_thread_update_hint);
    }
}
