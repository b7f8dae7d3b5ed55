/*
 * Overrides addTasks to append three syncs to the ChainedTask it is given: subscriptions, then
 * popular keywords, then suggested group keywords. Each sync is built from the same context.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.sync.action.PopularKeywordsSync;
import app.sync.action.SubscriptionsSync;
import app.sync.action.SuggestedGroupKeywordsSync;
import startup.task.base.ChainedTask;

public class CompositeTask extends KeywordBaseTask {

    public CompositeTask(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    public void addTasks(Context context, ChainedTask task) {

        // The order of the add calls is the order of the syncs in the chain's tasks list.
        SubscriptionsSync subscriptions = new SubscriptionsSync(context);
        task.tasks.add(subscriptions);

        PopularKeywordsSync popularKeywords = new PopularKeywordsSync(context);
        task.tasks.add(popularKeywords);

        SuggestedGroupKeywordsSync suggestedGroupKeywords = new SuggestedGroupKeywordsSync(context);
        task.tasks.add(suggestedGroupKeywords);
    }
}
