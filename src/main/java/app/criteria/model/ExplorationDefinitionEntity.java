package app.criteria.model;

/**
 * A row of exploration_definition: the top display and criteria that an exploration destination
 * opens, by their hashes, and the section it shows.
 */
public class ExplorationDefinitionEntity {
    public final String hash;
    public final String topDisplayHash;
    public final String criteriaHash;
    public final String section;

    public ExplorationDefinitionEntity(String hash, String topDisplayHash, String criteriaHash, String section) {
        this.hash = hash;
        this.topDisplayHash = topDisplayHash;
        this.criteriaHash = criteriaHash;
        this.section = section;
    }
}
