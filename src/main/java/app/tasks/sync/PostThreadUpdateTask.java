/*
 * Reads the form id, thread id, rich content, two flags and an action code from the bundle, then
 * builds one ThreadUpdateSyncable from them, the content's text and the image locations that still
 * have to be uploaded. It runs that through a ChainedTask and returns the bundle with the status
 * under arg:status. An update id is sent only for action 40962 when the content has a key;
 * otherwise it is -1.
 */
package app.tasks.sync;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;

import java.util.ArrayList;
import java.util.List;

import app.sync.action.ThreadUpdateSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Posts an update of a thread (action 40961), or the edit of an update (40962, the update being
 * the edited content's object), with the images the content holds on this device.
 */
public class PostThreadUpdateTask extends Loader
{
    public String formId;
    public long threadId = -1;
    public RichContentHolder content;
    public boolean priorityUpdate;
    public boolean moveAboveContent;
    public int action;

    public PostThreadUpdateTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments)
    {
        formId = arguments.getString("arg:form_id");
        threadId = arguments.getLong("arg:thread_id", -1);
        content = arguments.getParcelable("arg:rich_content_holder");
        priorityUpdate = arguments.getBoolean("arg:priority_update", false);
        moveAboveContent = arguments.getBoolean("arg:move_above_content", false);
        // With no arg:action this is 0, so no update id is sent.
        action = arguments.getInt("arg:action");
    }

    @Override
    public Object loadInBackground()
    {
        // content must be non-null here, because it is dereferenced before any check; a missing
        // key also gives -1.
        final long updateId = action == 40962 && content.key != null ? content.key.objectId : -1;
        final List<String> uploadFiles = new ArrayList<>();
        if (content.imageLocationSpans != null) {
            for (PepperImageLocationSpan span : content.imageLocationSpans) {
                // Images already on the server are in the content as their URL.
                if (span.location != null && !span.location.startsWith("http")) {
                    // A location such as /sdcard/b.jpg is queued for upload. A location starting
                    // with http, https included, is skipped, and so is a null location.
                    uploadFiles.add(span.location);
                }
            }
        }
        final ThreadUpdateSyncable updateSync = new ThreadUpdateSyncable(context, action, formId, threadId, updateId,
                content.getText(), priorityUpdate, moveAboveContent, uploadFiles);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(updateSync);
        final int status = syncTask.run();
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
