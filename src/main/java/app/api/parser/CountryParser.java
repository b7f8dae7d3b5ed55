/*
 * Turns a stream of country objects into Thread2 entries in the session's threadMap, keyed by ISO
 * code. When ordered is set, each country also becomes a CountryEntry with a running order. For
 * each object, parseField receives the fields, commit stores the current entry, and reset prepares
 * a fresh one. The order counter advances on each iso field, so the first country gets order 1.
 */
package app.api.parser;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;
import app.criteria.model.CountryEntry;
import app.criteria.model.Thread2;

import java.io.IOException;
import java.util.ArrayList;

public class CountryParser extends SessionParser {

    public boolean isTop = false;
    public String isoCode;
    public int itemIndex;
    public boolean ordered;
    public Thread2 current;

    public CountryParser(Context context, FeedData c, boolean ordered) {
        super(context, c);

        this.ordered = ordered;
        this.current = new Thread2();
    }

    @Override
    public void onDataStart() {
        // When ordered, the counter starts at 0 and the session is marked as holding ordered
        // countries.
        if (ordered) {
            itemIndex = 0;
            session.countriesOrdered = true;
        }
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("iso".equals(name)) {
            // The counter advances once per iso field, not once per object. An object without iso
            // shares the previous order, and one with two iso fields skips a number.
            if (ordered) {
                itemIndex++;
            }
            this.isoCode = reader.nextString();
            current.iso = isoCode;
        } else if ("name".equals(name)) {
            current.name = reader.nextString();
        } else if ("is_top".equals(name)) {
            isTop = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void onReset() {
        itemCount = 0;
        if (ordered) {
            itemIndex = 0;
            session.countriesOrdered = true;
        }
    }

    @Override
    public void commit() {
        if (session.threadMap == null) {
            session.threadMap = new ArrayMap<>();
        }
        // Countries are keyed by ISO code, so a duplicate code replaces the earlier entry. An
        // object without iso is stored under a null key.
        session.threadMap.put(current.iso, current);

        if (ordered) {
            CountryEntry c = new CountryEntry();
            c.countryIso = isoCode;
            c.isTop = isTop;
            c.order = itemIndex;
            if (session.countries == null) {
                session.countries = new ArrayList<>();
            }
            session.countries.add(c);
        }
    }

    @Override
    public void reset() {
        // isoCode and isTop are cleared so that a following object without those fields does not
        // inherit them. itemIndex is left alone, which keeps the order running across objects.
        current = new Thread2();
        isoCode = null;
        isTop = false;
    }

    /**
     * The builder starts with config null and ordered false.
     */
    public static CountryParserBuilder builder(Context context) {
        return new CountryParserBuilder(context, null);
    }

    public static class CountryParserBuilder {

        public final Context context;
        public boolean ordered = false;
        public FeedData config;

        /**
         * The options argument is ignored; config and ordered keep their defaults unless they are
         * set before build.
         */
        public CountryParserBuilder(Context context, CountryParserOptions options) {
            this.context = context;
        }

        public CountryParser build() {
            return new CountryParser(context, config, ordered);
        }
    }
}
