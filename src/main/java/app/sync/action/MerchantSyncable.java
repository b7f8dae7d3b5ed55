/*
 * Fetches one merchant with its statistics, stores it and returns 1, or returns 2 when the
 * response holds no items. MerchantParser writes into a FeedData that is committed in a single
 * transaction. A 404 with ERROR_CODE_20001 instead removes local data for the merchant.
 */
package app.sync.action;

import android.content.Context;

import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.api.parser.FeedData;
import app.api.parser.MerchantParser;
import app.main.data.net.helpers.FeedDataSync;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.database.PepperDatabase;

import java.net.MalformedURLException;
import java.net.URL;

public class MerchantSyncable extends Syncable {

    /**
     * Not final: performSync replaces the constructor value with the id the parser read, and
     * mapHttpError skips deletion while it is -1.
     */
    public long merchantId = -1L;

    public MerchantSyncable(Context context, long aMerchantId) {
        super(context);
        merchantId = aMerchantId;
    }

    @Override
    public int performSync(PepperApiService apiClient) throws ErrorSyncableException {
        FeedData feedData = new FeedData();
        MerchantParser sParser = new MerchantParser(context, feedData, true);
        apiClient.buffer.setLength(0);
        StringBuilder urlBuilder = apiClient.buffer;
        urlBuilder.append(app.network.ApiHost.url + "rest_api/v2/").append("merchant").append('/');
        urlBuilder.append(merchantId).append('?').append("include_stats");
        urlBuilder.append('=').append("true");
        try {
            // The URL object is made before the shared buffer is cleared for the header value;
            // swapping these steps would build the URL from the header text.
            URL url = new URL(apiClient.buffer.toString());
            // reuse the shared builder for the JSON format header
            StringBuilder formatBuilder = apiClient.buffer;
            formatBuilder.setLength(0);
            if (formatBuilder.length() > 0) {
                formatBuilder.append(",");
            }
            formatBuilder.append("message").append("=").append("with_code");
            apiClient.fetch(url, sParser, new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", formatBuilder.toString())});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Stays 2 when the parser found no items, so nothing is committed; it becomes 1 only after
        // merchantId is updated and the data applied.
        int rSyncResults = 2;
        if (sParser.itemCount == 0)
            return rSyncResults;
        merchantId = sParser.merchantId;
        rSyncResults = 1;
        FeedDataSync.applyInTransaction(PepperApplication.sharedDatabase, feedData);
        return rSyncResults;
    }

    @Override
    public int mapHttpError(HttpStatusCodeSyncableException exception, int responseCode, ErrorCode errorCode) {
        // delete merchant from table if it does not exist
        if (responseCode == 404 && errorCode == ErrorCode.ERROR_CODE_20001) {
            if (merchantId != -1L) {
                final PepperDatabase database = PepperApplication.sharedDatabase;
                // The cleanup goes through the merchant DAO's deleteMessageGapsByThread with the
                // merchant id.
                database.merchantDao().deleteMessageGapsByThread(merchantId);
            }
            return 61476;
        } else return super.mapHttpError(exception, responseCode, errorCode);
    }

}
