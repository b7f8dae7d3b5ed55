/*
 * Adds to the shared adapter dependencies what span-building rows use: a text callback, a
 * SpannableStringBuilder, a TextSpanHolder and an enabled flag. All four are fixed at
 * construction.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;

import android.text.SpannableStringBuilder;

import app.list.adapter.base.AdapterDependencies;
import time.DateFormatter;
import app.ixdetix.image.request.TextSpanHolder;
import app.image.binding.TextCallback;

public class SpannableRowBinder extends AdapterDependencies {

    public final TextCallback textCallback;
    public final SpannableStringBuilder textBuilder;
    public final TextSpanHolder textSpanHolder;
    public final boolean enabled;

    public SpannableRowBinder(AdapterDependencies.Callbacks callback,
                              SpannableStringBuilder textBuilder,
                              RequestManager imageLoader,
                              TextCallback textCallback,
                              DateFormatter timestampFormatter,
                              StringBuilder stringBuilder,
                              boolean enabled) {

        super(callback, imageLoader, timestampFormatter, stringBuilder);

        this.textCallback = textCallback;
        this.textBuilder = textBuilder;
        // The TextSpanHolder is created here for each binder, while the builder comes from the
        // caller and may be shared with other binders.
        this.textSpanHolder = new TextSpanHolder(2);
        this.enabled = enabled;
    }
}
