/*
 * Account deletion screen that shows explanatory text with contact, cancel and delete buttons, and
 * runs the deletion as a loader. The delete button calls reloadContent and starts LOADER_DELETE,
 * which createLoader builds as a SyncTask. On result code 1, onLoadFinishedWithData turns the
 * screen into an account-deleted empty view; on any other code it brings the form back and shows
 * an error snackbar. Whether that empty state is showing decides the screen name used in tracking
 * params and screen-view logs. The empty view's button goes back through the activity.
 */
package app.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.widget.EmptyView;
import com.tippingcanoe.mydealz.R;

import app.content.editor.ContentLoaderFragment;
import app.di.AppProviders;
import app.ixdetix.Analytics;
import app.ixdetix.AppHelpers;
import app.ixdetix.DestinationIntents;
import app.tasks.runner.Loader;
import app.sync.task.SyncTask;
import app.feed.model.JsonContext;

public class DeleteAccountFragment extends ContentLoaderFragment implements View.OnClickListener
{
    @Override
    public JsonContext.Builder getTrackingParams()
    {
        JsonContext.Builder header = new JsonContext.Builder();

        // A visible empty state means deletion has already happened, so the post-deletion screen
        // name is reported.
        header.put("screen_name", hasEmptyState() ? "settings_delete_account3" : "settings_delete_account2");

        return header;
    }

    /**
     * The only loader id this fragment handles itself; other ids go to the superclass.
     */
    private static final int    LOADER_DELETE = R.id.loader_post_delete_account;

    @Override
    public int[] getLoaderIds3(int index)
    {
        // Returns an array of length index + 1 with LOADER_DELETE in the last slot and zeros
        // before it; for example, index 2 gives {0, 0, LOADER_DELETE}.
        int[] ids = new int[index + 1];

        ids[index] = LOADER_DELETE;

        return ids;
    }

    @Override
    public void onLoadFinishedWithData(int loaderId, Loader task, int resultCode, Bundle data)
    {
        switch (loaderId)
        {
            case LOADER_DELETE:
                // Result code 1 counts as success: the empty view switches to the deleted type
                // with a back button, and the confirmation event and post-deletion screen view are
                // logged.
                if (resultCode == 1)
                {
                    reloadContent();

                    emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
                    emptyView.setButton(R.string.empty_button_delete_account, this);

                    Analytics.logEvent(requireContext(), "privacy_del_account_conf", null);

                    Analytics.logScreenView(requireActivity(), "settings_delete_account3");
                }
                else
                {
                    // Any other code brings the form back, so the user can try again after the
                    // snackbar.
                    showContent();

                    AppHelpers.showSnackbar(getActivity(), Snackbar.LENGTH_SHORT, R.string.snackbar_error_delete_account);

                    Analytics.logScreenView(requireActivity(), "settings_delete_account2");
                }
                break;

            default:
                super.onLoadFinishedWithData(loaderId, task, resultCode, data);
                throw null;
        }
    }

    @Override
    public void onLoaderResetWithData(int loaderId, Loader task)
    {
        switch (loaderId)
        {
            // Nothing to reset.
            case LOADER_DELETE:
                //  Nothing to reset.
                break;

            default:
                super.onLoaderResetWithData(loaderId, task);
                throw null;
        }
    }

    @Override
    public Loader createLoader(int id, Bundle data)
    {
        switch (id)
        {
            case LOADER_DELETE:
                // The SyncTask receives the loader args bundle; the delete button starts the
                // loader with null args.
                return new SyncTask(DeleteAccountFragment.this.getContext(), data);

            default:
                super.createLoader(id, data);
                throw null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Content is forced visible only on first creation; after recreation this method does not
        // call showContent.
        if (savedInstanceState == null)
        {
            //  Only show the content if this is a new fragment...
            //
            showContent();
        }

        //  If the account has been deleted, show an 'account deleted' empty view...
        //
        if (AppProviders.getCurrentUserId(getContext()) == -1L)
        {
            emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
            emptyView.setButton(R.string.empty_button_delete_account, this);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // This button exists only on the account-deleted empty view set up by this fragment.
            case R.id.item_empty_view_button_action:
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.fragment_delete_account_contact_us:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // Builds an ACTION_SEND email with the support address, the app name as subject
                // and user details as body; NEW_TASK starts it in its own task.
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.preferences_about_contact_email_address) });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, DestinationIntents.buildEmailUserInfo(getActivity(), getResources()));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(emailIntent);
                break;

            case R.id.fragment_delete_account_cancel:
                getActivity().finish();
                break;

            case R.id.fragment_delete_account_delete_primary_action:
                // initLoader reuses an existing loader with this id instead of restarting it, so
                // its last result may be delivered again.
                reloadContent();

                getLoaderManager().initLoader(LOADER_DELETE, null, this.loaderCallbacks3);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_delete_account, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Same empty-state test as getTrackingParams, so the logged screen name matches the
        // tracking params.
        if (hasEmptyState())
        {
            Analytics.logScreenView(requireActivity(), "settings_delete_account3");
        }
        else
        {
            Analytics.logScreenView(requireActivity(), "settings_delete_account2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView    title   = (TextView) view.findViewById(R.id.fragment_delete_account_title);
        TextView    content = (TextView)view.findViewById(R.id.fragment_delete_account_content_1);
        TextView    offers  = (TextView)view.findViewById(R.id.fragment_delete_account_content_2);

        title.setText(R.string.delete_account_title);
        content.setText(R.string.delete_account_content_1);
        offers.setText(R.string.delete_account_content_2);

        // The contact, cancel and delete buttons all route to onClick and are told apart by view
        // id.
        view.findViewById(R.id.fragment_delete_account_contact_us).setOnClickListener(DeleteAccountFragment.this);
        view.findViewById(R.id.fragment_delete_account_cancel).setOnClickListener(DeleteAccountFragment.this);

        Button  deleteButton = (Button) view.findViewById(R.id.fragment_delete_account_delete_primary_action);

        deleteButton.setOnClickListener(this);
        deleteButton.setText(R.string.delete_account_delete);
    }
}
