package app.database.details;

import app.criteria.model.CriteriaEntity;
import app.criteria.model.TopDisplayEntity;

/**
 * The top display and criteria rows that an exploration definition points at; either is null when
 * its row is missing.
 */
public class TopDisplayWithCriteria {
    public final TopDisplayEntity topDisplay;
    public final CriteriaEntity criteria;

    public TopDisplayWithCriteria(TopDisplayEntity topDisplay, CriteriaEntity criteria) {
        this.topDisplay = topDisplay;
        this.criteria = criteria;
    }
}
