/*
 * Form for a new feedback thread built on ThreadSubmissionFragment. It supplies its own layout, a
 * tracking screen name, a content URI and a projection. The projection holds only the thread id
 * and title plus the rich content columns. It carries none of the main-group columns that
 * DiscussionPostFragment reads for its group picker.
 */
package app.ui.account;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import com.app.apps.android.uri.ContentUris;
import app.feed.model.JsonContext;

/**
 * A fragment to create a new feedback thread.
 */
public class FeedbackPostFragment extends ThreadSubmissionFragment
{
    @Override
    public JsonContext.Builder getTrackingParams()
    {
        JsonContext.Builder header = new JsonContext.Builder();

        header.put("screen_name", "feedback_post");

        return header;
    }

    @Override
    public String[] getProjection()
    {
        return new String[] { "threads_id", "threads_title",
                "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info" };
    }

    /**
     * Return the content uri for this fragment to use.
     *
     * @return The content uri.
     */
    @Override
    public Uri getContentUri()
    {
        return app.ixdetix.ContentUris.threadsUsersRichContentUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_post_feedback_thread, container, false);
    }
}
