/*
 * Fills a MerchantDetails from the fields of one merchant JSON object. When built with
 * withStatistics it also fills a Setting2 of hot and active thread, deal and voucher counts. On
 * commit the details go into the session's merchantDetails map keyed by id, and the statistics go
 * to the session store. reset then starts a fresh entity, so one instance can parse several
 * merchants in turn. Cursor data is read and discarded.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import app.api.parser.base.SessionParser;
import app.criteria.model.MerchantDetails;
import app.criteria.model.Setting2;
import app.ixdetix.AppHelpers;

import java.io.IOException;

public class MerchantParser extends SessionParser {

    /**
     * -1 means no merchant_id has been read yet for the current object; reset puts it back.
     */
    public long merchantId = -1;

    public final boolean withStatistics;

    public MerchantDetails merchantInfo;
    public Setting2 statistics;

    public MerchantParser(Context context, FeedData session, boolean withStatistics
    ) {
        super(context, session);
        this.withStatistics = withStatistics;
        // Created here and renewed in reset, so each committed merchant gets its own
        // MerchantDetails object.
        this.merchantInfo = new MerchantDetails();
    }

    @Override
    public void parseField(JsonReader jr, String name) throws IOException {
        if (name.equals("merchant_id")) {
            merchantId = jr.nextLong();
            merchantInfo.id = merchantId;
        } else if (name.equals("name")) {
            merchantInfo.name = jr.nextString();
        } else if (name.equals("url_name")) {
            merchantInfo.urlName = jr.nextString();
        } else if (name.equals("header_description")) {
            // The raw description is kept unchanged, and a second copy passed through
            // AppHelpers.flattenToSingleLine is kept alongside it.
            String details = jr.nextString();
            merchantInfo.description = details;
            merchantInfo.descriptionWithoutLineBreaks = 
                    AppHelpers.flattenToSingleLine(details)
            ;
        } else if (name.equals("pepper_url")) {
            merchantInfo.pepperUrl = jr.nextString();
        } else if (name.equals("merchant_external_url")) {
            merchantInfo.externalUrl = jr.nextString();
        } else if (name.equals("icon_detail_url")) {
            merchantInfo.iconDetailUri = jr.nextString();
        } else if (name.equals("icon_list_url")) {
            merchantInfo.iconListUri = jr.nextString();
        } else if (name.equals("statistics")) {
            // Statistics are read only after merchant_id has been parsed. If statistics comes
            // first in the object, or withStatistics is false, the whole block is skipped and
            // statistics stays null.
            if (withStatistics && merchantId > -1) {
                statistics = new Setting2();
                statistics.merchantId = merchantId;
                jr.beginObject();
                while (jr.hasNext()) {
                    String key = jr.nextName();
                    if ("hot_threads_count".equals(key)) {
                        statistics.hotThreadCount = jr.nextInt();
                    } else if ("hot_deals_count".equals(key)) {
                        statistics.hotDealCount = jr.nextInt();
                    } else if ("hot_vouchers_count".equals(key)) {
                        statistics.hotVoucherCount = jr.nextInt();
                    } else if ("active_thread_count".equals(key)) {
                        statistics.activeThreadCount = jr.nextInt();
                    } else if ("active_deal_count".equals(key)) {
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
        } else if (name.equals("hero_banner_smartphone_url")) {
            merchantInfo.heroBannerSmartphoneUrl = jr.nextString();
        } else if (name.equals("hero_banner_tablet_url")) {
            merchantInfo.heroBannerTabletUrl = jr.nextString();
        } else {
            jr.skipValue();
        }
    }

    @Override
    public void parseCursors(JsonReader jr) throws IOException {
        jr.beginObject();
        while (jr.hasNext()) {
            jr.nextName();
            jr.skipValue();
        }
        jr.endObject();
    }

    @Override
    public void commit() {
        if (session.merchantDetails == null) {
            session.merchantDetails = new ArrayMap<>();
        }
        // Keyed by merchantInfo.id, which only merchant_id sets; a later merchant with the same id
        // replaces the earlier entry.
        session.merchantDetails.put(merchantInfo.id, merchantInfo);
        // statistics is cleared by reset, so it only holds a value parsed for this merchant.
        if (withStatistics && statistics != null) {
            session.addStore(statistics);
        }
    }

    @Override
    public void reset() {
        // The entity, id and statistics are renewed. withStatistics stays as it is.
        merchantInfo = new MerchantDetails();
        merchantId = -1;
        statistics = null;
    }

}
