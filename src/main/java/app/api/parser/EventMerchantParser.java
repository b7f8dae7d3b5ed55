/*
 * Parses an object holding an event, a merchant and a statistics block. The event and merchant go
 * to this parser's own EventParser and MerchantParser, while the deal and voucher counts are read
 * here. When the object ends, any statistics record that was read is tied to the merchant and
 * event ids those sub-parsers captured and handed to the session store. reset clears it for the
 * next object.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;
import app.criteria.model.Setting2;

import java.io.IOException;

public class EventMerchantParser extends SessionParser {

    public final MerchantParser merchantParser;
    public final EventParser eventParser;

    public Setting2 statistics;

    public EventMerchantParser(Context context, FeedData session
    ) {
        super(context, session);
        merchantParser = new MerchantParser(context, session, false);
        eventParser = new EventParser(context, session, false, false);
        statistics = null;
    }

    @Override
    public void parseField(JsonReader jr, String name) throws IOException {
        if ("event".equals(name)) {
            // Each sub-parse gets the current sequence and a zeroed item count before it starts.
            eventParser.sequence = sequence;
            eventParser.itemCount = 0;
            eventParser.parseDataObject(jr);
        } else if ("merchant".equals(name)) {
            merchantParser.sequence = sequence;
            merchantParser.itemCount = 0;
            merchantParser.parseDataObject(jr);
        } else if ("statistics".equals(name)) {
            statistics = new Setting2();
            jr.beginObject();
            while (jr.hasNext()) {
                String key = jr.nextName();
                if ("active_deal_count".equals(key)) {
                    statistics.activeDealCount = jr.nextInt();
                } else if ("active_voucher_count".equals(key)) {
                    statistics.activeVoucherCount = jr.nextInt();
                } else {
                    jr.skipValue();
                }
            }
            jr.endObject();
        } else {
            jr.skipValue();
        }
    }

    @Override
    public void onObjectEnd() {
        // The ids are taken here rather than when statistics is parsed, so the statistics key may
        // come before or after event and merchant.
        if (statistics != null) {
            final long merchantId = merchantParser.merchantId;
            final long eventId = eventParser.eventId;
            // Both ids must be known; if either is still -1, the record is stored without either
            // id being copied into it.
            if (merchantId > -1 && eventId > -1) {
                statistics.merchantId = merchantId;
                statistics.eventId = eventId;
            }
            session.addStore(statistics);
        }
    }

    @Override
    public void commit() {

    }

    @Override
    public void reset() {
        statistics = null;
    }

}
