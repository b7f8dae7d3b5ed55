package app.criteria.model;

/**
 * Links a thread to a group it is posted in.
 */
public class ThreadCriterionEntity {
    public long groupId;
    public long threadId;
}
