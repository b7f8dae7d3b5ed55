/*
 * Before a record is saved, fills an empty description with a localized placeholder and marks the
 * status "empty", logging an exception when that record's id is -1; the base saveRecord then
 * stores the adjusted item.
 */
package app.api.parser;

import android.content.Context;
import android.text.TextUtils;

import app.api.context.ContentFormatter;
import app.di.AppProviders;
import com.pelnono.apps.android.api.exception.ThreadWithoutDescriptionException;
import com.tippingcanoe.mydealz.R;

public class DefaultDescriptionHandler extends RichContentParser {
    public final Context context;

    public DefaultDescriptionHandler(Context context, FeedData session, int mode) {
        super(session, new ContentFormatter(context), mode);
        this.context = context;
    }

    @Override
    public void saveRecord() {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(this.item.description)) {
            this.item.description = context.getString(R.string.content_no_description_available);
            this.item.status = "empty";

            if (this.item.id == -1) {
                AppProviders.logException(new ThreadWithoutDescriptionException(this.item.id, this.item.title));
            }
        }
        super.saveRecord();
    }
}
