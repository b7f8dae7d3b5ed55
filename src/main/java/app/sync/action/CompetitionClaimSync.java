/*
 * Claims a competition prize by id through a fetch to the claim endpoint. The parsed response
 * reaches the caller by being written into the extras Bundle given at construction. mapHttpError
 * turns 404 responses with two particular error codes into results 0 and 2.
 */
package app.sync.action;

import android.content.Context;
import android.os.Bundle;

import app.api.parser.BririNiaParser;
import app.api.request.PepperApiService;
import app.api.request.HttpHeader;
import app.helpers.CommonHelpers;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class CompetitionClaimSync extends Syncable
{
    public final long prizeId;
    /**
     * A caller-owned Bundle that receives the parsed claim data; performSync writes into it but
     * does not create it.
     */
    public final Bundle extras;

    public CompetitionClaimSync(Context context, long prizeId, Bundle extras)
    {
        super(context);
        this.prizeId = prizeId;
        this.extras = extras;
    }
    
    @Override public int performSync(PepperApiService service)
            throws AuthTokenRequiredSyncableException, ErrorSyncableException 
    {
        BririNiaParser cardHandler = new BririNiaParser(null);
        if (!service.hasClientCredentials())
            throw new AuthTokenRequiredSyncableException();
        
        service.buffer.setLength(0);
        StringBuilder builder = service.buffer;
        CommonHelpers.appendStringsCharString(builder, app.network.ApiHost.url + "rest_api/v2/", "competition", '/', "claim");
        // For prizeId 12, the query ?prize_id=12 is appended after the claim path.
        builder.append('?').append("prize_id").append('=').append(prizeId);
        String url = service.buffer.toString();
        // The URL string is already copied, so the buffer can be cleared and reused for the format
        // header, whose value ends up as message=with_code.
        service.buffer.setLength(0);
        HttpHeader[] headers = new HttpHeader[1];
        StringBuilder headerBuilder = service.buffer;
        headerBuilder.setLength(0);
        if (headerBuilder.length() > 0) {
            headerBuilder.append(",");
        }
        StringBuilder format = headerBuilder.append("message").append("=").append("with_code");
        headers[0] = new HttpHeader("Pepper-JSON-Format", format.toString());
        try {
            service.fetch(new URL(url), cardHandler, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        cardHandler.writeToBundle(extras);
        return 1;
    }
    
    @Override public int mapHttpError(HttpStatusCodeSyncableException exception, 
            int status, ErrorCode errorCode)
    {
        if (status == 404) {
            // The match uses the ErrorCode enum's ordinal, so reordering that enum's constants
            // changes which codes return 0 or 2.
            int ordinal = errorCode.ordinal();
            if (ordinal == 4)
                return 0;
            if (ordinal == 5)
                return 2;
        }
        return super.mapHttpError(exception, status, errorCode);
    }
}
