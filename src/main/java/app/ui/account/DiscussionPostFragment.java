package app.ui.account;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tippingcanoe.mydealz.R;

import com.app.apps.android.uri.ContentUris;
import app.postthread.ui.follow.MainGroupPicker;
import app.feed.model.JsonContext;

/**
 * A fragment to create a new discussion thread.
 */
public class DiscussionPostFragment extends ThreadSubmissionFragment implements MainGroupPicker.ThreadTypeProvider
{
    public MainGroupPicker<DiscussionPostFragment> threadPresenter;

    @Override
    public JsonContext.Builder getTrackingParams()
    {
        JsonContext.Builder header = new JsonContext.Builder();

        header.put("screen_name", "discussion_post");

        return header;
    }

    @Override
    public void bindCursor(Cursor cursor)
    {
        super.bindCursor(cursor);

        // These column names must appear in getProjection. A missing one gives index -1 and the
        // read fails.
        long mainGroupId        = cursor.getLong(cursor.getColumnIndex("threads_main_group_id"));
        String mainGroupTitle   = cursor.getString(cursor.getColumnIndex("groups_title"));

        threadPresenter.mainGroupId = mainGroupId;
        threadPresenter.mainGroupName = mainGroupTitle;

        threadPresenter.mainGroupView.setText(mainGroupTitle);
    }

    @Override
    public String[] getProjection()
    {
        return new String[] { "threads_id", "threads_title", "threads_main_group_id", "groups_title",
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
        return app.ixdetix.ContentUris.threadsUsersGroupsMetadataCountriesUri;
    }

    @Override
    public boolean validateForm(Bundle args)
    {
        // Short-circuit: the group picker saves into args only when the base form is already
        // valid.
        return super.validateForm(args) && threadPresenter.saveIfValid(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();

        if (savedInstanceState == null)
        {
            // -1 means no preset group. It is used when there are no arguments or the key is
            // absent.
            long groupId    =   args != null ? args.getLong("arg:group", -1L) : -1L;

            threadPresenter = new MainGroupPicker<>(this, groupId);
        }
        else
        {
            // Restores from "arg:group_id", which onSaveInstanceState writes. Note that this key
            // differs from the argument key "arg:group".
            long groupId    = savedInstanceState.getLong("arg:group_id", -1L);

            threadPresenter = new MainGroupPicker<>(this, groupId);
        }
    }

    /**
     * Receive the result from a previous call to
     * {@link #startActivityForResult(Intent, int)}.  This follows the
     * related Activity API as described there in
     * {@link Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode The integer request code originally supplied to
     *        startActivityForResult(), allowing you to identify who this
     *        result came from.
     * @param resultCode The integer result code returned by the child activity
     *        through its setResult().
     * @param data An Intent, which can return result data to the caller
     *        (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result goes to both the group picker and the editor, with no filtering by request
        // code here.
        threadPresenter.onActivityResult(requestCode, resultCode, data);

        presenter.imagePickerDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_post_discussion_thread, container, false);
    }

    @Override
    public void onDestroyView()
    {
        // Drops the view reference so the picker, which lives as long as the fragment, does not
        // keep the destroyed view.
        threadPresenter.mainGroupView = null;

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Read back in onActivityCreated under the same key to rebuild the picker.
        outState.putLong("arg:group_id", threadPresenter.mainGroupId);

        super.onSaveInstanceState(outState);
    }
}
