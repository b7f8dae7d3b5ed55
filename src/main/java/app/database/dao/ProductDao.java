package app.database.dao;

import app.criteria.model.Destination2;
import app.database.details.DestinationDetails;

import java.util.List;

/**
 * The DAO of the destinations table (DestinationDao_Impl): stores destinations, reads one with its
 * exploration details, resolves a link to a destination hash and prunes unused rows.
 */
public interface ProductDao {
    void insertAll(List<? extends Destination2> destinations);

    void insert(Destination2 destination);

    /**
     * Returns null when no destination is stored under the hash.
     */
    DestinationDetails findByHash(String hash);

    /**
     * Returns null when the url is unknown or its destination row is gone.
     */
    String findHashByUrl(String url);

    int deleteOrphans();
}
