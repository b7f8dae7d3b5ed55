package app.sync.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.request.PepperApiService;
import app.sync.action.ClaimCampaignSyncable;
import app.sync.action.CompetitionClaimSync;
import app.sync.action.CompetitionSync;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.api.sync.base.Syncable;
import startup.task.base.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Claims a competition prize or a campaign.
 */
public class PrizeClaimTask extends Loader
{
    /**
     * The unique identifier of the {@link Prize}
     */
    public long prizeIdentifier;

    /**
     * The unique identifier of the {@link Campaign}
     */
    public String campaignIdentifier;

    /**
     * The URL of the {@link Campaign}
     */
    public String campaignUrl;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public PrizeClaimTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        prizeIdentifier = arguments.getLong("arg:prize_identifier", -1);
        campaignIdentifier = arguments.getString("arg:campaign_identifier", null);
        campaignUrl = arguments.getString("arg:campaign_url", null);
    }

    @Override
    public Object loadInBackground()
    {
        // Create the synchronization request
        final List<Task> tasks = new ArrayList<>();
        // The competition sync always runs first, and at most one claim task follows it.
        tasks.add(new CompetitionSync(context, bundle));

        // Select a prize task to run
        if (prizeIdentifier > -1)  {
            tasks.add(new CompetitionClaimSync(context, prizeIdentifier, bundle));
        }

        // We might need to claim a campaign
        else if (!TextUtils.isEmpty(campaignIdentifier)) {
            tasks.add(new ClaimCampaignSyncable(context, campaignIdentifier, campaignUrl, bundle));
        }

        // Execute the tasks
        int status = 0;
        final Task[] allTasks = tasks.toArray(new Task[tasks.size()]);
        // One session is resolved up front and shared by every Syncable task.
        final PepperApiService session = PepperApiService.fromCurrentUser(context);

        // Run the tasks sequentially
        for (int index = 0; index < allTasks.length; index++) {
            final Task task = allTasks[index];
            if (task instanceof Syncable) {
                ((Syncable) task).session = session;
            }
            status = task.run();

            // If the task was successful, continue to the next
            if (status == 1 || status == 2) {
                continue;
            }

            // Exit if the synchronization failed: no need to continue
            else {
                break;
            }
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
