/*
 * Edits a deal's description as rich content and hands the submitted content back to the launching
 * activity as its result, then closes the screen. Thread id and thread type come from the
 * arguments and are exposed through ThreadInfoProvider, and inserting content is turned off.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.tippingcanoe.mydealz.R;

import app.ixdetix.thread.ThreadInfoProvider;
import app.content.editor.RichContentEditorFragment;
import app.feed.model.JsonContext;

public class DealPostDescriptionFragment extends RichContentEditorFragment implements ThreadInfoProvider
{
    /**
     * Stays -1 when the argument is absent, and so does threadTypeId.
     */
    public long threadId = -1;

    public long threadTypeId = -1;

    @Override
    public JsonContext.Builder getTrackingParams()
    {
        final JsonContext.Builder params = new JsonContext.Builder();

        params.put("screen_name", "deal_post_description");

        return params;
    }

    @Override
    public void onContentSubmitted(final RichContentHolder richContentHolder)
    {
        final Intent data = new Intent();

        data.putExtra("com.tippingcanoe.mydealz.extra:rich_content_holder", richContentHolder);

        final Activity activity = getActivity();

        // RESULT_OK carries the holder under the rich-content extra key, and finish() follows so
        // the launching activity receives it when this one closes.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public int getContentLayoutId()
    {
        return 0;
    }

    @Override
    public void readArguments(final Bundle extras)
    {
        // The superclass reads its own arguments first; both ids fall back to -1 when their keys
        // are missing.
        super.readArguments(extras);

        threadId = extras.getLong("arg:thread_id", -1);
        threadTypeId = extras.getLong("arg:thread_type", -1);
    }

    @Override
    public String getEditorTag()
    {
        return "threads";
    }

    @Override
    public int getValidateIconResId()
    {
        return R.drawable.ic_validate_white_24dp;
    }

    @Override
    public boolean canInsertContent()
    {
        return false;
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
