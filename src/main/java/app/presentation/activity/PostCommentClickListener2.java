/*
 * Posts the text in a thread screen's comment input as a new comment. An empty input only shows an
 * error on the field. Otherwise, if no post-comment loader exists yet, it wraps the text in a
 * RichContentHolder and builds a bundle with form, thread and tracking data. It then starts the
 * loader with the activity's loaderCallbacks and marks the activity as posting so the comment
 * controls update.
 */
package app.presentation.activity;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.feed.model.JsonContext;
import app.ixdetix.AppHelpers;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.tippingcanoe.mydealz.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentClickListener2 implements View.OnClickListener {
    public final BaseThreadActivity activity;

    public PostCommentClickListener2(BaseThreadActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        BaseThreadActivity activity = this.activity;
        Editable comment = activity.commentInput.getText();
        // TextUtils.isEmpty treats null and zero-length text the same way.
        if (TextUtils.isEmpty(comment)) {
            activity.commentInput.setError(activity.getString(R.string.post_textual_content_error_text_empty));
        } else {
            AppHelpers.hideKeyboard(activity);
            LoaderManager supportLoaderManager = activity.getSupportLoaderManager();
            Loader loader = supportLoaderManager.getLoader(R.id.loader_post_comment);
            // If a loader with this id already exists, the tap does nothing further, so repeated
            // taps cannot start a second post.
            if (loader == null) {
                long threadId = activity.threadId;
                long threadTypeId = activity.threadTypeId;

                RichContentHolder holder = RichContentHolder.create(new RichContentKey(), comment);
                Bundle args2 = new Bundle(6);
                args2.putString("arg:form_id", activity.formId);
                args2.putLong("arg:thread_id", threadId);
                args2.putLong("arg:thread_type_id", threadTypeId);
                args2.putParcelable("arg:rich_content_holder", holder);
                // The action code 40961 is passed through unchanged for the loader to read.
                args2.putInt("arg:action", 40961);

                JSONObject jsonObject = new JSONObject();
                String screenName = activity.getScreenName();
                try {
                    jsonObject.put("screen_name", screenName);
                } catch (JSONException e) {
                    throw rethrow(e);
                }
                // The tracking context carries only the screen name, for example {"screen_name":
                // <value from getScreenName>}.
                args2.putSerializable("arg:ocular_context", new JsonContext(jsonObject.toString(),null));

                supportLoaderManager.initLoader(R.id.loader_post_comment, args2, activity.loaderCallbacks);
                // Set after the loader starts, so that updateCommentControls sees the posting
                // state.
                activity.isPostingMessage = true;
                activity.updateCommentControls();
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred at the call site as an unchecked type, so the JSONException escapes
        // unwrapped. The RuntimeException return type only lets callers write throw rethrow(e), so
        // the compiler sees that branch end.
        throw (T) throwable;
    }
}
