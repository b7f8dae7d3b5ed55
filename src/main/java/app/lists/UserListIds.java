package app.lists;

import app.threads.ThreadListHelpers;

/**
 * The user_lists lists that are the signed-in user's own, which the logout clean-up
 * (AppProviders.cleanDatabaseAfterLogout) deletes.
 */
public final class UserListIds {
    /** The users the signed-in user follows (FollowingUsersSyncable, UserFollowSync). */
    public static String primary() {
        return ThreadListHelpers.listKeyOne();
    }

    /** The users the signed-in user muted (UserIgnoredListTask). */
    public static String secondary() {
        return ThreadListHelpers.listKeyFour();
    }
}
