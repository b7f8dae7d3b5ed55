package app.database.details;

import app.criteria.model.Destination2;

/**
 * A destination row read with its exploration details, which are null when the destination has no
 * exploration definition.
 */
public class DestinationDetails {
    public final Destination2 destination;
    public final ExplorationDetails exploration;

    public DestinationDetails(Destination2 destination, ExplorationDetails exploration) {
        this.destination = destination;
        this.exploration = exploration;
    }
}
