/*
 * Converts each destination JSON object into several entities and appends them to the shared
 * session lists. The streamed object is read into a JSONObject, turned back into text and decoded
 * by a Moshi adapter into an API representation. That representation is mapped to a Destination2,
 * which AppHelpers splits into the destination, its URLs, an exploration definition, a top display
 * entity and criteria. Other parsers also call parseDestination directly with their own sequence,
 * and it returns the destination's hash.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.ixdetix.AppHelpers;
import app.api.parser.base.SessionParser;
import app.criteria.model.CriteriaEntity;
import app.criteria.model.DestinationUrlEntity;
import app.criteria.model.ExplorationDefinitionEntity;
import app.criteria.model.TopDisplayEntity;
import app.list.model.Destination2;
import app.paging.SystemTimeSource;
import app.paging.TimeSource;

import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter;
import com.pelnono.network.apirepresentation.DestinationApiRepresentation;
import com.pelnono.network.apirepresentation.DestinationApiRepresentationKt;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DestinationParser extends SessionParser {

    /**
     * This time source is passed to the mapping calls that take one.
     */
    public final TimeSource converter = new SystemTimeSource();
    public final JsonAdapter<DestinationApiRepresentation> adapter;

    public String internalName;

    public DestinationParser(Context context, FeedData c, DestinationParserOptions options) {
        super(context, c);
        // The Moshi instance and adapter are built once per parser, with the criteria adapter
        // registered, and are reused for every destination.
        adapter = new Moshi.Builder()
                .add(new CriteriaApiRepresentationJsonAdapter())
                .build()
                .adapter(DestinationApiRepresentation.class);
    }

    /**
     * Nothing happens per field here because parseDataObject consumes the whole object itself.
     */
    @Override
    public void parseField(JsonReader reader, String name) {

    }

    @Override
    public void parseDataObject(JsonReader reader) throws IOException {
        // The item is counted before parsing, so it is counted even if decoding then throws.
        itemCount++;
        parseDestination(reader, sequence);
    }

    public String parseDestination(JsonReader reader, long sequence) throws IOException {
        // The caller's sequence overwrites the sequence field this parser holds.
        this.sequence = sequence;
        internalName = null;

        JsonObjectReader reader1 = new JsonObjectReader();
        // The whole object is consumed from the stream here, and its text form is what Moshi
        // decodes.
        JSONObject obj = reader1.read(reader);
        DestinationApiRepresentation apiRepresentation = adapter.fromJson(obj.toString());
        Destination2 d = DestinationApiRepresentationKt.toData(apiRepresentation, converter);
        app.criteria.model.Destination2 destination = AppHelpers.toEntity(d);
        List<DestinationUrlEntity> urls = AppHelpers.toDestinationUrlEntities(d, this.converter);
        ExplorationDefinitionEntity definition = AppHelpers.toExplorationDefinitionEntity(d);
        TopDisplayEntity display = AppHelpers.toTopDisplayEntity(d);
        CriteriaEntity criteria = AppHelpers.toCriteriaEntity(d);

        if (session.destinations == null) {
            session.destinations = new ArrayList<>();
        }
        session.destinations.add(destination);
        // Each derived entity is optional, and a null result adds nothing to its list. The
        // destination itself is added every time.
        if (definition != null) {
            if (session.tags == null) {
                session.tags = new ArrayList<>();
            }
            session.tags.add(definition);
        }
        if (display != null) {
            if (session.voteTiers == null) {
                session.voteTiers = new ArrayList<>();
            }
            session.voteTiers.add(display);
        }
        if (criteria != null) {
            if (session.images == null) {
                session.images = new ArrayList<>();
            }
            session.images.add(criteria);
        }
        if (urls != null) {
            // A null or empty URL list leaves the links untouched.
            for (DestinationUrlEntity url : urls) {
                if (session.links == null) {
                    session.links = new ArrayList<>();
                }
                session.links.add(url);
            }
        }
        internalName = destination.hash;

        // The hash is returned so callers such as EventParser can refer to the destination.
        return internalName;
    }

    @Override
    public void commit() {

    }

    @Override
    public void reset() {

    }
}
