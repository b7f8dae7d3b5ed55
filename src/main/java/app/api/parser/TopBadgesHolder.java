/*
 * Carries badge-parsing state tied to one FeedData: the current badge, its running order index,
 * and whether an active badge was seen.
 */
package app.api.parser;

import app.criteria.model.UserTopBadge;

public class TopBadgesHolder {

    public final FeedData user;
    public UserTopBadge badge;
    public int badgeIndex;
    public boolean hasActiveBadge = false;

    public TopBadgesHolder(FeedData user) {
        this.user = user;
        this.badge = new UserTopBadge();
    }
}
