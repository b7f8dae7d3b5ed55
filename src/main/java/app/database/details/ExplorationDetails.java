package app.database.details;

import app.criteria.model.ExplorationDefinitionEntity;

/**
 * A destination's exploration definition read with its top display and criteria; either part is
 * null when its rows are missing.
 */
public class ExplorationDetails {
    public final ExplorationDefinitionEntity definition;
    public final TopDisplayWithCriteria details;

    public ExplorationDetails(ExplorationDefinitionEntity definition, TopDisplayWithCriteria details) {
        this.definition = definition;
        this.details = details;
    }
}
