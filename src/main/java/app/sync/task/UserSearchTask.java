package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.account.prefs.AppPreferences;
import app.sync.action.UserSearchSyncable;
import app.tasks.runner.Loader;
import startup.task.base.ChainedTask;

/**
 * Searches for a {@link User} with a particular username.
 */
public class UserSearchTask extends Loader
{
    /**
     * The search's query
     * <p/>
     * A {@link String} with the text which should be used to perform
     * the user search.
     */
    public String query;

    /**
     * The queried page
     */
    public int page = 1;

    /**
     * The search limit
     * <p/>
     * How many accounts should be returned.
     */
    public int limit;

    /**
     * Should the user profile contain the badges?
     */
    public boolean getBadges;

    /**
     * The username must start with the query
     */
    public boolean usernameMustStartWithQuery;

    /**
     * Sort the results by username
     */
    public boolean sortByUsername;

    /**
     * Insert the results in the list
     */
    public boolean insertInList;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public UserSearchTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * Defaults are page 1, limit 25, insertInList true, and the other flags false. A missing query
     * stays null.
     */
    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        query = arguments.getString("arg:query");
        page = arguments.getInt("arg:page", 1);
        getBadges = arguments.getBoolean("arg:get_badges", false);
        usernameMustStartWithQuery = arguments.getBoolean("arg:username_must_start_with_query", false);
        sortByUsername = arguments.getBoolean("arg:sort_by_username", false);
        // insertInList is the only flag that defaults to true.
        insertInList = arguments.getBoolean("arg:insert_in_list", true);
        limit = arguments.getInt("arg:limit", 25);
    }

    @Override
    public Object loadInBackground()
    {
        // Create a search task
        final AppPreferences prefs = new AppPreferences(context);
        // Four booleans sit side by side here, so swapping two of them compiles silently. The
        // order must match the constructor.
        final UserSearchSyncable searchTask = new UserSearchSyncable(context, prefs, query, page,
            getBadges, usernameMustStartWithQuery, sortByUsername, insertInList, limit);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(searchTask);
        final int status = syncTask.run();

        // Bind the processed sync tasks
        addSyncable(searchTask);

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
