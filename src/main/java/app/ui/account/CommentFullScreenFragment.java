/*
 * Full-screen comment editor that posts a reply to a thread through a ThreadReplyTask loader and
 * then closes its host activity with the outcome. The parent form hands the composed rich content
 * to onContentLoaded, which starts the post loader only when none is registered. The loader's
 * completion comes back through onLoadFinishedWithData into handleActionResult. threadId and
 * threadTypeId are read from the arguments in readArguments, copied into the loader arguments and
 * exposed through the ThreadInfoProvider getters. Success returns RESULT_OK with the moderation
 * flag, the listed failure codes return RESULT_CANCELED with the status, and any other status
 * keeps the screen open and passes the error to ErrorHandler.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;

import app.content.editor.FormFragment;
import app.feed.model.JsonContext;
import app.helpers.CommonHelpers;
import app.ixdetix.ErrorHandler;
import app.ixdetix.thread.ThreadInfoProvider;
import app.sync.task.ThreadReplyTask;
import app.tasks.runner.Loader;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.tippingcanoe.mydealz.R;

public class CommentFullScreenFragment extends FormFragment implements ThreadInfoProvider {

    /**
     * Stays -1 until readArguments runs, and also when the argument is missing.
     */
    public long threadId = -1L;
    public long threadTypeId = -1L;

    @Override
    public JsonContext.Builder getTrackingParams() {
        return CommonHelpers.createRequestHeader("screen_name", "comment_full_screen");
    }

    @Override
    public int[] getLoaderIds3(int initialCapacity) {
        // Asks the superclass for two slots beyond initialCapacity so the ids written at
        // initialCapacity and initialCapacity + 1 fit; with initialCapacity 3 they go to indexes 3
        // and 4.
        int[] loaderIds = super.getLoaderIds3(initialCapacity + 2);
        loaderIds[initialCapacity] = R.id.loader_query_smileys;
        loaderIds[initialCapacity + 1] = R.id.loader_post_comment;
        return loaderIds;
    }

    @Override
    public void onLoadFinishedWithData(int id, Loader loader, int status, Bundle data) {
        switch (id) {
            case R.id.loader_post_comment:
                ThreadReplyTask replyTask = (ThreadReplyTask) loader;
                // Only the post-comment task's status is handled here; every other loader id is
                // passed to the superclass.
                handleActionResult(status, data);
                return;

            default:
                super.onLoadFinishedWithData(id, loader, status, data);
                return;
        }
    }

    @Override
    public void onLoaderResetWithData(int id, Loader loader) {
        switch (id) {
            // The post task needs no cleanup when it is reset.
            case R.id.loader_post_comment:
                // NO-OP
                return;

            default:
                super.onLoaderResetWithData(id, loader);
                return;
        }
    }

    @Override
    public Loader createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_comment:
                // args is the bundle built in onContentLoaded.
                return new ThreadReplyTask(getContext(), args);

            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public boolean isSmileysLoading() {
        // Also reports loading while the post-comment loader is registered, on top of the
        // superclass's own check.
        return super.isSmileysLoading() || getLoaderManager()
                .getLoader(R.id.loader_post_comment) != null;
    }

    @Override
    public int getContentLayoutId() {
        return 3;
    }

    @Override
    public String getEditorTag() {
        return "comments";
    }

    @Override
    public boolean canInsertContent() {
        return getLoaderManager().getLoader(R.id.loader_post_comment) != null;
    }

    @Override
    public int getValidateIconResId() {
        return R.drawable.ic_send_24dp;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        threadId = args.getLong("arg:thread_id", -1L);
        threadTypeId = args.getLong("arg:thread_type_id", -1L);
    }

    @Override
    public void onContentLoaded(RichContentHolder richContentHolder) {
        final LoaderManager loaderManager = getLoaderManager();
        androidx.loader.content.Loader<?> loader = loaderManager.getLoader(R.id.loader_post_comment);
        // Starts the post only when no loader with this id is registered, so repeated calls do not
        // queue a second submission.
        if (loader == null) {
            // 40962 edits existing content, 40961 creates new content
            int action = isExistingContent() ? 40962 : 40961;
            // Capacity 6 matches the six entries put below.
            Bundle loaderArgs = new Bundle(6);
            loaderArgs.putString("arg:form_id", formId);
            loaderArgs.putLong("arg:thread_id", threadId);
            loaderArgs.putLong("arg:thread_type_id", threadTypeId);
            loaderArgs.putParcelable("arg:rich_content_holder", richContentHolder);
            loaderArgs.putInt("arg:action", action);
            loaderArgs.putSerializable("arg:ocular_context", getOcularContext());
            loaderManager.initLoader(R.id.loader_post_comment, loaderArgs, loaderCallbacks3);
        }
    }

    public void resetAndFinish() {
        // Clears the editor text before the activity finishes so the posted text is not left in
        // the field.
        editor.setText(null);
        getActivity().finish();
    }

    public final void handleActionResult(int result, Bundle args) {
        // A status in neither list leaves both flags false and is handled as a recoverable error
        // in the last branch.
        boolean success = false;
        boolean failure = false;
        switch (result) {
            case 1:
            case 2:
            case 4:
                success = true;
                break;
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
            case 61505:
            case 61510:
            case 61529:
            case 61530:
                failure = true;
                break;
        }
        if (success) {
            Activity activity = getActivity();
            // The result is set only when an activity is attached; resetAndFinish runs either way.
            if (activity != null) {
                Intent data = new Intent();
                data.putExtra("com.tippingcanoe.mydealz.extra:display_moderation",
                        args.getBoolean("arg:display_moderation"));
                activity.setResult(Activity.RESULT_OK, data);
            }
            resetAndFinish();
        } else if (failure) {
            Intent data = new Intent();
            // The raw status is returned to the caller so it can decide how to report the failure.
            data.putExtra("com.tippingcanoe.mydealz.extra:error_status", result);
            Activity activity = getActivity();
            activity.setResult(Activity.RESULT_CANCELED, data);
            activity.finish();
        } else {
            // Shows the form again so the user can retry, then reports the error with tracking
            // params whose action is user_quoting when the inherited action field equals 2 and
            // comment_submission otherwise.
            showContent();
            JsonContext.Builder builder = getTrackingParams();
            builder.put("action", action == 2 ? "user_quoting" : "comment_submission");
            JsonContext context = builder.build();
            ErrorHandler.handleError(requireActivity(), result, args, context);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editor.setHint(R.string.post_comment_hint);
    }

    @Override
    public long getThreadId() {
        return threadId;
    }

    @Override
    public long getThreadTypeId() {
        return threadTypeId;
    }
}
